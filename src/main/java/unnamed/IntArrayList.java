/*
 * A growable int array. size counts the used slots and data may be longer.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayList extends ByteBufferBase {
    public int[] data;
    public int size;

    @Override
    public final Object toArray() {
        // Returns a copy trimmed to size, so unused capacity is never exposed.
        return Arrays.copyOf(this.data, this.size);
    }

    @Override
    public final void ensureCapacity(int i) {
        int[] array = this.data;
        if (array.length < i) {
            // Grows to the larger of the request and double the length. Example: length 4 and
            // request 5 give 8; request 20 gives 20. A length of 0 doubles to 0, so the request is
            // used.
            int length = array.length * 2;
            if (i < length) {
                i = length;
            }
            this.data = Arrays.copyOf(array, i);
        }
    }

    @Override
    public final int size() {
        return this.size;
    }
}
