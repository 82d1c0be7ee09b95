/*
 * Base of an immutable, random-access list. Static factories build array-backed lists after
 * rejecting null elements, and return one shared empty list for zero elements. Every mutator
 * throws UnsupportedOperationException. Searching, equality, hashing, copying and iteration are
 * built only on size() and get(i).
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

public abstract class ReadOnlyList extends ReadOnlyCollection implements List, RandomAccess {
    /**
     * Shared iterator returned for every empty list, so empty lists allocate none.
     */
    public static final ReadOnlyListIterator EMPTY_ITERATOR = new ReadOnlyListIterator(ArrayReadOnlyList.EMPTY, 0);

    /**
     * A zero count yields the shared empty list whatever array is passed; otherwise a new list is
     * built from the array and the count.
     */
    public static ArrayReadOnlyList listFromArray(int i, Object[] contents) {
        if (i == 0) {
            return ArrayReadOnlyList.EMPTY;
        }
        return new ArrayReadOnlyList(contents, i);
    }

    public static ReadOnlyListBuilder builder() {
        return new ReadOnlyListBuilder(4);
    }

    /**
     * Collections take the bulk path; other iterables are read once, with zero and one element
     * handled without a builder.
     */
    public static ReadOnlyList copyOf(Iterable elements) {
        elements.getClass();
        if (elements instanceof Collection) {
            return copyOfCollection((Collection) elements);
        }
        Iterator iterator = elements.iterator();
        if (!iterator.hasNext()) {
            return ArrayReadOnlyList.EMPTY;
        }
        Object t = iterator.next();
        if (!iterator.hasNext()) {
            return ofOne(t);
        }
        ReadOnlyListBuilder builder = new ReadOnlyListBuilder(4);
        builder.add(t);
        while (iterator.hasNext()) {
            builder.add(iterator.next());
        }
        return builder.build();
    }

    public static ReadOnlyList copyOfCollection(Collection collection) {
        // A read-only collection's own list is reused unless it is a partial view, which is copied
        // into a fresh array-backed list.
        if (collection instanceof ReadOnlyCollection) {
            ReadOnlyList list = ((ReadOnlyCollection) collection).asList();
            if (list.isPartialView()) {
                Object[] contents = list.toArray(ReadOnlyCollection.EMPTY_ARRAY);
                list = listFromArray(contents.length, contents);
            }
            return list;
        } else {
            Object[] contents = collection.toArray();
            // Elements of any other collection are checked for null after toArray copies them out.
            ArrayChecks.checkElementsNotNull(contents.length, contents);
            return listFromArray(contents.length, contents);
        }
    }

    public static ArrayReadOnlyList copyOfArray(Object[] elements) {
        int length = elements.length;
        if (length == 0) {
            return ArrayReadOnlyList.EMPTY;
        }
        // Cloned first, so later changes to the caller's array cannot reach the list.
        Object[] contents = (Object[]) elements.clone();
        ArrayChecks.checkElementsNotNull(contents.length, contents);
        return listFromArray(contents.length, contents);
    }

    public static ArrayReadOnlyList ofFive(Long e1, Long e2, Long e3, Long e4, Long e5) {
        Object[] contents = new Object[]{e1, e2, e3, e4, e5};
        ArrayChecks.checkElementsNotNull(5, contents);
        return listFromArray(5, contents);
    }

    public static ArrayReadOnlyList ofOne(Object element) {
        Object[] contents = new Object[]{element};
        ArrayChecks.checkElementsNotNull(1, contents);
        return listFromArray(1, contents);
    }

    public static ArrayReadOnlyList ofTwo(Object e1, Object e2) {
        Object[] contents = new Object[]{e1, e2};
        ArrayChecks.checkElementsNotNull(2, contents);
        return listFromArray(2, contents);
    }

    public static ArrayReadOnlyList ofThree(Object e1, Object e2, Object e3) {
        Object[] contents = new Object[]{e1, e2, e3};
        ArrayChecks.checkElementsNotNull(3, contents);
        return listFromArray(3, contents);
    }

    public static ArrayReadOnlyList ofVarargs(String e1, String e2, String e3, String e4, String e5, String e6, String e7, String e8, String e9, String e10, String e11, String e12, Object... others) {
        // Keeps the total within int range: 2147483635 plus the 12 fixed elements is exactly
        // 2147483647.
        CommonUtils.checkArgument("the total number of elements must fit in an int", others.length <= 2147483635);
        Object[] contents = new Object[(others.length + 12)];
        contents[0] = e1;
        contents[1] = e2;
        contents[2] = e3;
        contents[3] = e4;
        contents[4] = e5;
        contents[5] = e6;
        contents[6] = e7;
        contents[7] = e8;
        contents[8] = e9;
        contents[9] = e10;
        contents[10] = e11;
        contents[11] = e12;
        System.arraycopy(others, 0, contents, 12, others.length);
        ArrayChecks.checkElementsNotNull(contents.length, contents);
        return listFromArray(contents.length, contents);
    }

    public ReadOnlyList reverse() {
        // Empty and one-element lists read the same both ways, so no view is made.
        return size() <= 1 ? this : new ReversedReadOnlyList(this);
    }

    @Override
    public ReadOnlyList subList(int fromIndex, int toIndex) {
        // Indexes are range-checked first; the full range returns this and an empty range the
        // shared empty list, e.g. subList(2, 5) on ten elements gives a view starting at 2 with
        // length 3.
        CommonUtils.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayReadOnlyList.EMPTY;
        }
        return new ReadOnlySubList(this, fromIndex, length);
    }

    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object object) {
        // Null is never contained, since indexOf returns -1 for it.
        return indexOf(object) >= 0;
    }

    @Override
    public final ReadOnlyList asList() {
        return this;
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            // The caller's array must have room for size() slots from offset; the returned value
            // is the next free slot.
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (object instanceof List) {
            List that = (List) object;
            int size = size();
            if (size == that.size()) {
                // Random-access lists are compared by index; others are walked with both
                // iterators, and a leftover element on either side means unequal.
                if (that instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        if (!Objects.equals(get(i), that.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                Iterator myIterator = iterator();
                Iterator thatIterator = that.iterator();
                while (myIterator.hasNext()) {
                    if (!thatIterator.hasNext()) {
                        return false;
                    }
                    if (!Objects.equals(myIterator.next(), thatIterator.next())) {
                        return false;
                    }
                }
                return !thatIterator.hasNext();
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;
        int size = size();
        for (int i = 0; i < size; i++) {
            // The standard List hash: start at 1, multiply by 31 and add each element's hash; the
            // double complement leaves the value unchanged, e.g. a single element with hash 5
            // gives 36.
            hashCode = ~(~((hashCode * 31) + get(i).hashCode()));
        }
        return hashCode;
    }

    @Override
    public int indexOf(Object object) {
        // Null returns -1 without a scan; otherwise equals is called on the argument for each
        // element from the front.
        if (object == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public int lastIndexOf(Object object) {
        // Same as indexOf but scans from the back.
        if (object == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (object.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return listIterator(0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ReadOnlyListIterator listIterator(int index) {
        // The index may equal size(), giving an iterator positioned at the end.
        CommonUtils.checkPositionIndex(index, size());
        return isEmpty() ? EMPTY_ITERATOR : new ReadOnlyListIterator(this, index);
    }
}
