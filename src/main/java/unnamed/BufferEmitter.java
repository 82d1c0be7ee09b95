/*
 * Buffers values from a source and emits them to one downstream subscriber only as fast as it
 * requests them. It has two modes, fixed at construction. Mode 0 keeps every value in a
 * single-producer single-consumer queue. Mode 1 keeps only the newest value in an AtomicReference.
 * onNext, handleError, onStart and onCancel all go through drain, which uses the wip counter so
 * that only one thread emits at a time while the others just record extra work.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferEmitter extends AbstractSubscriber {
    /**
     * 0 selects the queue path and anything else selects the latest-value path. Every method
     * switches on this field, and the queue field's runtime type must match it.
     */
    public final int mode;
    /**
     * This is either a SpscQueue or an AtomicReference, depending on mode. It is cast at each use.
     */
    public final Object queue;
    /**
     * Written before done is set, so a drain pass that reads done as true also sees the error.
     */
    public Throwable error;
    /**
     * Work-in-progress counter. The caller that moves it from 0 runs the drain loop. Callers that
     * find it nonzero only add to it, which makes the running loop go around again.
     */
    public final AtomicInteger wip;
    public volatile boolean done;

    public BufferEmitter(Subscriber subscriber, int capacity) {
        super(subscriber);
        this.mode = 0;
        this.queue = new SpscQueue(capacity);
        this.wip = new AtomicInteger();
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.mode) {
            case 0:
                // Values that arrive after termination or disposal are dropped without any signal.
                if (!this.done && !this.resources.isDisposed()) {
                    if (obj == null) {
                        reportError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                        return;
                    } else {
                        ((SpscQueue) this.queue).offer(obj);
                        drain();
                        return;
                    }
                }
                return;
            default:
                if (!this.done && !this.resources.isDisposed()) {
                    if (obj == null) {
                        reportError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                        return;
                    } else {
                        ((AtomicReference) this.queue).set(obj);
                        drain();
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                // Runs a drain pass so that values already stored are delivered against the
                // current demand.
                drain();
                return;
            default:
                drain();
                return;
        }
    }

    @Override
    public final void onCancel() {
        switch (this.mode) {
            case 0:
                // If no drain is running, the buffer is dropped here. wip is left at 1 and never
                // decremented, so every later drain call skips its loop.
                if (this.wip.getAndIncrement() == 0) {
                    ((SpscQueue) this.queue).clear();
                    return;
                }
                return;
            default:
                if (this.wip.getAndIncrement() == 0) {
                    ((AtomicReference) this.queue).lazySet(null);
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean handleError(Throwable th) {
        int i = this.mode;
        boolean handled = false;
        switch (i) {
            case 0:
                if (!this.done && !this.resources.isDisposed()) {
                    this.error = th;
                    this.done = true;
                    drain();
                    handled = true;
                    break;
                }
                break;
            default:
                if (!this.done && !this.resources.isDisposed()) {
                    this.error = th;
                    this.done = true;
                    drain();
                    handled = true;
                    break;
                }
                break;
        }
        return handled;
    }

    /**
     * Emits up to the requested count, then ends the stream once it is done and the buffer is
     * empty. Example: requested 3, two values queued and done set. Two onNext calls happen, the
     * third poll finds nothing with done already read as true, and complete or tryError runs. When
     * no value is emitted, produced is skipped.
     */
    public final void drain() {
        switch (this.mode) {
            case 0:
                if (this.wip.getAndIncrement() == 0) {
                    Subscriber subscriber = this.downstream;
                    SpscQueue spscQueue = (SpscQueue) this.queue;
                    int missed = 1;
                    do {
                        long requested = get();
                        long emitted = 0;
                        while (emitted != requested) {
                            if (this.resources.isDisposed()) {
                                spscQueue.clear();
                                return;
                            }
                            // done is read before polling. An empty poll after a true done
                            // therefore means no more values can arrive.
                            boolean isDone = this.done;
                            Object obj = spscQueue.poll();
                            boolean empty = obj == null;
                            if (isDone && empty) {
                                Throwable th = this.error;
                                if (th != null) {
                                    tryError(th);
                                    return;
                                } else {
                                    complete();
                                    return;
                                }
                            }
                            if (!empty) {
                                subscriber.onNext(obj);
                                emitted++;
                            } else {
                                break;
                            }
                        }
                        // When demand is used up (including zero demand), the stream can still
                        // terminate without polling, so completion is not held back by a missing
                        // request.
                        if (emitted == requested) {
                            if (this.resources.isDisposed()) {
                                spscQueue.clear();
                                return;
                            } else {
                                boolean isDone = this.done;
                                boolean isEmpty = spscQueue.isEmpty();
                                if (isDone && isEmpty) {
                                    Throwable th = this.error;
                                    if (th != null) {
                                        tryError(th);
                                        return;
                                    } else {
                                        complete();
                                        return;
                                    }
                                }
                            }
                        }
                        if (emitted != 0) {
                            BackpressureHelper.produced(this, emitted);
                        }
                        // Subtracts the work this pass handled. Example: missed 1, and another
                        // call raised wip to 2 during the pass. The result is 1, so the loop runs
                        // again.
                        missed = this.wip.addAndGet(-missed);
                    } while (missed != 0);
                    return;
                }
                return;
            default:
                if (this.wip.getAndIncrement() == 0) {
                    Subscriber subscriber = this.downstream;
                    AtomicReference atomicReference = (AtomicReference) this.queue;
                    int missed = 1;
                    do {
                        long requested = get();
                        long emitted = 0;
                        while (emitted != requested) {
                            if (this.resources.isDisposed()) {
                                atomicReference.lazySet(null);
                                return;
                            }
                            boolean isDone = this.done;
                            // getAndSet takes the value and empties the slot in one step, so a
                            // value is never emitted twice.
                            Object andSet = atomicReference.getAndSet(null);
                            boolean empty = andSet == null;
                            if (isDone && empty) {
                                Throwable th = this.error;
                                if (th != null) {
                                    tryError(th);
                                    return;
                                } else {
                                    complete();
                                    return;
                                }
                            }
                            if (!empty) {
                                subscriber.onNext(andSet);
                                emitted++;
                            } else {
                                break;
                            }
                        }
                        if (emitted == requested) {
                            if (this.resources.isDisposed()) {
                                atomicReference.lazySet(null);
                                return;
                            } else {
                                boolean isDone = this.done;
                                boolean isEmpty = ((AtomicReference) this.queue).get() == null;
                                if (isDone && isEmpty) {
                                    Throwable th = this.error;
                                    if (th != null) {
                                        tryError(th);
                                        return;
                                    } else {
                                        complete();
                                        return;
                                    }
                                }
                            }
                        }
                        if (emitted != 0) {
                            BackpressureHelper.produced(this, emitted);
                        }
                        missed = this.wip.addAndGet(-missed);
                    } while (missed != 0);
                    return;
                }
                return;
        }
    }

    /**
     * Latest-value mode. Only the newest unemitted value is held.
     */
    public BufferEmitter(Subscriber subscriber) {
        super(subscriber);
        this.mode = 1;
        this.queue = new AtomicReference();
        this.wip = new AtomicInteger();
    }
}
