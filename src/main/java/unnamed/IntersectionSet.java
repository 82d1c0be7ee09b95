/*
 * Presents the elements two sets have in common as a read-only Set view that holds both operand
 * sets by reference and computes nothing ahead of time. Membership, emptiness and size are
 * answered by querying the operands on every call, and iteration is handed to IntersectionIterator
 * over the same pair. Add, remove, clear and the bulk mutators throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class IntersectionSet extends AbstractSet {

    public final Set first;

    public final Set second;

    public IntersectionSet(Set set, Set set2) {
        this.first = set;
        this.second = set2;
    }

    public final IntersectionIterator intersectionIterator() {
        return new IntersectionIterator(this.first, this.second);
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    // Smaller of the two operand sizes; nested intersections use their own bound.
    public final int lowerBoundSize() {
        Set set = this.first;
        int size = set instanceof IntersectionSet ? ((IntersectionSet) set).lowerBoundSize() : set.size();
        Set set2 = this.second;
        return Math.min(size, set2 instanceof IntersectionSet ? ((IntersectionSet) set2).lowerBoundSize() : set2.size());
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object obj) {
        // An element belongs only if both operands hold it; first is asked first, so second is not
        // queried when first already misses.
        return this.first.contains(obj) && this.second.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.first.containsAll(collection) && this.second.containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any Set with exactly the same elements; the size checks only serve to reject
        // early before elements are compared one by one.
        if (obj != this) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                boolean isIntersection = set instanceof IntersectionSet;
                int otherSize;
                if (isIntersection) {
                    otherSize = ((IntersectionSet) set).lowerBoundSize();
                } else {
                    otherSize = set.size();
                }
                if (otherSize >= 0) {
                    int minSize;
                    if (isIntersection) {
                        minSize = 0;
                    } else {
                        minSize = set.size();
                    }
                    // The intersection cannot exceed its smaller operand, so operands of sizes 3
                    // and 5 compared with a 4-element plain set are rejected here without
                    // iterating.
                    if (lowerBoundSize() >= minSize) {
                        IntersectionIterator elements = new IntersectionIterator(this.first, this.second);
                        int matched = 0;
                        while (elements.hasNext()) {
                            Object next = elements.next();
                            try {
                                if (!set.contains(next)) {
                                    return false;
                                }
                                matched++;
                            } catch (NullPointerException | ClassCastException e) {
                                return false;
                            }
                        }
                        // For a plain set every element of ours was found in it, so equal counts
                        // mean equal sets; for a nested intersection otherSize is only its operand
                        // bound, and the count below decides.
                        if (matched == otherSize) {
                            return true;
                        }
                        if (matched < minSize) {
                            return false;
                        }
                        // the other set must not hold more elements than were matched
                        Iterator it = set.iterator();
                        int count = 0;
                        // Reads at most matched + 1 elements: with matched = 2, a third element
                        // drives count to 3 and returns false, while running out earlier returns
                        // true.
                        do {
                            if (!it.hasNext()) {
                                return true;
                            }
                            it.next();
                        } while (++count <= matched);
                        return false;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        // Empty exactly when the two operands share no element.
        return Collections.disjoint(this.second, this.first);
    }

    @Override
    public final Iterator iterator() {
        return new IntersectionIterator(this.first, this.second);
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Counts the elements of first that second contains, so each call walks first in full.
        Iterator it = this.first.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (this.second.contains(it.next())) {
                i++;
            }
        }
        return i;
    }
}
