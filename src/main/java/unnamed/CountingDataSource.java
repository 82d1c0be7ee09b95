/*
 * Passes every call straight through to the upstream source. Along the way it adds each successful
 * read's byte count to bytesRead, which open and close never reset, so the total spans successive
 * opens. uri holds the request's URI while upstream.open runs and is then replaced by the
 * upstream's own URI.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * An {@link ByteDataSource} that keeps track of the number of bytes read.
 */
public final class CountingDataSource implements ByteDataSource {

    public final ByteDataSource upstream;

    public long bytesRead;

    public Uri uri;

    /**
     * Creates a {@link CountingDataSource} reading from {@code upstream}.
     *
     * @param upstream The upstream {@link ByteDataSource}.
     */
    public CountingDataSource(ByteDataSource upstream) {
        this.upstream = upstream;
        uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override
    public final long open(SourceRequest dataSpec) throws UnsupportedEncodingException, SourceException, ResponseException {
        // Set before upstream.open, so the request URI is kept if open throws; after a successful
        // open it becomes the upstream's URI.
        uri = dataSpec.uri;
        Collections.emptyMap();
        long bytesRemaining = upstream.open(dataSpec);
        uri = getUri();
        getResponseHeaders();
        return bytesRemaining;
    }

    @Override
    public final void addTransferListener(TransferObserver transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() throws CloseException, CacheReadException, FileReadException, ContentReadException {
        upstream.close();
    }

    @Override
    public final int read(byte[] target, int offset, int length) {
        int bytesRead = upstream.read(target, offset, length);
        // -1 marks end of input and is not counted; reads returning 100, 50 and -1 leave bytesRead
        // at 150.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }
}
