/*
 * Weighs each entry by getSize(), counting a null entry as 1. In d, a non-null entry is passed to
 * owner.e.x with true when owner is set.
 */
package unnamed;

public final class WeightedCache extends q95 {
    public wy2 owner;

    @Override
    public final int c(Object value) {
        hd7 entry = (hd7) value;
        return entry != null ? entry.getSize() : 1;
    }

    @Override
    public final void d(Object key, Object value) {
        lp4 objectKey = (lp4) key;
        hd7 entry = (hd7) value;
        final wy2 owner = this.owner;
        if (owner != null && entry != null) {
            owner.e.x(entry, true);
        }
    }

    public WeightedCache(long maxSize) {
        super(maxSize);
    }
}
