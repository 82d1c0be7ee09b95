/*
 * Reads ahead in an upstream buffer without consuming it. position counts the bytes already
 * peeked. Each read copies from that offset and asks upstream to load more as needed. The
 * constructor records the buffer's head segment and offset, and each read compares them again to
 * detect whether upstream was read directly, which makes the peek invalid.
 */
package unnamed;

public final class PeekSource implements DataSource {
    public boolean closed;
    public final SegmentBuffer buffer;
    public BufferSegment expectedSegment;
    public int expectedOffset;
    public final BufferedInput upstream;
    public long position;

    public PeekSource(BufferedInput upstream) {
        this.upstream = upstream;
        SegmentBuffer upstreamBuffer = upstream.getBuffer();
        this.buffer = upstreamBuffer;
        BufferSegment head = upstreamBuffer.head;
        this.expectedSegment = head;
        // -1 marks that no segment was present. The check in read is skipped until a segment is
        // captured.
        this.expectedOffset = head != null ? head.pos : -1;
    }

    @Override
    public final void close() {
        this.closed = true;
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        // Fails fast on a null sink.
        sink.getClass();
        if (byteCount >= 0) {
            if (this.closed) {
                Logger3.illegalState("closed");
                return 0L;
            }
            BufferSegment segment = this.expectedSegment;
            SegmentBuffer source = this.buffer;
            if (segment != null) {
                BufferSegment head = source.head;
                // If upstream consumed bytes, the head segment or its start offset has moved, and
                // position no longer matches the buffer.
                if (segment != head || this.expectedOffset != head.pos) {
                    Logger3.illegalState("Peek source is invalid because upstream source was used");
                    return 0L;
                }
            }
            // A zero-length read returns 0 only after the closed and validity checks have passed.
            if (byteCount == 0) {
                return 0L;
            }
            // Needs at least one byte beyond what has been peeked. If upstream cannot supply it,
            // the source is exhausted and -1 is returned.
            if (!this.upstream.request(this.position + 1)) {
                return -1L;
            }
            // The buffer was empty at construction, so the first segment loaded by request becomes
            // the reference for later validity checks.
            if (this.expectedSegment == null) {
                BufferSegment head = source.head;
                if (head != null) {
                    this.expectedSegment = head;
                    this.expectedOffset = head.pos;
                }
            }
            // Example: byteCount 100, buffer size 40 and position 10 copy 30 bytes.
            long min = Math.min(byteCount, source.size - this.position);
            source.copyTo(sink, this.position, min);
            this.position += min;
            return min;
        }
        Logger3.illegalArgument(HashUtils.concat(byteCount, "byteCount < 0: "));
        return 0L;
    }

    @Override
    public final IoTimeout timeout() {
        return this.upstream.timeout();
    }
}
