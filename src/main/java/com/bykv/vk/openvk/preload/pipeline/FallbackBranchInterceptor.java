/*
 * A branch step that retries with other branches on failure. selectBranch names the first branch.
 * Each time running a branch throws, selectFallbackBranch receives the input, the error and the
 * failed branch's name, and names the next branch to try. The loop stops at the first success, or
 * when a name matches no branch, which is logged and returns null.
 */
package com.bykv.vk.openvk.preload.pipeline;

import java.util.List;

import unnamed.Logger5;

public abstract class FallbackBranchInterceptor<IN, OUT> extends BranchInterceptor<IN, OUT> {
    private String currentBranch;

    @Override
    public final Object intercept(Chain<OUT> chain, IN in) {
        String branchName;
        new ChainRef<OUT>(chain);
        this.currentBranch = branchName = selectBranch(in);
        Branch branch = getBranches().get(branchName);

        while (branch != null) {
            List<InterceptorHolder> branchInterceptors = branch.interceptors;
            try {
                Chain<IN> branchChain = ChainFactory.create(branchInterceptors, ((ChainImpl) chain).factory, this);
                Object branchOut = branchChain.proceed(in);
                if (!endsWithTerminal(branchInterceptors))
                    return branchOut;
                // This call sits inside the try, so a failure further down the outer chain also
                // triggers a fallback.
                return chain.proceed((OUT) branchOut);

            } catch (Throwable throwable) {
                if (throwable instanceof ChainImpl.ChainException) {
                    // A ChainException is unwrapped so that selectFallbackBranch sees the
                    // underlying cause.
                    throwable = throwable.getCause();
                    new ChainRef<OUT>(chain);
                    this.currentBranch = branchName = selectFallbackBranch(in, throwable, this.currentBranch);
                    branch = getBranches().get(branchName);
                    continue;
                } else {
                    new ChainRef<OUT>(chain);
                    this.currentBranch = branchName = selectFallbackBranch(in, throwable, this.currentBranch);
                    branch = getBranches().get(branchName);
                    continue;
                }
            }
        }
        Logger5.logPrefixed(this.currentBranch, "can not found branch，branch name is：");
        return null;
    }

    public abstract String selectBranch(IN input);

    public abstract String selectFallbackBranch(IN input, Throwable error, String currentBranch);
}
