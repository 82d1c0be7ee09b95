/*
 * Bounded cache of page entries where each entry counts as its own size field; when an entry is
 * removed, its key and the old entry's payload, extra data and size go to the listener held in
 * store.
 */
package unnamed;

public final class LruEntryCache extends BoundedCache {
    public final ButtonActionResult store;

    @Override
    public final void entryRemoved(boolean zero, Object obj, Object obj2, Object obj3) {
        PageKey key = (PageKey) obj;
        CacheEntryValue old = (CacheEntryValue) obj2;
        CacheEntryValue new_ = (CacheEntryValue) obj3;
        ((EntryRemovalListener) this.store.value).onEntryRemoved(key, old.payload, old.extra, old.size);
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        PageKey key = (PageKey) obj;
        CacheEntryValue value = (CacheEntryValue) obj2;
        return value.size;
    }

    public LruEntryCache(int size, ButtonActionResult store) {
        super(size);
        this.store = store;
    }
}
