/*
 * Reads unsigned bytes, big-endian shorts and raw byte runs from a ByteBuffer, advancing its
 * position, and also feeds keyed integers into a MessageDigest. Reads and skips consume the
 * buffer, while updateDigest rewrites its first four bytes, which is exactly the buffer the
 * no-argument constructor makes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferReader implements DataReader, Keyed {
    public final ByteBuffer buffer;

    public ByteBufferReader() {
        this.buffer = ByteBuffer.allocate(4);
    }

    @Override
    public void updateDigest(byte[] keyBytes, Object value, MessageDigest digest) {
        Integer intValue = (Integer) value;
        // A null value adds nothing to the digest, not even the key.
        if(intValue == null) {
            return;
        } else {
            digest.update(keyBytes);
            // The lock keeps concurrent callers from overwriting the shared scratch bytes before
            // they are digested; in the default big-endian order 258 becomes 00 00 01 02.
            synchronized(this.buffer) {
                ((Buffer) this.buffer).position(0);
                digest.update(this.buffer.putInt(intValue.intValue()).array());
            }
        }
    }

    @Override
    public int readUnsignedShort() throws ImageParseException {
        // The first byte read is the high half, so bytes 0x12 then 0x34 give 0x1234 (4660).
        int high = this.readByte() << 8;
        short low = this.readByte();
        return low | high;
    }

    @Override
    public int readInto(int count, byte[] dest) {
        // An exhausted buffer and a request for zero bytes both return -1.
        count = Math.min(count, this.buffer.remaining());
        if(count == 0) {
            count = -1;
        } else {
            this.buffer.get(dest, 0, count);
        }

        return count;
    }

    @Override
    public short readByte() throws ImageParseException {
        if(this.buffer.remaining() < 1) {
            throw new ImageParseException();
        } else {
            return (short)(this.buffer.get() & 255);
        }
    }

    @Override
    public long skip(long count) {
        int skipped = (int)Math.min(this.buffer.remaining(), count);
        ((Buffer) this.buffer).position(this.buffer.position() + skipped);
        return (long)skipped;
    }

    public ByteBufferReader(ByteBuffer buffer) {
        this.buffer = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}
