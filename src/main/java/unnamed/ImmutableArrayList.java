/*
 * An array-backed random-access list. Its elements fill the first size slots of a backing array
 * that grows through ErrorMessageBuilder2.newCapacity when full. Every mutator calls ensureMutable
 * first and bumps modCount after the change, and the constructor sets the inherited mutable flag.
 * prefixCopy makes a mutable copy with more room, and equals and hashCode compare and fold the
 * elements one by one.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableArrayList extends AbstractList2 implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty list over the shared empty array, built with the mutable flag false.
     */
    public static final ImmutableArrayList EMPTY_LIST = new ImmutableArrayList(EMPTY_ARRAY, 0, false);
    public Object[] elements;
    public int size;

    /**
     * Keeps the given array without copying it. size must not exceed elements.length, and only the
     * first size slots count as contents.
     */
    public ImmutableArrayList(Object[] elements, int size, boolean isMutable) {
        this.mutable = isMutable;
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final Object set(int index, Object element) {
        this.ensureMutable();
        this.checkIndex(index);
        Object oldValue = this.elements[index];
        this.elements[index] = element;
        this.modCount++;
        return oldValue;
    }

    @Override
    public final void add(int index, Object element) {
        this.ensureMutable();
        // An index equal to size is allowed and appends; any index outside 0..size reports an
        // index error naming the index and size.
        if (index >= 0 && index <= this.size) {
            Object newArray;
            int newSize = index + 1;
            // With spare capacity, the tail from index shifts right by one in place. Otherwise a
            // larger array receives the prefix and the tail on either side of a gap at index. For
            // example, with size 3 and index 1, elements 1..2 move to slots 2..3.
            if (this.size < this.elements.length) {
                newArray = this.elements;
                System.arraycopy(newArray, index, newArray, newSize, this.size - index);
            } else {
                int newCapacity = ErrorMessageBuilder2.newCapacity(this.elements.length, 3, 2, 1, 10);
                Object[] newArray2 = new Object[newCapacity];
                System.arraycopy(this.elements, 0, newArray2, 0, index);
                System.arraycopy(this.elements, index, newArray2, newSize, this.size - index);
                this.elements = newArray2;
            }

            this.elements[index] = element;
            this.size = this.size + 1;
            this.modCount++;
        } else {
            StringBuilder out4 = StringIndexUtils.buildMessage(index, "Index:", ", Size:");
            Checks.throwIndexError(this.size, out4);
        }

    }

    @Override
    public final boolean add(Object element) {
        this.ensureMutable();
        // When the array is full it grows before the append writes at slot size and then
        // increments size.
        if (this.size == this.elements.length) {
            int newCapacity = ErrorMessageBuilder2.newCapacity(this.elements.length, 3, 2, 1, 10);
            this.elements = Arrays.copyOf(this.elements, newCapacity);
        }
        this.elements[this.size++] = element;
        this.modCount += 1;
        return true;
    }

    @Override
    public final Object remove(int index) {
        this.ensureMutable();
        this.checkIndex(index);
        Object oldElement = this.elements[index];
        // Counts the elements after index, which all shift left by one; for example, size 5 and
        // index 1 gives 3.
        int remainingSize = this.size - index - 1;
        if (remainingSize > 0) {
            System.arraycopy(this.elements, index + 1, this.elements, index, remainingSize);
        }
        this.size = this.size - 1;
        modCount++;
        return oldElement;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof List)) {
            return false;
        } else if (!(object instanceof RandomAccess)) {
            // Lists that are not random-access use the inherited comparison. Random-access lists
            // are compared by size and then index by index, and another ImmutableArrayList has its
            // backing array read directly.
            return super.equals(object);
        } else {
            List list = (List) object;
            int otherSize = list.size();
            if (this.size != otherSize) {
                return false;
            } else {
                if (object instanceof ImmutableArrayList) {
                    ImmutableArrayList array = (ImmutableArrayList) object;

                    for (int index = 0; index < this.size; ++index) {
                        if (!this.elements[index].equals(array.elements[index])) {
                            return false;
                        }
                    }
                } else {
                    for (int index = 0; index < this.size; ++index) {
                        if (!this.elements[index].equals(list.get(index))) {
                            return false;
                        }
                    }
                }

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the List.hashCode formula: start at 1 and fold 31 * result + element hash over the
        // first size elements.
        int result = 1;

        for (int index = 0; index < this.size; ++index) {
            Object element = this.elements[index];
            result = 31 * result + element.hashCode();
        }

        return result;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            StringBuilder out3 = StringIndexUtils.buildMessage(index, "Index:", ", Size:");
            Checks.throwIndexError(this.size, out3);
        }

    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Requires newSize to be at least the current size. It returns a mutable list over a fresh
     * array of newSize slots holding the current elements, with the same size. newSize 0 can only
     * occur for an empty list and shares EMPTY_ARRAY. A smaller newSize is reported and null is
     * returned.
     */
    public final ImmutableArrayList prefixCopy(int newSize) {
        if (newSize >= this.size) {
            Object[] newArray;
            if (newSize == 0) {
                newArray = EMPTY_ARRAY;
            } else {
                newArray = Arrays.copyOf(this.elements, newSize);
            }

            return new ImmutableArrayList(newArray, this.size, true);
        } else {
            ErrorReporter.report();
            return null;
        }
    }
}
