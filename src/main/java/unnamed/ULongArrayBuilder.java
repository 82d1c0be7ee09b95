/*
 * Collects unsigned longs in a growable long array and builds a ULongArray from the first size
 * entries.
 */
package unnamed;

import java.util.Arrays;

import kotlin.ULongArray;

public final class ULongArrayBuilder extends ByteBufferBase
{
    public long[] buffer;

    public int size;

    @Override
    public final Object build()
    {
        long[] result = Arrays.copyOf(this.buffer, this.size);
        return new ULongArray(result);
    }

    @Override
    public final int size()
    {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int requiredCapacity)
    {
        if (this.buffer.length < requiredCapacity)
        {
            // Grows to the larger of the request and double the current length: a length of 4
            // asked for 5 becomes 8, while a request for 20 becomes 20.
            long[] newLongArray = Arrays.copyOf(this.buffer, Math.max(requiredCapacity, this.buffer.length * 2));
            this.buffer = newLongArray;
        }
    }
}
