/*
 * Creates interceptor instances from their classes. DefaultFactory calls the no-argument
 * constructor and logs any failure, returning null instead of throwing.
 */
package com.bykv.vk.openvk.preload.pipeline;

import unnamed.ErrorReporter2;

public interface Factory {
    <T> T createInstance(Class<T> paramClass);

    public static final class DefaultFactory implements Factory {
        @Override
        public <T> T createInstance(Class<T> cls) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                ErrorReporter2.logException(e);
                return null;
            }
        }
    }
}
