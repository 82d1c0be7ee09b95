/*
 * Presents either a ByteBuffer or another InputStream through one InputStream API, and the mode
 * set in the constructor decides how every method behaves. In buffer mode, reads, skips, mark and
 * reset all move the buffer's own position, so the buffer holds the read state. In stream mode,
 * calls are passed on to the wrapped stream, and markPosition is reused as the count that
 * available() reports.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

// Mode 0 reads from a ByteBuffer, mode 1 reads from a wrapped InputStream.
public final class BufferedSourceInputStream extends InputStream {

   
    public final Object source;
    /**
     * In buffer mode this is the position saved for reset, and it is -1 until mark() is called. In
     * stream mode it is the answer available() gives: set high at construction and dropped to 0
     * once a read hits end of stream.
     */
    public int markPosition;
	public final int mode;

    public BufferedSourceInputStream(InputStream source) {

		this.mode=1;
        this.source = source;
        markPosition = 1073741824;
    }

	@Override
	public final int available() {
		switch (this.mode) {
			case 0:
				return ((ByteBuffer)this.source).remaining();
			default:
				// Stream mode never asks the wrapped stream here; it reports 1073741824 until a
				// read returns -1, then 0.
				return this.markPosition;
		}
	}

	@Override
	public void close() throws IOException {
		switch (this.mode) {
			default:
				InputStream is = (InputStream)this.source;
				is.close();
				break;
			case 0:
				super.close();
				break;
		}
	}

	@Override
	public void mark(int readlimit) {
		switch (this.mode) {
			default:
				super.mark(readlimit);
				break;
			case 0:
				// The lock is shared with reset() so that a mark and a reset never interleave on
				// the saved position. readlimit is ignored because the buffer still holds the
				// bytes already read.
				synchronized (this) {
					this.markPosition = ((ByteBuffer)source).position();
				}
		}
	}

	@Override
	public boolean markSupported() {
		switch (this.mode) {
			case 0:
				return true;
			default:
				// Stream mode uses the InputStream default, which reports false, so mark() does
				// nothing there and reset() throws.
				return super.markSupported();
		}
	}

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {

        switch (this.mode) {
            default:
                InputStream is = (InputStream)this.source;
                int result = is.read(buffer, byteOffset, byteCount);
                if (result == -1) {
                    this.markPosition = 0;
                }
                return result;
            case 0:
                ByteBuffer buf = ((ByteBuffer)this.source);
                if (!buf.hasRemaining()) {
                    return -1;
                }

                // Clamps to what is left: 10 requested with 4 remaining copies 4 bytes and returns
                // 4. The empty case has already returned -1 above.
                byteCount = Math.min(byteCount, buf.remaining());
                buf.get(buffer, byteOffset, byteCount);
                return byteCount;
        }
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		switch (this.mode) {
			default:
				return super.read(buffer);
			case 1:

				InputStream is = (InputStream)this.source;
				int result = is.read(buffer);
				if (result == -1) {
					this.markPosition = 0;
				}

				return result;
		}
	}

	@Override
	public final int read() throws IOException {
		switch (this.mode) {
			case 0:
				ByteBuffer buffer = (ByteBuffer)this.source;
				return !buffer.hasRemaining() ? -1 : buffer.get() & 255;
			default:
				InputStream is = (InputStream)this.source;
				int result = is.read();
				if (result == -1) {
					this.markPosition = 0;
				}
				return result;
		}
	}

	@Override
	public void reset() throws IOException {
		switch (this.mode) {
			default:
				super.reset();
				break;
			case 0:
				synchronized (this) {
					int pos = this.markPosition;
					// A reset before any mark() fails instead of jumping to position -1.
					if (pos == -1) {
						throw new IOException("Cannot reset to unset mark position");
					} else {
						((Buffer)((ByteBuffer)this.source)).position(pos);
					}
				}
		}
	}

	@Override
	public final long skip(long byteCount) throws IOException {
		switch (this.mode) {
			default:
				InputStream is = (InputStream)this.source;
				return is.skip(byteCount);
			case 0:
				ByteBuffer buffer = (ByteBuffer)this.source;
				if (!buffer.hasRemaining()) {
					return 0L;
				} else {
					// Clamped the same way as read, so skipping 100 with 30 left advances 30 and
					// returns 30.
					byteCount = Math.min(byteCount, buffer.remaining());
					((Buffer)buffer).position((int)((long)buffer.position() + byteCount));
					return byteCount;
				}
		}
	}

	public BufferedSourceInputStream(ByteBuffer buffer) {
		this.mode=0;
		this.markPosition=-1;
		this.source = buffer;
	}
}
