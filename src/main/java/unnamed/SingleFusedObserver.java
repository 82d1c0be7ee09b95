/*
 * Delivers a single success value or error to a downstream observer as onNext plus onComplete, and
 * supports fusion so the downstream can poll the value itself. An integer state tracks progress: 8
 * fused and waiting, 16 value ready to poll, 32 consumed or cleared, 2 signal delivered, 4
 * disposed.
 */
package unnamed;

public final class SingleFusedObserver extends FusedDisposableBase implements ResultObserver {
    public final DownstreamObserver downstream;
    public Object value;
    public Disposable upstream;

    public SingleFusedObserver(DownstreamObserver downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The upstream is stored and announced downstream only when validate accepts it.
        if (DisposableHelper2.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final int requestFusion(int i) {
        // Grants mode 2 only when it was requested, and then sets state 8, which onSuccess treats
        // as fused.
        if ((i & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final void dispose() {
        set(4);
        this.value = null;
        this.upstream.dispose();
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final void onError(Throwable th) {
        // 54 is 2+4+16+32, so an error arriving after delivery, disposal or a stored value goes to
        // ErrorHandler.onUndeliverable.
        if ((get() & 54) != 0) {
            ErrorHandler.onUndeliverable(th);
            return;
        }
        lazySet(2);
        this.downstream.onError(th);
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = get();
        if ((i & 54) == 0) {
            DownstreamObserver observer = this.downstream;
            // In fused mode the value is kept for poll() and only a signal is sent
            if (i == 8) {
                this.value = obj;
                lazySet(16);
                observer.onNext(null);
            } else {
                lazySet(2);
                observer.onNext(obj);
            }
            // onNext may dispose this observer, and a disposed observer gets no onComplete.
            if (get() != 4) {
                observer.onComplete();
            }
        }
    }

    @Override
    public final Object poll() {
        // A value is handed out once: poll moves the state to 32, and later calls return null.
        if (get() != 16) {
            return null;
        }
        Object obj = this.value;
        this.value = null;
        lazySet(32);
        return obj;
    }
}
