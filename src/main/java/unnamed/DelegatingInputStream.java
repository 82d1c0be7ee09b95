/*
 * Forwards every InputStream call to stream. IOExceptions from read and skip are stored in
 * lastException before being rethrown, so a caller can inspect the failure after the stream has
 * been handed to other code.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class DelegatingInputStream extends InputStream {

    /**
     * Static deque created empty in the initializer.
     */
    public static final ArrayDeque POOL;

    public SourceStream stream;

    static {

        char[] chars = ArrayUtils.CHARS;
        POOL = new ArrayDeque(0);
    }

    /**
     * Holds the most recent failure from read or skip; the code shown only ever overwrites it,
     * never clears it.
     */
    public IOException lastException;

    @Override
    public final int available() {
        return this.stream.available();
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final void mark(int i) {
        this.stream.mark(i);
    }

    @Override
    public final boolean markSupported() {
        // Throws NullPointerException when no delegate is set, and otherwise reports true whatever
        // the delegate supports.
        this.stream.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            // keeps the catch below legal for a delegate method without a throws clause
            if (false) {
                throw (IOException) null;
            }
            return this.stream.read();
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }

    @Override
    public final void reset() {
        // reset holds this instance's monitor while the delegate resets; mark does not.
        synchronized (this) {
            this.stream.reset();
        }
    }

    @Override
    public final long skip(long j) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.stream.skip(j);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        try {
            // The only read without the dead throw; the delegate's declared IOException already
            // keeps the catch legal.
            return this.stream.read(bArr);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.stream.read(bArr, i, i2);
        } catch (IOException e) {
            this.lastException = e;
            throw e;
        }
    }
}
