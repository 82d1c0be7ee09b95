/*
 * Streams bytes from a file handle into a segmented sink, starting at a given offset and advancing
 * its own position after each read. Several sources can share one zo4. Seeks and reads are
 * synchronized on the handle so they do not interleave. close decrements the handle's count b
 * under its lock and closes d only when b reaches zero and a is true.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileSegmentSource implements k78 {

    public final zo4 fileHandle;
    public long position;

    public boolean closed;

    public FileSegmentSource(zo4 fileHandle, long startPosition) {
        this.fileHandle = fileHandle;
        this.position = startPosition;
    }

    @Override public final long read(tn0 sink, long byteCount) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        zo4 fileHandle = this.fileHandle;
        long startPosition = position;
        // A byteCount of zero skips the loop and returns 0; a negative one throws.
        if(!(byteCount >= 0)) { throw new IllegalArgumentException(("byteCount < 0: " + byteCount)); }
        long endPosition = startPosition + byteCount;
        long currentPosition = startPosition;
        while (currentPosition < endPosition) {
            ar7 tail = sink.b0(1);
            byte[] data = tail.a;
            int offset = tail.c;
            // Each pass fills at most the rest of the 8192-byte tail. Asking for 10000 bytes with
            // an empty tail reads 8192, then 1808 into a new segment.
            int byteCountToRead = (int) Math.min(endPosition - currentPosition, 8192 - offset);
            int bytesRead;
            try {
                synchronized (fileHandle) {
                    fileHandle.d.seek(currentPosition);
                    bytesRead = 0;
                    while (bytesRead < byteCountToRead) {
                        int result = fileHandle.d.read(data, offset + bytesRead, byteCountToRead - bytesRead);
                        // End of file after some bytes gives this chunk a short count; only an
                        // immediate end marks it as -1.
                        if (result == -1) {
                            if (bytesRead == 0) {
                                bytesRead = -1;
                            }
                            break;
                        }
                        bytesRead += result;
                    }
                }
            } catch (IOException e) {
                throw FileSegmentSource.<RuntimeException>sneakyThrow(e);
            }
            if (bytesRead == -1) {
                if (tail.b == tail.c) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    sink.a = tail.a();
                    dr7.a(tail);
                }
                // -1 is returned only when this call read nothing; otherwise the bytes already
                // read are returned.
                if (startPosition == currentPosition) {
                    return -1;
                } else {
                    break;
                }
            }
            tail.c += bytesRead;
            currentPosition += bytesRead;
            sink.b_3 += bytesRead;
        }
        long bytesRead = currentPosition - startPosition;
        if (bytesRead != -1) {
            // Advancing by the count read makes the next read continue where this one stopped.
            position += bytesRead;
        }
        return bytesRead;
    }

    @Override public final iw8 timeout() {
        return iw8.d;
    }

    @Override public final void close() throws IOException {
        // Repeated closes return early, so each source decrements the count once.
        if (closed) return;
        closed = true;
        zo4 fileHandle = this.fileHandle;
        ReentrantLock lock = fileHandle.c;
        lock.lock();
        try {
            if (--fileHandle.b != 0 || !fileHandle.a) return;
        } finally {
            lock.unlock();
        }
        // The file is closed after the lock is released, under the handle's monitor, so it cannot
        // interrupt a read between its seek and read.
        synchronized (fileHandle) {
            fileHandle.d.close();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
