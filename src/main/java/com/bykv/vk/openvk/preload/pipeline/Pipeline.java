/*
 * Base class of every interceptor step. start binds a step to its chain, parent step, input and
 * PipelineConfig callback, assigns it an id, and then calls onConfigure. The notify methods report
 * lifecycle events to that callback, and each one does nothing while no callback is set.
 */
package com.bykv.vk.openvk.preload.pipeline;

import com.bykv.vk.openvk.preload.pipeline.config.PipelineConfig;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Logger5;

public abstract class Pipeline<IN, OUT> {
    /**
     * Shared across all pipelines, so root ids stay distinct until the counter wraps.
     */
    private static AtomicLong idGenerator = new AtomicLong();

    Pipeline parent;

    IN input;

    OUT output;
    private Chain chain;
    private PipelineConfig callback;
    private long pipelineId;

    public void onConfigure(Object... args) {
    }

    public abstract Object intercept(Chain<OUT> chain, IN in) throws IOException;

    public final void start(Chain chain, Pipeline parent, IN input, PipelineConfig callback, Object[] args) {
        this.chain = new ChainRef(chain);
        this.parent = parent;
        this.input = input;
        this.callback = callback;
        // A child step reuses its parent's id, so a child started under root 7 also gets 7.
        if (parent != null) {
            this.pipelineId = parent.pipelineId;
        } else if ((this.pipelineId = idGenerator.getAndIncrement()) < 0L) {
            Logger5.log("Pipeline ID use up!");
            return;
        }

        onConfigure(args);
    }

    public final void notifyError(Throwable throwable) {
        if (this.callback == null)
            return;
        this.callback.onError(this.chain, this, throwable);
    }

    public final void notifySuccess() {
        if (this.callback == null)
            return;
        this.callback.onSuccess(this.chain, this);
    }

    public final void notifyCancel() {
        if (this.callback == null)
            return;
        this.callback.onCancel(this.chain, this);
    }

    public final void notifyCancelWithError(Throwable throwable) {
        if (this.callback == null)
            return;
        this.callback.onCancelWithError(this.chain, this, throwable);
    }

    public final void notifyStart() {
        if (this.callback == null)
            return;
        this.callback.onStart(this.chain, this);
    }

    public final void notifyFailure(Throwable throwable) {
        if (this.callback == null)
            return;
        this.callback.onFailure(this.chain, this, throwable);
    }

    public final OUT getOutput() {
        return this.output;
    }

    public final long getPipelineId() {
        return this.pipelineId;
    }
}
