/*
 * Keeps distinct ints sorted in values[0..size). Each new value is inserted at its binary-search
 * position, and the array doubles when it is full.
 */
package unnamed;

import java.util.Arrays;

/**
 * Sorted distinct ints, searched with IntArrayUtils.binarySearch over values[0..size).
 */
public final class SortedIntSet {
    public int[] values = new int[8];
    public int size;

    public void add(int value) {
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index >= 0) {
            return;
        }
        // A miss returns -(insertion point)-1. For example, 5 searched in [2, 7] gives -2, so
        // index becomes 1.
        index = -index - 1;
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(values, index, values, index + 1, size - index);
        values[index] = value;
        size++;
    }
}
