/*
 * Builds and runs a cached item lookup whose behaviour is chosen by kind. As a mapper, kind 0
 * wraps an ItemSource into a chain that fetches an item, keeps it only if it is fresh, falls back
 * to the cache's default item, refreshes through a FetchAction and writes via a CacheWriter; other
 * kinds just fetch. As a predicate, kind 1 accepts fresh items and other kinds accept stale or
 * non-positive ones.
 */
package unnamed;

public final class CachedItemOperator implements ValueMapper, ValuePredicate {
    /**
     * Chooses the branch in both apply and test; apply builds an operator of kind 1 to use as its
     * freshness filter.
     */
    public final int kind;

    public final ItemCache cache;

    public final CachePolicy policy;

    public CachedItemOperator(ItemCache cache, CachePolicy policy, int kind) {
        this.kind = kind;
        this.cache = cache;
        this.policy = policy;
    }

    @Override
    public Object apply(Object upstream) {
        ItemSource source = (ItemSource) upstream;
        // getClass is called only for its side effect: it throws NullPointerException when cache
        // is null.
        this.cache.getClass();
        switch (this.kind) {
            case 0: {
                this.policy.getClass();

                // The cache's default item is the argument to the fetch, and the result must be
                // non-null or checkNotNull fails with "item is null".
                CachedItem item = source.fetch(this.cache.defaultItem());
                AlignmentStrategy.checkNotNull(item, "item is null");
                JustSource fetched = new JustSource(item);

                // A kind-1 copy sharing this cache and policy, so its test keeps items no older
                // than 86,400,000 ms.
                CachedItemOperator freshFilter = new CachedItemOperator(this.cache, this.policy, 1);

                ChainedSource filtered = new ChainedSource(fetched, freshFilter, 0);

                // A second default item backs the chain when the filtered item is rejected.
                CachedItem fallbackItem = this.cache.defaultItem();
                AlignmentStrategy.checkNotNull(fallbackItem, "item is null");
                JustSource fallback = new JustSource(fallbackItem);

                ChainedSource withFallback = new ChainedSource(filtered, fallback, 3);

                FetchAction refresh = new FetchAction(2, source, this.policy);
                ChainedSource refreshed = new ChainedSource(withFallback, refresh, 1);

                CacheWriter writer = new CacheWriter(this.cache, 2);

                // The chain is built inside out: filter, fallback, refresh, then the writer wraps
                // everything, so the writer sees the final chain.
                return new WrappedSource(3, refreshed, writer);
            }

            default: {
                this.policy.getClass();
                // Other kinds skip the chain and return the raw fetch result.
                return source.fetch(this.cache.defaultItem());
            }
        }

    }

    @Override
    public boolean test(Object upstream) {
        CachedItem item = (CachedItem) upstream;
        switch (this.kind) {
            case 1: {
                this.cache.store.getClass();

                // Age in milliseconds from the item's timestamp to now; an item stamped exactly
                // 86,400,000 ms ago still passes kind 1.
                long elapsed = System.currentTimeMillis() - item.timestamp();
                this.policy.getClass();

                // fresh while no older than one day
                return !(elapsed > 86400000L);
            }

            default: {
                this.cache.store.getClass();
                long elapsed = System.currentTimeMillis() - item.timestamp();
                this.policy.getClass();
                // Example: an item stamped 25 hours ago gives 90,000,000 ms, which exceeds the
                // limit and returns true; an item an hour old with value 0 also returns true,
                // while one with value 5 returns false.
                return elapsed > 86400000L || item.getValue() < 1L;
            }
        }

    }
}
