/*
 * Walks every value of a CollectionMultimap as one flat sequence, moving to the next map entry's
 * collection whenever the current one is used up. For {a:[1,2], b:[3]} it yields 1, 2, 3. Removal
 * goes through the inner iterator and keeps the owner's totalSize in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class FlatValuesIterator implements Iterator {
    public Collection currentCollection;
    public Object currentKey = null;
    public Iterator innerIterator;
    public final Iterator outerIterator;
    public final CollectionMultimap owner;

    public FlatValuesIterator(CollectionMultimap multimap) {
        this.owner = multimap;
        this.outerIterator = multimap.map.entrySet().iterator();
        this.currentCollection = null;
        // Starting with an empty inner iterator makes the first next() fetch the first entry.
        this.innerIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.outerIterator.hasNext() || this.innerIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.innerIterator.hasNext()) {
            Iterator it = this.outerIterator;
            Map.Entry next = (Map.Entry) it.next();
            this.currentKey = next.getKey();
            Collection value = (Collection) next.getValue();
            this.currentCollection = value;
            this.innerIterator = value.iterator();
        }
        return this.innerIterator.next();
    }

    @Override
    public final void remove() {
        this.innerIterator.remove();
        Collection collection = this.currentCollection;
        Objects.requireNonNull(collection);
        // Drop the key once its value collection has become empty
        if (collection.isEmpty()) {
            this.outerIterator.remove();
        }
        // Each removal drops exactly one value, so the owner's count falls by one.
        this.owner.totalSize--;
    }
}
