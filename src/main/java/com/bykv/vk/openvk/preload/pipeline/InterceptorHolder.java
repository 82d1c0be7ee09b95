/*
 * Describes one pipeline step: the Pipeline class to instantiate, an argument array and a
 * PipelineConfig. Holders are created only through InterceptorBuilder, whose build copies the
 * builder's fields into a new holder.
 */
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.pipeline.config.PipelineConfig;

import unnamed.ErrorReporter3;

public final class InterceptorHolder {
    /**
     * Package-visible so that endsWithTerminal can compare it against TerminalInterceptor.
     */
    Class<? extends Pipeline> interceptorClass;

    private Object[] args;

    private PipelineConfig config;

    private InterceptorHolder(InterceptorBuilder builder) {
        this.interceptorClass = InterceptorBuilder.getInterceptorClass(builder);
        this.config = InterceptorBuilder.getConfig(builder);
        this.args = InterceptorBuilder.getArgs(builder);
        // If setInterceptor was never called, the class is null, and throw null raises
        // NullPointerException after the error is reported.
        if (this.interceptorClass == null) {
            ErrorReporter3.reportError("Interceptor class == null");
            throw null;
        }
    }

    public final PipelineConfig getConfig() {
        return this.config;
    }

    public final Object[] getArgs() {
        return this.args;
    }

    public static final class InterceptorBuilder {
        private Class<? extends Pipeline> interceptorClass;

        private Object[] args;

        private PipelineConfig config;

        private InterceptorBuilder() {
        }

        public final InterceptorBuilder setConfig(PipelineConfig config) {
            this.config = config;
            return this;
        }

        public final InterceptorBuilder setArgs(Object... args) {
            // The array is stored as passed, not copied.
            this.args = args;
            return this;
        }

        public final InterceptorBuilder setInterceptor(Class<? extends Pipeline> interceptorClass) {
            // A null class is reported and returns null instead of the builder, so a chained build
            // call then throws NullPointerException.
            if (interceptorClass != null) {
                this.interceptorClass = interceptorClass;
                return this;
            }
            ErrorReporter3.reportError("interceptor class == null");
            return null;
        }

        public final InterceptorHolder build() {
            return new InterceptorHolder(this);
        }

        public static InterceptorBuilder builder() {
            return new InterceptorBuilder();
        }

        public static Class getInterceptorClass(InterceptorBuilder builder) {
            return builder.interceptorClass;
        }

        public static PipelineConfig getConfig(InterceptorBuilder builder) {
            return builder.config;
        }

        public static Object[] getArgs(InterceptorBuilder builder) {
            return builder.args;
        }
    }
}
