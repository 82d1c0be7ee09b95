/*
 * Copies a run of totalLength uncompressed bytes out of a Deflate64Decoder, taking leftover bits
 * from its bit buffer before reading the underlying input, and also writes every byte it returns
 * into the decoder's 65536-entry sliding window. bytesRead tracks progress across calls, so
 * hasRemaining, getState and available all describe the same remaining count.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class Deflate64StreamReader extends FragmentDialogs {
    public final Deflate64Decoder source;
    public final long totalLength;
    public long bytesRead = 0;

    public Deflate64StreamReader(Deflate64Decoder deflate64Decoder, long totalLength) {
        this.source = deflate64Decoder;
        this.totalLength = totalLength;
    }

    @Override
    public final boolean hasRemaining() {
        return this.bytesRead < this.totalLength;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // A request is capped at what is left of the run, so once the run is used up this returns
        // 0 without reading.
        int min = (int) Math.min(this.totalLength - this.bytesRead, length);
        int done = 0;
        while (done < min) {
            Deflate64Decoder deflate64Decoder = this.source;
            BitInputBuffer bitInputBuffer = deflate64Decoder.bitBuffer;
            SlidingWindow slidingWindow = deflate64Decoder.window;
            int count;
            // Bits still held in the bit buffer are drained one byte at a time before reading raw input
            if (bitInputBuffer.bitCount > 0) {
                int readBits = (int) Deflate64Decoder.readBits(bitInputBuffer, 8);
                byte value = (byte) readBits;
                int target = offset + done;
                byte[] windowBuffer = (byte[]) slidingWindow.buffer;
                int writePos = slidingWindow.writePos;
                windowBuffer[writePos] = value;
                // Window positions wrap at 65536: writing at 65535 moves to 0, and that first wrap
                // marks the window full.
                int nextPos = 65535 & (writePos + 1);
                if (!slidingWindow.full && nextPos < writePos) {
                    slidingWindow.full = true;
                }
                slidingWindow.writePos = nextPos;
                buffer[target] = (byte) readBits;
                count = 1;
            } else {
                // The input may return fewer bytes than asked, in which case the loop reads again;
                // the call returns only once min bytes are in.
                count = deflate64Decoder.input.read(buffer, offset + done, min - done);
                if (count == -1) {
                    throw new EOFException("Truncated Deflate64 Stream");
                }
                // Bytes read directly are copied into the window too, keeping it in step with
                // everything handed to the caller.
                for (int index = offset + done; index < offset + done + count; index++) {
                    byte value = buffer[index];
                    byte[] windowBuffer = (byte[]) slidingWindow.buffer;
                    int writePos = slidingWindow.writePos;
                    windowBuffer[writePos] = value;
                    int nextPos = 65535 & (writePos + 1);
                    if (!slidingWindow.full && nextPos < writePos) {
                        slidingWindow.full = true;
                    }
                    slidingWindow.writePos = nextPos;
                }
            }
            this.bytesRead += count;
            done += count;
        }
        return min;
    }

    @Override
    public final int getState() {
        // Reports 2 while bytes of the run remain and 1 once it is exhausted.
        return this.bytesRead < this.totalLength ? 2 : 1;
    }

    @Override
    public final int available() throws IOException {
        long remaining = this.totalLength - this.bytesRead;
        BitInputBuffer bitInputBuffer = this.source.bitBuffer;
        // Counts whole bytes held in the bit buffer plus the input, capped by what remains: 3
        // input bytes and 5 spare bits give (24 + 5) / 8 = 3.
        return (int) Math.min(remaining, ((bitInputBuffer.input.available() * 8L) + bitInputBuffer.bitCount) / 8L);
    }
}
