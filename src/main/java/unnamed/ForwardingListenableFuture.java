/*
 * Wraps a Guava ListenableFuture and forwards listener registration, cancellation, both get
 * variants, status queries and toString straight to it. Callers therefore see the delegate's
 * behavior through the ListenableFutureBase type.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ForwardingListenableFuture extends ListenableFutureBase {
    public final ListenableFuture delegate;

    public ForwardingListenableFuture(ListenableFuture listenablefuture) {
        // getClass throws NullPointerException for a null argument, so construction fails early
        // and the delegate field is never null.
        listenablefuture.getClass();
        this.delegate = listenablefuture;
    }

    public final void addListener(Runnable listener, Executor executor) {
        ListenableFuture future = this.delegate;
        // The listener runs on the given executor when the delegate completes, exactly as the
        // delegate schedules it.
        future.addListener(listener, executor);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    /**
     * Blocks until the delegate completes; its exceptions, cancellation included, pass through
     * unchanged.
     */
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    public final boolean isDone() {
        return this.delegate.isDone();
    }

    public final String toString() {
        return this.delegate.toString();
    }
}
