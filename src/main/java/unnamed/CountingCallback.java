/*
 * Waits for a set number of callbacks and reports once they are all in: each success lowers the
 * count under lock, and when it reaches zero or below, the cache holder's pending reference is
 * cleared and successListener is notified. The first error while the count is nonzero marks the
 * callback finished and notifies finishListener instead. Both paths stop early if the cache holder
 * was already released.
 */
package unnamed;

public final class CountingCallback implements com.five_corp.ad.internal.cache.m {
    public final Object lock = new Object();
    public int count;
    public final ClassHolder successListener;
    public final AdCallbackAdapter finishListener;
    public final CacheHolder cacheHolder;
    public boolean finished = false;

    public CountingCallback(int counterCount, ClassHolder successListener,
            AdCallbackAdapter finishListener, CacheHolder cacheHolder) {
        count = counterCount;
        this.successListener = successListener;
        this.finishListener = finishListener;
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final void a(String url) {
        synchronized (lock) {
            int currentCount = --count;
            if (finished) {
                return;
            }
            if (currentCount > 0) {
                return;
            }
        }
        CacheHolder cacheHolder = this.cacheHolder;
        synchronized (cacheHolder.lock) {
            if (cacheHolder.released) {
                return;
            }
            cacheHolder.pending = null;
        }
        successListener.notifyComplete();
    }

    @Override
    public final void a(AdError2 adError) {
        synchronized (lock) {
            if (finished) return;
            int currentCount = count;
            // An error that arrives after every expected success was counted is ignored.
            if (currentCount == 0) return;
            finished = true;
        }
        CacheHolder cacheHolder = this.cacheHolder;
        synchronized (cacheHolder.lock) {
            if (cacheHolder.released) return;
            cacheHolder.pending = null;
        }
        finishListener.notifyError(adError);
    }
}
