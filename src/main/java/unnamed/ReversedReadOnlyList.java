/*
 * Presents a reversed, read-only view of another list. Size and elements are read from the source
 * on every call, so later changes to the source show through. get maps each index through
 * IndexChecks.reversedIndex, and iteration uses Kotlin's reversed-list iterator starting at the
 * given position.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.AbstractList;
import kotlin.collections.ReversedListReadOnly$listIterator$1;

public final class ReversedReadOnlyList extends AbstractList {
    public final List source;

    public ReversedReadOnlyList(List source) {
        this.source = source;
    }

    @Override
    public int getSize() {
        return this.source.size();
    }

    public Object get(int i) {
        return this.source.get(IndexChecks.reversedIndex(i, this));
    }

    public Iterator iterator() {
        return listIterator();
    }

    public ListIterator listIterator() {
        return new ReversedListReadOnly$listIterator$1(this, 0);
    }

    public ListIterator listIterator(int i) {
        return new ReversedListReadOnly$listIterator$1(this, i);
    }

}
