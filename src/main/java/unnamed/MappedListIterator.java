/*
 * Presents a delegate ListIterator in reverse: next steps the delegate backwards, previous steps
 * it forwards, and indexes are converted through the ReversedList's reversePosition.
 * hasLastReturned records whether next or previous returned an element since the last add or
 * remove, and remove and set check it first.
 */
package unnamed;

import java.util.ListIterator;

public final class MappedListIterator implements ListIterator {

    public final ListIterator delegate;
    public final ReversedList indexMapper;
    public boolean hasLastReturned;

    public MappedListIterator(ReversedList indexMapper, ListIterator delegate) {
        this.delegate = delegate;
        this.indexMapper = indexMapper;
    }

    @Override
    public final void add(Object obj) {
        // The delegate inserts before its cursor and then steps back over the new element, so in
        // reverse order the element ends up before the cursor. With delegate [a,b,c] and the
        // cursor between b and c, adding x gives [a,b,x,c], and the next call to next still
        // returns b.
        this.delegate.add(obj);
        this.delegate.previous();
        this.hasLastReturned = false;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        if (this.delegate.hasPrevious()) {
            this.hasLastReturned = true;
            return this.delegate.previous();
        } else {
            ErrorReporter2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return this.indexMapper.reversePosition(this.delegate.nextIndex());
    }

    @Override
    public final Object previous() {
        if (this.delegate.hasNext()) {
            this.hasLastReturned = true;
            return this.delegate.next();
        } else {
            ErrorReporter2.noSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return this.nextIndex() - 1;
    }

    @Override
    public final void remove() {
        Preconditions6.checkState("no calls to next() since the last call to remove()", this.hasLastReturned);
        this.delegate.remove();
        this.hasLastReturned = false;
    }

    @Override
    public final void set(Object obj) {
        Preconditions6.checkState(this.hasLastReturned);
        this.delegate.set(obj);
    }
}
