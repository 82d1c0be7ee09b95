/*
 * Growable byte buffer in which length counts the bytes in use; toArray wraps a copy trimmed to
 * that length in a UByteArray.
 */
package unnamed;

import java.util.Arrays;

import kotlin.UByteArray;

public final class ByteArrayBuilder extends ByteBufferBase {

    public byte[] buffer;

    public int length;

    @Override
    public final Object toArray() {
        byte[] data = Arrays.copyOf(buffer, length);
        return new UByteArray(data);
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        byte[] current = buffer;
        if (current.length < minCapacity) {
            // Grows to the larger of the request and double the current size: 8 needing 10 becomes
            // 16, needing 20 becomes 20.
            int doubled = 2 * current.length;
            if (minCapacity < doubled) {
                minCapacity = doubled;
            }
            buffer = Arrays.copyOf(current, minCapacity);
        }
    }

    @Override
    public final int size() {
        return length;
    }
}
