/*
 * Presents a SegmentBuffer as a ReadableBufferBase that can read, skip, peek and stream bytes out
 * of it. Running out of data is reported through Logger5.reportError instead of being thrown, so
 * callers get a short read, a 0 or a partial skip.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferSource extends ReadableBufferBase {
    public final SegmentBuffer buffer;

    public BufferSource(SegmentBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void close() {
        this.buffer.clear();
    }

    @Override
    public final ReadableBufferBase peek(int i) {
        // The peeked bytes go into a separate SegmentBuffer, filled by write(this.buffer, i) and
        // wrapped in its own BufferSource.
        SegmentBuffer target = new SegmentBuffer();
        target.write(this.buffer, i);
        return new BufferSource(target);
    }

    @Override
    public final void readFully(byte[] bArr, int i, int i2) {
        // A read may return fewer bytes than asked, so the loop advances the offset and shrinks
        // the count: asking for 10 with reads of 6 then 4 fills the range in two passes.
        while (i2 > 0) {
            int i3 = this.buffer.read(bArr, i, i2);
            if (i3 != -1) {
                i2 -= i3;
                i += i3;
            } else {
                Logger5.reportError(MessageFormatter.format(i2, "EOF trying to read ", " bytes"));
                return;
            }
        }
    }

    @Override
    public final int readByteUnsigned() {
        try {
            // Masking maps the signed byte to 0..255, so byte -1 reads as 255.
            return this.buffer.readByte() & 255;
        } catch (EOFException e) {
            Logger5.reportError(e.getMessage());
            return 0;
        }
    }

    @Override
    public final int size() {
        // size is a long narrowed to int.
        return (int) this.buffer.size;
    }

    @Override
    public final void skipBytes(int i) {
        try {
            this.buffer.skip(i);
        } catch (EOFException e) {
            Logger5.reportError(e.getMessage());
        }
    }

    @Override
    public final void writeTo(OutputStream outputStream, int i) throws IOException {
        long j = i;
        outputStream.getClass();
        SegmentBuffer source = this.buffer;
        // The count is checked against the buffer size before any segment is touched.
        AppUtils2.checkOffsetAndCount(source.size, 0L, j);
        BufferSegment segment = source.head;
        long jMin = j;
        while (jMin > 0) {
            segment.getClass();
            int iMin = (int) Math.min(jMin, segment.limit - segment.pos);
            outputStream.write(segment.data, segment.pos, iMin);
            segment.pos += iMin;
            source.size -= iMin;
            jMin -= iMin;
            int i2 = segment.pos;
            int i3 = segment.limit;
            // A fully consumed segment is unlinked and recycled
            if (i2 == i3) {
                BufferSegment next = segment.pop();
                source.head = next;
                SegmentRecycler.recycle(segment);
                segment = next;
            }
        }
    }
}
