/*
 * Relays SurfaceHolder callbacks to a listener held only through a WeakReference, so registering
 * this relay does not keep the listener reachable. Once the listener is collected, each callback
 * finds null and does nothing.
 */
package unnamed;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public final class WeakSurfaceCallback implements SurfaceHolder.Callback {
    public final WeakReference<SurfaceHolder.Callback> callbackRef;

    /**
     * The listener is stored as a SurfaceHolder.Callback, so SurfaceListener must be assignable to
     * that interface.
     */
    public WeakSurfaceCallback(SurfaceListener realCallback) {
        this.callbackRef = new WeakReference<>(realCallback);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Reading the referent once into a local means the null check and the call see the same
        // object, even if collection happens in between.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
