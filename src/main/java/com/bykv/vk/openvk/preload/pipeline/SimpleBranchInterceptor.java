/*
 * A branch step that runs exactly one branch, named by selectBranch, with no fallback. The
 * branch's own output is returned, unless the branch ends with TerminalInterceptor; in that case
 * the output continues down the outer chain. Exceptions propagate to the caller, and an unknown
 * name is reported and returns null.
 */
package com.bykv.vk.openvk.preload.pipeline;

import java.util.List;

import unnamed.ErrorReporter3;

public abstract class SimpleBranchInterceptor<IN, OUT> extends BranchInterceptor<IN, OUT> {
    @Override
    public final Object intercept(Chain<OUT> chain, IN in) {
        Object branchName;
        new ChainRef<OUT>(chain);
        branchName = selectBranch(in);
        Branch branch = getBranches().get(branchName);
        if (branch != null) {
            List<InterceptorHolder> branchInterceptors = branch.interceptors;
            Chain<IN> branchChain = ChainFactory.create(branchInterceptors, ((ChainImpl) chain).factory, this);
            Object branchOut = branchChain.proceed(in);
            if (!endsWithTerminal(branchInterceptors))
                return branchOut;
                else
                    return chain.proceed((OUT) branchOut);
        } else {
            ErrorReporter3.reportError("can not found branch, branch name is：" + branchName);
            return null;
        }
    }

    public abstract String selectBranch(IN input);
}
