/*
 * Reads and writes whole streams as UTF-8 text. readString leaves its stream open for the caller
 * to close, while write always closes its stream through closeQuietly, in a finally block, even
 * when the write throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a stream as UTF-8 text and closes streams without reporting failures.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream; decoding after every chunk is gathered keeps a
        // multi-byte character split across two 8192-byte reads intact.
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is a no-op; only IOException is swallowed, and a runtime exception from close still
        // propagates.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Writes the text as UTF-8 and closes the stream. */
    public static void write(String text, java.io.OutputStream out) throws IOException {
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            closeQuietly(out);
        }
    }
}
