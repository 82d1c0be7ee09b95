/*
 * Hands out one KeyedEntry per key, creating it from the shared EntryStore on first request and
 * returning that same instance afterwards. get is synchronized, so concurrent first requests for a
 * key cannot create two entries.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class KeyedCache {

    public final EntryStore factory;
    public final HashMap cache = new HashMap<>();

    public KeyedCache(Context ctx, EntryStore dbAccessor) {
        this.factory = dbAccessor;
    }

    public final synchronized KeyedEntry get(String key) {
        if (!this.cache.containsKey(key)) {
            this.cache.put(key, new KeyedEntry(this.factory, key));
        }
        return (KeyedEntry) this.cache.get(key);
    }
}
