/*
 * Base class for pipeline steps that route their input into one of several named sub-chains of
 * interceptors. BranchBuilder collects named Branch lists and packs the whole map as the single
 * argument of an InterceptorHolder. onConfigure takes that map back, and subclasses look branches
 * up by name through getBranches.
 */
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.pipeline.config.PipelineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorReporter3;
import unnamed.Logger3;

public abstract class BranchInterceptor<IN, OUT> extends Pipeline<IN, OUT> {
    private Map<String, Branch> branches;

    /**
     * An ordered list of interceptor holders that forms one branch's sub-chain; each add method
     * returns the branch, so calls can be chained.
     */
    public static final class Branch {
        List<InterceptorHolder> interceptors = new ArrayList<>();

        public final Branch addInterceptor(InterceptorHolder interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public final Branch addInterceptors(List<InterceptorHolder> interceptors) {
            this.interceptors.addAll(interceptors);
            return this;
        }
    }

    public static final class BranchBuilder {
        private Map<String, Branch> branches = new HashMap<>();

        private PipelineConfig config;

        /**
         * A repeated name is reported and returns null, so chaining add calls on the result throws
         * NullPointerException; the first branch registered under that name is kept.
         */
        public final Branch branch(String name) {
            if (!this.branches.containsKey(name)) {
                Branch branch = new Branch();
                this.branches.put(name, branch);
                return branch;
            } else {
                ErrorReporter3.reportError("duplicated branch name");
                return null;
            }
        }

        public final InterceptorHolder build(Class<? extends com.bykv.vk.openvk.preload.pipeline.BranchInterceptor> branchInterceptorClass) {
            return InterceptorHolder.InterceptorBuilder.builder().setInterceptor(branchInterceptorClass).setArgs(new Object[]{this.branches}).setConfig(this.config).build();
        }
    }

    /**
     * Only a last holder whose class is exactly TerminalInterceptor counts; a subclass, or a
     * terminal earlier in the list, does not.
     */
    public static boolean endsWithTerminal(List<InterceptorHolder> interceptors) {
        if (interceptors.isEmpty()) {
            return false;
        }

        // This is safe because empty check is performed before.
        int lastIndex = interceptors.size() - 1;
        Class terminator = interceptors.get(lastIndex).interceptorClass;
        return terminator == TerminalInterceptor.class;
    }

    @Override
    public final void onConfigure(Object... args) {
        super.onConfigure(args);
        // Malformed arguments are logged and leave the branch map unchanged, which is null if it
        // was never set. An argument that is not a Map fails the cast and is rethrown as
        // IllegalArgumentException.
        if (args == null || args.length != 1 || args[0] == null) {
            Logger3.logError("args error");
            return;
        }
        try {
            this.branches = (Map<String, Branch>) args[0];
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final Map<String, Branch> getBranches() {
        return this.branches;
    }
}
