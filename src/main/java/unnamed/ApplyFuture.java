/*
 * FallbackFuture variant that passes the caught Throwable to a FallbackFunction and completes
 * itself with whatever apply returns.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ApplyFuture extends FallbackFuture {
    public ApplyFuture(ListenableFuture listenableFuture, Class cls, Object obj) {
        super(listenableFuture, cls, obj);
    }

    @Override
    public final Object doTransform(Object obj, Throwable th) {
        // obj must be a FallbackFunction, or the cast throws ClassCastException.
        return ((FallbackFunction) obj).apply(th);
    }

    @Override
    public final void setResult(Object obj) {
        set(obj);
    }
}
