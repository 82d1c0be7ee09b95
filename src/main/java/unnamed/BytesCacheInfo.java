package unnamed;

import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;

/**
 * A cached HTTP response body and the time it was fetched.
 */
public final class BytesCacheInfo {
    public final String data;
    public final long timestamp;

    public BytesCacheInfo(String data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    /** Stored as the timestamp, a newline, then the body. */
    public static final class Serializer implements CacheSerializer<BytesCacheInfo> {

        @Override
        public BytesCacheInfo fromString(String text) {
            int newline = text.indexOf('\n');
            return new BytesCacheInfo(text.substring(newline + 1), Long.parseLong(text.substring(0, newline)));
        }

        @Override
        public String toString(BytesCacheInfo info) {
            return info.timestamp + "\n" + info.data;
        }
    }
}
