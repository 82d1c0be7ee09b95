/*
 * Feeds bytes from a stream into the inherited code and range fields. The constructor requires a
 * zero lead byte and loads the next four bytes as the code, and normalize shifts in one more byte
 * whenever the top byte of range is empty.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BufferedBitReader extends Frame {

    public final DataInputStream input;

    public BufferedBitReader(InputStream input) {
        try {
            this.input = new DataInputStream(input);
            if (this.input.readUnsignedByte() != 0) {
                throw new CorruptDataException();
            }

            this.code = this.input.readInt();
            // -1 sets all 32 bits of range.
            this.range = -1;
        } catch (Throwable thrown) {
            // Any failure, including an IOException or a nonzero lead byte, is rethrown as the
            // same object without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void normalize() throws IOException {
        // Runs when range is below 2^24 as an unsigned value; e.g. 0x00FFFFFF becomes 0xFFFFFF00
        // as one byte is shifted into code, and only one byte is read per call.
        if ((this.range & -16777216) == 0) {
            this.code = (this.code << 8) | this.input.readUnsignedByte();
            this.range <<= 8;
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
