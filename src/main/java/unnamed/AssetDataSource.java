/*
 * Reads a bundled asset through the AssetManager as a byte stream. open maps the Uri path to an
 * asset name, opens it, skips to the requested position and works out how many bytes may be read;
 * read hands out chunks bounded by that count; close releases the stream. The base class is told
 * of each stage in order: transferStarted after a successful open, bytesTransferred after each
 * read, and transferEnded on close, with the opened flag making sure transferEnded only follows a
 * matching start.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A data source for reading local assets.
 */
public final class AssetDataSource extends BaseDataSource {

    public final AssetManager assets;

    public Uri uri;
    public InputStream inputStream;
    /**
     * Bytes still allowed to be read, or -1 when the length is unknown; read clamps requests to it
     * and returns -1 once it reaches 0.
     */
    public long bytesRemaining;
    public boolean opened;

    public AssetDataSource(Context context) {
        super(/* isNetwork= */ false);
        assets = context.getAssets();
    }

    @Override
    public long open(DataSpec dataSpec) throws DataSourceException {
        try {
            Uri uri = dataSpec.uri;
            long position = dataSpec.position;
            this.uri = uri;
            String path = uri.getPath();
            if (path.startsWith("/android_asset/")) {
                // Drops the 15-character prefix "/android_asset/", so "/android_asset/a/b.ogg"
                // opens "a/b.ogg"; any other path loses only its single leading slash.
                path = path.substring(/* beginIndex= */ 15);
            } else if (path.startsWith("/")) {
                path = path.substring(/* beginIndex= */ 1);
            }
            releaseStream();
            inputStream = assets.open(path, AssetManager.ACCESS_RANDOM);
            long skipped = inputStream.skip(position);
            // If the stream skipped fewer bytes than asked, for instance when position lies past
            // the end of the asset, open fails instead of reading from the wrong place.
            if (skipped < position) {
                // The requested position could not be reached.
                throw new DataSourceException(2008, null);
            }
            if (dataSpec.length != -1) {
                bytesRemaining = dataSpec.length;
            } else {
                // With no requested length, the stream's available() count becomes the bound.
                bytesRemaining = inputStream.available();
                // Integer.MAX_VALUE from available() is treated as an unknown length.
                if (bytesRemaining == Integer.MAX_VALUE) {
                    bytesRemaining = -1;
                }
            }
        } catch (DataSourceException e) {
            // Rethrown as is, so the code it was built with is kept.
            throw e;
        } catch (IOException e) {
            // A missing asset gets its own error code; every other I/O failure shares the general
            // one.
            throw new DataSourceException(
                    e instanceof FileNotFoundException
                            ? 2005
                            : 2000,
                    e);
        }

        // Set only after every step above succeeded, so a failed open never leads close to call
        // transferEnded.
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public void close() throws DataSourceException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new DataSourceException(2000, e);
        } finally {
            // Inside finally, so the stream reference is dropped and the transfer ended even when
            // closing the stream throws.
            inputStream = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws DataSourceException {
        // A zero-length request returns 0 even at the end of data; only a real request at the end
        // gets -1.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }

        int bytesRead;
        try {
            if (bytesRemaining != -1) {
                // Clamps to what is left: with 100 bytes remaining and a 4096-byte request, at
                // most 100 are read. The cast cannot overflow because the minimum is never larger
                // than readLength.
                readLength = (int) Math.min(bytesRemaining, readLength);
            }
            bytesRead = inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new DataSourceException(2000, e);
        }
        if (bytesRead == -1) {
            // End of stream is passed on without touching the counter or reporting a transfer.
            return -1;
        }
        if (bytesRemaining != -1) {
            bytesRemaining -= bytesRead;
        }

        bytesTransferred(bytesRead);
        return bytesRead;
    }
}
