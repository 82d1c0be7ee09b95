/*
 * Delivers one stored value to one subscriber. The value is either pushed on the first accepted
 * request or pulled once through poll. The inherited AtomicInteger holds the state: 0 means not
 * yet delivered, 1 means delivered or cleared, and 2 means cancelled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarSubscription
        extends AtomicInteger
        implements QueueSubscription {

    public final Subscriber subscriber;
    public final Object value;

    public ScalarSubscription(
            Subscriber subscriber, Object value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public final int requestFusion(int requested) {
        // Returns 1 only when that mode is among those requested, else 0.
        return requested & 1;
    }

    @Override
    public final void cancel() {
        // State 2 stops request from calling onComplete when cancel happens during onNext.
        lazySet(2);
    }

    @Override
    public final void clear() {
        lazySet(1);
    }

    @Override
    public final boolean isEmpty() {
        // Any non-zero state counts as empty, because the value can no longer be handed out then.
        return get() != 0;
    }

    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException(
                "Should not be called!");
    }

    @Override
    public final Object poll() {
        // The first poll returns the value and moves the state to 1; every later poll returns
        // null.
        if (get() == 0) {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public final void request(long requested) {
        if (RequestValidator.isValid(requested)) {
            // compareAndSet from 0 ensures onNext runs at most once, even when request is called
            // repeatedly or from several threads.
            if (compareAndSet(0, 1)) {
                Object value = this.value;
                Subscriber subscriber = this.subscriber;
                subscriber.onNext(value);
                // The state is read again after onNext, so a cancel made inside onNext skips
                // completion.
                if (get() != 2) {
                    subscriber.onComplete();
                }
            }
        }
    }
}
