/*
 * Holder of an item list, its size count and the key it came from.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemBatch {
    public final int size;
    public final CacheKey2 source;
    public final ArrayList items;

    public ItemBatch(int i, CacheKey2 cacheKey2, ArrayList arrayList) {
        this.size = i;
        this.source = cacheKey2;
        this.items = arrayList;
    }
}
