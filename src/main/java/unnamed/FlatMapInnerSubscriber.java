/*
 * Receives the values of one inner source of a flat-map and hands them to the parent
 * FlatMapSubscriber. The parent's own atomic counter serves as the drain lock. A value is emitted
 * directly when this thread takes the lock, demand remains and nothing is queued. Otherwise it
 * goes into a per-inner queue that the parent drains. The AtomicReference this class extends holds
 * the upstream subscription, which requestMore reads, and fusion can replace the queue with the
 * subscription itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Inner subscriber of a flat-map operator; forwards or queues values for its parent.
 */
public final class FlatMapInnerSubscriber extends AtomicReference implements Subscriber, Disposable {
    public final FlatMapSubscriber parent;
    public final long index;
    public final int limit;
    public final int prefetch;

    // 1 = synchronous fusion, 2 = asynchronous fusion
    public int fusionMode;

    public volatile SimpleQueue queue;
    public volatile boolean done;

    public long produced;

    public FlatMapInnerSubscriber(FlatMapSubscriber parent, long index) {
        this.index = index;
        this.parent = parent;
        this.prefetch = parent.prefetch;
        // Replenishes in batches of a quarter of prefetch; for example, prefetch 128 gives limit
        // 32.
        this.limit = prefetch >> 2;
    }

    @Override
    public void dispose() {
        RequestValidator.cancel(this);
    }

    @Override
    public void onComplete() {
        done = true;
        parent.drain();
    }

    @Override
    public void onError(Throwable t) {
        // Marks this inner as cancelled before reporting, so it cannot request again.
        lazySet(RequestValidator.CANCELLED);
        FlatMapSubscriber p = parent;
        // If the parent's error container accepts the throwable, the whole operator stops: the
        // upstream is cancelled and every inner is disposed, swapping in the empty array. A
        // refused throwable goes to the global handler instead.
        if (ExceptionHelper.addThrowable(p.errors, t)) {
            done = true;
            p.upstream.cancel();
            for (FlatMapInnerSubscriber inner : (FlatMapInnerSubscriber[]) p.subscribers.getAndSet(FlatMapSubscriber.EMPTY)) {
                inner.dispose();
            }
            p.drain();
        } else {
            ErrorHandler.throwUncaught(t);
        }
    }

    @Override
    public void onNext(Object t) {
        if (fusionMode != 2) {
            FlatMapSubscriber p = parent;
            // Winning the 0-to-1 compare-and-set makes this thread the only drainer for now.
            if (p.get() == 0 && p.compareAndSet(0, 1)) {
                long r = p.requested.get();
                SimpleQueue q = queue;
                // Emits directly only when no earlier value is still queued, which keeps values in
                // order; Long.MAX_VALUE demand is treated as unbounded and never decremented.
                if (r != 0L && (q == null || q.isEmpty())) {
                    p.actual.onNext(t);
                    if (r != Long.MAX_VALUE) {
                        p.requested.decrementAndGet();
                    }
                    requestMore(1);
                } else {
                    if (q == null) {
                        q = queue;
                        if (q == null) {
                            q = new SpscArrayQueue(p.prefetch);
                            this.queue = q;
                        }
                    }
                    if (!q.offer(t)) {
                        p.onError(new MissingBackpressureException("Inner queue full?!"));
                        return;
                    }
                }
                // If no other thread signalled work while this one held the lock, nothing is left
                // to drain.
                if (p.decrementAndGet() == 0) {
                    return;
                }
            } else {
                SimpleQueue q = queue;
                if (q == null) {
                    q = new SpscArrayQueue(p.prefetch);
                    queue = q;
                }

                if (!q.offer(t)) {
                    p.onError(new MissingBackpressureException("Inner queue full?!"));
                    return;
                }

                // A non-zero previous count means another thread is draining and will see the
                // queued value.
                if (p.getAndIncrement() != 0) {
                    return;
                }
            }
            p.drainLoop();
        } else {
            // In async fusion the values sit in the fused queue, so a drain signal is enough.
            parent.drain();
        }
    }

    public void requestMore(long n) {
        if (fusionMode != 1) {
            long p = produced + n;
            // Requests the whole accumulated amount at once; in sync fusion nothing is ever
            // requested.
            if (p >= limit) {
                produced = 0L;
                ((ReactiveSubscription) get()).request(p);
            } else {
                produced = p;
            }
        }
    }

    @Override
    public void onSubscribe(ReactiveSubscription s) {
        if (RequestValidator.validate(this, s)) {
            if (s instanceof FusedSubscription) {
                FusedQueue fs = (FusedSubscription) s;

                // 7 requests any fusion mode
                int m = fs.requestFusion(7);
                // Sync fusion means every value is already available, so the inner is done at once
                // and no request is made.
                if (m == 1) {
                    fusionMode = m;
                    queue = fs;
                    done = true;
                    parent.drain();
                    return;
                } else if (m == 2) {
                    fusionMode = m;
                    queue = fs;
                }
            }

            // Async fusion and unfused sources both start with a prefetch-sized request.
            s.request(prefetch);
        }
    }
}
