/*
 * Presents a map's entries as a read-only set with a fixed size. Membership is checked against the
 * map, while iteration and array copies go through a list view over this set.
 */
package unnamed;

import java.util.Map;

public final class MapEntrySetView extends ReadOnlySet {
    public final transient Object[] entries;
    public final transient ReadOnlyMap map;
    public final transient int size;

    public MapEntrySetView(ReadOnlyMap map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Entries with a null value are reported absent; otherwise an entry matches when the
            // map's value for its key equals it.
            if (value != null) {
                return value.equals(this.map.get(key));
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        return asList().copyIntoArray(dst, offset);
    }

    /**
     * Reported as a partial view, so copyOfCollection copies it into its own array instead of
     * reusing it.
     */
    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ReadOnlyList createAsList() {
        return new EntrySetList(this);
    }
}
