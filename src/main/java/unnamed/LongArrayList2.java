/*
 * A growable list of primitive longs, starting at capacity 16 by default.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList2 extends LongArrayBase {
   

   
    public LongArrayList2() {
        this(16);
    }

   
    public LongArrayList2(int initialCapacity) {
        this.values = initialCapacity == 0 ? LongArrays.EMPTY : new long[initialCapacity];
    }

    
    public final void add(long e) {
        int requiredIndex = this.size + 1;

        if (this.values.length < requiredIndex) {
            // Grows to the larger of size+1 and 1.5 times the length, so 16 becomes 24. Length 1
            // still grows to 2, because 1*3/2 is 1.
            this.values = Arrays.copyOf(this.values, Math.max(requiredIndex, this.values.length * 3 / 2));
        }

        this.values[this.size] = e;
        this.size++;
    }
}
