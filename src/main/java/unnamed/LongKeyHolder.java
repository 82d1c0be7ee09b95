/*
 * Feeds Long keys into a MessageDigest as eight bytes, reusing one ByteBuffer that rewindBuffer
 * also hands out at position 0.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class LongKeyHolder implements BufferRewinder, DigestKeyUpdater {
    public final ByteBuffer buffer;

    public LongKeyHolder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public LongKeyHolder() {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        this.buffer = buffer;
    }

    @Override
    public void reset() {
    }

    @Override
    public Object rewindBuffer() {
        ByteBuffer buffer = this.buffer;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void updateDigest(byte[] bytes, Object value, MessageDigest messageDigest) {
        Long key = (Long)value;
        messageDigest.update(bytes);
        // The shared buffer is locked while it is rewound and filled, so concurrent calls cannot
        // interleave their bytes; putLong writes big-endian by default, so 1L gives seven zero
        // bytes then 1.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer.putLong(key.longValue()).array());
        }
    }
}
