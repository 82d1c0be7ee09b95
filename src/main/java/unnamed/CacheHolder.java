/*
 * Holds one static SharedCache wrapping a BoundedCache(10), built once at class initialization.
 */
package unnamed;

public abstract class CacheHolder {
    public static final SharedCache cache;

    static {
        BoundedCache lruCache = new BoundedCache(10);
        cache = new SharedCache(lruCache);
    }
}
