/*
 * Drops a fixed number of frames from the start of the stream and holds back the last
 * trimEndFrames frames, counting removed frames in trimmedFrames. Only encoding 2 is accepted, and
 * configure reports NOT_SET when both trim counts are zero. queueInput builds the output, and once
 * the stream has ended getOutput releases any bytes still held.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SilenceTrimmingProcessor extends BufferedAudioProcessor {
    public boolean configured;
    public byte[] pendingBuffer;
    public int pendingBytes;
    public int skipRemaining;
    public int trimEndFrames;
    public int trimStartFrames;
    public long trimmedFrames;

    @Override
    public final AudioFormatSpec configure(AudioFormatSpec format) throws UnhandledFormatException {
        if (format.encoding != 2) {
            throw new UnhandledFormatException(format);
        }
        this.configured = true;
        if (this.trimStartFrames == 0 && this.trimEndFrames == 0) {
            return AudioFormatSpec.NOT_SET;
        }
        return format;
    }

    @Override
    public final void onStart() {
        // Sizes are set only after a fresh configure. With 4-byte frames, trimStartFrames 10 and
        // trimEndFrames 2, skipRemaining becomes 40 and pendingBuffer holds 8 bytes.
        if (this.configured) {
            this.configured = false;
            this.pendingBuffer = new byte[this.trimEndFrames * inputFormat.bytesPerFrame];
            this.skipRemaining = inputFormat.bytesPerFrame * this.trimStartFrames;
        }
        this.pendingBytes = 0;
    }

    @Override
    public final void onEnd() {
        // While configured is set, held bytes are counted as trimmed whole frames and dropped.
        if (this.configured) {
            int i = this.pendingBytes;
            if (i > 0) {
                this.trimmedFrames += (long) (i / inputFormat.bytesPerFrame);
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public final void clearBuffer() {
        this.pendingBuffer = StringUtils.EMPTY_BYTE_ARRAY;
    }

    @Override
    public final ByteBuffer getOutput() {
        int i;
        // After the end of input, any held bytes are emitted as one last buffer.
        if (super.isEnded() && (i = this.pendingBytes) > 0) {
            replaceOutputBuffer(i).put(this.pendingBuffer, 0, this.pendingBytes).flip();
            this.pendingBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public final boolean isEnded() {
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int iPosition = byteBuffer.position();
        int iLimit = byteBuffer.limit();
        int i = iLimit - iPosition;
        if (i != 0) {
            // Skip the bytes still to be trimmed from the start
            int iMin = Math.min(i, this.skipRemaining);
            this.trimmedFrames += (long) (iMin / inputFormat.bytesPerFrame);
            this.skipRemaining -= iMin;
            byteBuffer.position(iPosition + iMin);
            if (this.skipRemaining <= 0) {
                int i2 = i - iMin;
                int length = this.pendingBuffer.length;
                // With an 8-byte hold full and 12 new bytes, outputSize is 12: all 8 held bytes go
                // out first, then 4 input bytes, and the last 8 input bytes become the new hold.
                int outputSize = (this.pendingBytes + i2) - length;
                ByteBuffer output = replaceOutputBuffer(outputSize);
                int fromPending = StringUtils.constrain(outputSize, 0, this.pendingBytes);
                output.put(this.pendingBuffer, 0, fromPending);
                int fromInput = StringUtils.constrain(outputSize - fromPending, 0, i2);
                byteBuffer.limit(byteBuffer.position() + fromInput);
                output.put(byteBuffer);
                byteBuffer.limit(iLimit);
                int i3 = i2 - fromInput;
                int i4 = this.pendingBytes - fromPending;
                this.pendingBytes = i4;
                byte[] bArr = this.pendingBuffer;
                System.arraycopy(bArr, fromPending, bArr, 0, i4);
                byteBuffer.get(this.pendingBuffer, this.pendingBytes, i3);
                this.pendingBytes += i3;
                output.flip();
            }
        }
    }
}
