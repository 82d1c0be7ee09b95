/*
 * Encodes protobuf wire-format values into a fixed byte array and passes that array to an
 * OutputStream. Public write methods first reserve room with requireSpace, writeUInt32NoTag or
 * writeUInt64NoTag. They then call raw helpers (writeRawTag, writeVarint32/64,
 * writeRawLittleEndian32/64), which store bytes at position with no bounds check, so those helpers
 * must run only after such a reservation. Bytes, strings and messages are written as a varint
 * length prefix followed by the payload. position is the only mutable state. Bytes reach the
 * stream only from flushBuffer or, for long raw runs, directly from writeRawBytes.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.OutputStream;

public final class BufferedCodedOutputStream extends CodedOutputStream
{
    /**
     * Staging area whose length is at least 20, so the largest single reservation below (20 bytes)
     * always fits after a flush.
     */
    public final byte[]       buffer;
    /**
     * Equal to buffer.length; the free space is limit - position.
     */
    public final int          limit;
    public final OutputStream output;
    /**
     * Index of the next free byte in buffer, from 0 to limit.
     */
    public int                position;

    public BufferedCodedOutputStream(OutputStream out, int bufferSize)
    {
        // A null stream or a negative size aborts construction; each throw null raises a
        // NullPointerException if the reporting call returns normally.
        if (out == null)
        {
            Assertions.checkNotNull("out");
            throw null;
        }

        this.output = out;

        if (bufferSize < 0)
        {
            ErrorReporter3.report("bufferSize must be >= 0");
            throw null;
        }

        // Sizes below 20 are raised to 20, so bufferSize 0 gives a 20-byte buffer and
        // requireSpace(20) can always be met.
        buffer = new byte[Math.max(bufferSize, 20)];
        limit = buffer.length;
    }

    /**
     * Stores four bytes, lowest first, with no space check, so 0x12345678 becomes 78 56 34 12; the
     * caller must reserve 4 bytes first.
     */
    public void writeRawLittleEndian32(int value)
    {
        buffer[position++] = (byte) (value & 255);
        buffer[position++] = (byte) ((value >> 8) & 255);
        buffer[position++] = (byte) ((value >> 16) & 255);
        buffer[position++] = (byte) ((value >> 24) & 255);
    }

    /**
     * Stores eight bytes, lowest first, with no space check; the caller must reserve 8 bytes
     * first.
     */
    public void writeRawLittleEndian64(long value)
    {
        buffer[position++] = (byte) (value & 255);
        buffer[position++] = (byte) ((value >> 8) & 255);
        buffer[position++] = (byte) ((value >> 16) & 255);
        buffer[position++] = (byte) ((value >> 24) & 255);
        buffer[position++] = (byte) ((value >> 32) & 255);
        buffer[position++] = (byte) ((value >> 40) & 255);
        buffer[position++] = (byte) ((value >> 48) & 255);
        buffer[position++] = (byte) ((value >> 56) & 255);
    }

    /**
     * Packs the field number and wire type into one varint key, so field 1 with wire type 2 gives
     * 10, a single byte; there is no space check.
     */
    public void writeRawTag(int fieldNumber, int wireType)
    {
        this.writeVarint32(fieldNumber << 3 | wireType);
    }

    /**
     * Writes 7 bits per byte, low bits first, and sets the top bit on every byte except the last,
     * so 300 becomes AC 02. The unsigned shift makes a negative int take the full 5 bytes. There
     * is no space check.
     */
    public void writeVarint32(final int value) {
        if ((value & ~0x7f) == 0) {
            buffer[position++] = (byte) (value);
        } else {
            buffer[position++] = (byte) (value | 0x80);
            int remaining = value >>> 7;
            if ((remaining & ~0x7f) == 0) {
                buffer[position++] = (byte) remaining;
            } else {
                buffer[position++] = (byte) (remaining | 0x80);
                remaining >>>= 7;
                if ((remaining & ~0x7f) == 0) {
                    buffer[position++] = (byte) remaining;
                } else {
                    buffer[position++] = (byte) (remaining | 0x80);
                    remaining >>>= 7;
                    if ((remaining & ~0x7f) == 0) {
                        buffer[position++] = (byte) remaining;
                    } else {
                        buffer[position++] = (byte) (remaining | 0x80);
                        buffer[position++] = (byte) (remaining >>> 7);
                    }
                }
            }
        }
    }

    /**
     * Uses the same scheme for 64 bits, unrolled to at most 10 bytes; a negative long always takes
     * all 10.
     */
    public void writeVarint64(final long value) {
        if ((value & ~0x7fL) == 0) {
            buffer[position++] = (byte) value;
        } else {
            buffer[position++] = (byte) ((int) value | 0x80);
            long remaining = value >>> 7;
            if ((remaining & ~0x7fL) == 0) {
                buffer[position++] = (byte) remaining;
            } else {
                buffer[position++] = (byte) ((int) remaining | 0x80);
                remaining >>>= 7;
                if ((remaining & ~0x7fL) == 0) {
                    buffer[position++] = (byte) remaining;
                } else {
                    buffer[position++] = (byte) ((int) remaining | 0x80);
                    remaining >>>= 7;
                    if ((remaining & ~0x7fL) == 0) {
                        buffer[position++] = (byte) remaining;
                    } else {
                        buffer[position++] = (byte) ((int) remaining | 0x80);
                        remaining >>>= 7;
                        if ((remaining & ~0x7fL) == 0) {
                            buffer[position++] = (byte) remaining;
                        } else {
                            buffer[position++] = (byte) ((int) remaining | 0x80);
                            remaining >>>= 7;
                            if ((remaining & ~0x7fL) == 0) {
                                buffer[position++] = (byte) remaining;
                            } else {
                                buffer[position++] = (byte) ((int) remaining | 0x80);
                                remaining >>>= 7;
                                if ((remaining & ~0x7fL) == 0) {
                                    buffer[position++] = (byte) remaining;
                                } else {
                                    buffer[position++] = (byte) ((int) remaining | 0x80);
                                    remaining >>>= 7;
                                    if ((remaining & ~0x7fL) == 0) {
                                        buffer[position++] = (byte) remaining;
                                    } else {
                                        buffer[position++] = (byte) ((int) remaining | 0x80);
                                        remaining >>>= 7;
                                        if ((remaining & ~0x7fL) == 0) {
                                            buffer[position++] = (byte) remaining;
                                        } else {
                                            buffer[position++] = (byte) ((int) remaining | 0x80);
                                            buffer[position++] = (byte) (remaining >>> 7);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * An IOException from the stream is rethrown unchecked through sneakyThrow; position is reset
     * only after a successful write.
     */
    public void flushBuffer()
    {
        try
        {
            this.output.write(this.buffer, 0, this.position);
            this.position = 0;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Flushes when fewer than size bytes are free but never grows the buffer, so size must not
     * exceed limit.
     */
    public void requireSpace(int size)
    {
        if (this.limit - this.position < size)
        {
            this.flushBuffer();
        }
    }

    /**
     * A run that fits is copied. Otherwise the free tail is filled and flushed; a remainder up to
     * limit is then copied into the emptied buffer, and a larger remainder goes straight to the
     * stream. With limit 20, position 15 and length 30, 5 bytes are copied, the buffer is flushed
     * and the other 25 are written directly.
     */
    public void writeRawBytes(byte[] value, int offset, int length)
    {
        try
        {
            if (this.limit - this.position >= length)
            {
                System.arraycopy(value, offset, this.buffer, this.position, length);
                this.position += length;
            }
            else
            {
                int bytesWritten = this.limit - this.position;
                System.arraycopy(value, offset, this.buffer, this.position, bytesWritten);
                offset += bytesWritten;
                length -= bytesWritten;
                this.position = this.limit;
                this.flushBuffer();

                if (length <= this.limit)
                {
                    System.arraycopy(value, offset, this.buffer, 0, length);
                    this.position = length;
                }
                else
                {
                    this.output.write(value, offset, length);
                }
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A stream-backed writer has no fixed capacity to report, so this always throws.
     */
    @Override
    public int spaceLeft()
    {
            throw new UnsupportedOperationException("spaceLeft() can only be called on CodedOutputStreams that are writing to a flat "
                + "array or ByteBuffer.");
    }

    /**
     * Unlike writeRawTag, this reserves its own space through writeUInt32NoTag.
     */
    @Override
    public void writeTag(int fieldNumber, int wireType)
    {
        this.writeUInt32NoTag(fieldNumber << 3 | wireType);
    }

    @Override
    public void writeUInt32(int fieldNumber, int value)
    {
        // 20 bytes covers a tag of up to 5 bytes plus a varint of up to 5 bytes.
        this.requireSpace(20);
        this.writeRawTag(fieldNumber, 0);
        this.writeVarint32(value);
    }

    @Override
    public void writeFixed32(int fieldNumber, int value)
    {
        // Wire type 5 marks a four-byte fixed value following the tag.
        this.requireSpace(14);
        this.writeRawTag(fieldNumber, 5);
        this.writeRawLittleEndian32(value);
    }

    @Override
    public void writeUInt64(int fieldNumber, long value)
    {
        this.requireSpace(20);
        this.writeRawTag(fieldNumber, 0);
        this.writeVarint64(value);
    }

    @Override
    public void writeFixed64(int fieldNumber, long value)
    {
        // Wire type 1 marks an eight-byte fixed value.
        this.requireSpace(18);
        this.writeRawTag(fieldNumber, 1);
        this.writeRawLittleEndian64(value);
    }

    @Override
    public void write(byte value)
    {
        // Flushes only when the buffer is completely full, which guarantees room for one byte.
        if (this.position == this.limit)
        {
            this.flushBuffer();
        }

        this.buffer[this.position++] = value;
    }

    @Override
    public void writeBool(int fieldNumber, boolean value)
    {
        // After a wire-type-0 tag the payload is a single byte, 1 or 0.
        this.requireSpace(11);
        this.writeRawTag(fieldNumber, 0);
        this.buffer[this.position++] = value ? (byte) 1 : (byte) 0;
    }

    @Override
    public void writeByteArrayNoTag(int length, byte[] value)
    {
        // The length prefix comes first, followed by exactly length bytes of value starting at
        // index 0.
        this.writeUInt32NoTag(length);
        this.writeRawBytes(value, 0, length);
    }

    @Override
    public void writeBytes(int fieldNumber, ByteString value)
    {
        // Wire type 2 marks a length-delimited field.
        this.writeTag(fieldNumber, 2);
        this.writeBytesNoTag(value);
    }

    @Override
    public void writeBytesNoTag(ByteString value)
    {
        // The size prefix is written before the content is handed over, so a reader knows the
        // payload length in advance.
        this.writeUInt32NoTag(value.size());
        value.u(this);
    }

    @Override
    public void writeFixed32NoTag(int value)
    {
        this.requireSpace(4);
        this.writeRawLittleEndian32(value);
    }

    @Override
    public void writeFixed64NoTag(long value)
    {
        this.requireSpace(8);
        this.writeRawLittleEndian64(value);
    }

    @Override
    public void writeInt32(int fieldNumber, int value)
    {
        this.requireSpace(20);
        this.writeRawTag(fieldNumber, 0);

        // Non-negative values use the short 32-bit varint. Negative values are sign-extended to 64
        // bits and take 10 bytes, as protobuf int32 encoding requires.
        if (value >= 0)
        {
            this.writeVarint32(value);
        }
        else
        {
            this.writeVarint64(value);
        }
    }

    @Override
    public void writeInt32NoTag(int value)
    {
        // Applies the same sign split as writeInt32, using the NoTag methods that reserve their
        // own space.
        if (value >= 0)
        {
            this.writeUInt32NoTag(value);
        }
        else
        {
            this.writeUInt64NoTag(value);
        }
    }

    @Override
    public void writeLazy(int offset, int length, byte[] value)
    {
        this.writeRawBytes(value, offset, length);
    }

    @Override
    public void writeMessageNoTag(MessageLite value)
    {
        // The prefix is the message's own computed size, so getSerializedSize must match exactly
        // what writeTo emits.
        this.writeUInt32NoTag(value.getSerializedSize());
        value.writeTo(this);
    }

    @Override
    public void writeString(int fieldNumber, String value)
    {
        this.writeTag(fieldNumber, 2);
        this.writeStringNoTag(value);
    }

    @Override
    public void writeStringNoTag(String value)
    {
        try
        {
            // Each UTF-16 char encodes to at most 3 UTF-8 bytes, so chars * 3 bounds the encoded
            // size; 40 chars allow up to 120 bytes.
            int maxLength = value.length() * 3;
            int maxLengthVarint = computeUInt32SizeNoTag(maxLength);
            int maxTotalLength = maxLength + maxLengthVarint;

            // A string whose worst case cannot fit even in an empty buffer is encoded into its own
            // array. It is then copied through writeRawBytes, which may split it across flushes.
            if (maxTotalLength > this.limit)
            {
                byte[] encodedBytes = new byte[maxLength];
                int actualLength = Utf8Encoding.processor.encode(value, encodedBytes, 0, maxLength);
                this.writeUInt32NoTag(actualLength);
                this.writeRawBytes(encodedBytes, 0, actualLength);
            }
            else
            {
                // Flushing here guarantees the worst case fits, so the in-place encoding below
                // cannot pass limit.
                if (maxTotalLength > this.limit - this.position)
                {
                    this.flushBuffer();
                }

                int estimatedLengthVarint = computeUInt32SizeNoTag(value.length());
                int oldPosition = this.position;

                int actualLength;
                try
                {
                    // When the char count and the worst-case size need varints of the same width,
                    // the prefix width is known in advance. Space is skipped, the string is
                    // encoded after it, and the real length is written back into the gap. For 40
                    // chars both values need 1 byte. For 50 chars the bound 150 needs 2 bytes
                    // while 50 needs 1, so the else branch computes the exact UTF-8 length first.
                    if (estimatedLengthVarint == maxLengthVarint)
                    {
                        this.position = oldPosition + estimatedLengthVarint;
                        int newPosition = Utf8Encoding.processor.encode(value, this.buffer, this.position, this.limit - this.position);
                        this.position = oldPosition;
                        // The payload length is the encoder's end position minus the start of the
                        // payload.
                        actualLength = newPosition - oldPosition - estimatedLengthVarint;
                        this.writeVarint32(actualLength);
                        this.position = newPosition;
                    }
                    else
                    {
                        actualLength = Utf8Encoding.processor.encodedLength(value);
                        this.writeVarint32(actualLength);
                        this.position = Utf8Encoding.processor.encode(value, this.buffer, this.position, actualLength);
                    }
                }
                catch (ArrayIndexOutOfBoundsException exception)
                {
                    // An overrun from the encoder is reported as a DataFormatBaseException.
                    throw new DataFormatBaseException(exception);
                }
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void writeUInt32NoTag(int value)
    {
        // 5 bytes is the longest 32-bit varint.
        this.requireSpace(5);
        this.writeVarint32(value);
    }

    @Override
    public void writeUInt64NoTag(long value)
    {
        // 10 bytes is the longest 64-bit varint.
        this.requireSpace(10);
        this.writeVarint64(value);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast lets the original exception type propagate, so the declared
        // RuntimeException is never actually returned; callers write throw sneakyThrow(...) only
        // to satisfy flow analysis.
        throw (T) thrown;
    }
}
