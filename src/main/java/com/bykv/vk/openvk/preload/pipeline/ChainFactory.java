/*
 * Builds interceptor chains that start at index 0 over an unmodifiable copy of the given holders,
 * so later edits to the caller's list do not reach a running chain.
 */
package com.bykv.vk.openvk.preload.pipeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ErrorReporter3;

public final class ChainFactory {
    public static <IN> Chain<IN> create(List<InterceptorHolder> interceptors, Factory factory) {
        return create(interceptors, factory, null);
    }

    public static <IN> Chain<IN> create(List<InterceptorHolder> interceptors, Factory factory, Pipeline branchInterceptor) {
        if (interceptors != null) {
            // A null factory falls back to DefaultFactory; a null list is reported and returns
            // null.
            if (factory == null)
                factory = new Factory.DefaultFactory();
            return new ChainImpl<IN>(Collections.unmodifiableList(new ArrayList(interceptors)), 0, factory, branchInterceptor);
        } else {
            ErrorReporter3.reportError("interceptors == null !");
            return null;
        }
    }
}
