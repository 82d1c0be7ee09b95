/*
 * Growable list of primitive longs backed by an array, where size marks how many leading slots are
 * in use. Mode 0 appends freely and keeps duplicates, while any other mode stores each value once,
 * checking membership by linear scan. Mode 1 starts with an empty array and every other mode with
 * room for 32. get checks bounds, and remove deletes the first match by shifting later values
 * left.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList {
    public int size;
    public long[] values;
    public final int mode;

    public LongArrayList(int mode) {
        this.mode = mode;
        // Only capacity differs here; size starts at 0 in every mode.
        switch(mode) {
            case 1: {
                this.values = new long[0];
                return;
            }
            default: {
                this.values = new long[32];
            }
        }
    }

    public final void add(long value) {
        switch(this.mode) {
            case 0: {
                int count = this.size;
                long[] current = this.values;
                // Mode 0 always starts with 32 slots, never a zero-length array, so count * 2
                // always grows the array.
                if(count == current.length) {
                    this.values = Arrays.copyOf(current, count * 2);
                }
                long[] target = this.values;
                int index = this.size;
                this.size = index + 1;
                target[index] = value;
                return;
            }
            default: {
                // Other modes keep each value only once
                if(!this.contains(value)) {
                    int count = this.size;
                    long[] target = this.values;
                    if(count >= target.length) {
                        // Taking the larger of count + 1 and twice the length lets mode 1's
                        // zero-length array grow: 0 becomes max(1, 0) = 1, then 2, 4, 8.
                        target = Arrays.copyOf(target, Math.max(count + 1, target.length * 2));
                        this.values = target;
                    }
                    target[count] = value;
                    if(count >= this.size) {
                        this.size = count + 1;
                    }
                }
            }
        }
    }

    public boolean contains(long value) {
        for(int i = 0; i < this.size; ++i) {
            if(this.values[i] == value) {
                return true;
            }
        }
        return false;
    }

    public long get(int index) {
        if(index < 0 || index >= this.size) {
            // The message carries the bad index and is passed with the size to
            // Checks.failWithSize; 0 is returned only if that call comes back.
            StringBuilder message = StringIndexUtils.indexMessage(index, "Invalid index ", ", size is ");
            Checks.failWithSize(this.size, message);
            return 0L;
        }
        return this.values[index];
    }

    public void remove(long value) {
        // Only the first equal value is removed; a value that is not present leaves the list
        // unchanged.
        for(int i = 0; i < this.size; ++i) {
            if(value == this.values[i]) {
                // i continues from the match, so each later value moves down one slot: removing 7
                // from [5, 7, 9] leaves [5, 9, 9] with size 2, and the stale last slot falls
                // outside size.
                for(int last = this.size - 1; i < last; ++i) {
                    long[] target = this.values;
                    target[i] = target[i + 1];
                }
                --this.size;
                return;
            }
        }
    }
}
