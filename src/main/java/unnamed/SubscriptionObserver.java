/*
 * Wraps an observer so that the subscription can be disposed both from upstream and through a
 * LifecycleSubject. A terminal event is forwarded only while upstream is not disposed. Upstream is
 * marked disposed and the lifecycle link is released before the downstream observer is told.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscriptionObserver implements Observer, Disposable {
    public final AtomicReference upstream = new AtomicReference<>();
    public final AtomicReference cancellable = new AtomicReference<>();

    public final LifecycleSubject scheduler;
    public final Observer observer;

    public SubscriptionObserver(LifecycleSubject lifecycleSubject, Observer observer) {
        this.scheduler = lifecycleSubject;
        this.observer = observer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

        DisposeAction2 disposeAction2 = new DisposeAction2(this, 0);

        // The rest runs only if the first setOnce reports success; otherwise the downstream
        // observer is never notified.
        if (PaintConverter.setOnce(this.cancellable, disposeAction2, SubscriptionObserver.class)) {
            this.observer.onSubscribe(this);

            // The dispose action is subscribed to the lifecycle subject only after the downstream
            // observer has received this wrapper.
            this.scheduler.subscribe(disposeAction2);

            PaintConverter.setOnce(this.upstream, disposable, SubscriptionObserver.class);
        }
    }

    /**
     * Only upstream is checked, so a disposed cancellable alone does not count.
     */
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.cancellable);
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final void onComplete() {
        if (isDisposed()) {
            return;
        }

        // Marking upstream first makes a second terminal event see isDisposed as true and return.
        this.upstream.lazySet(DisposableHelper.DISPOSED);

        DisposableHelper.dispose(this.cancellable);
        this.observer.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (isDisposed()) {
            return;
        }

        this.upstream.lazySet(DisposableHelper.DISPOSED);

        DisposableHelper.dispose(this.cancellable);
        this.observer.onError(th);
    }
}
