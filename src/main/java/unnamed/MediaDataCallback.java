/*
 * Callback that points a MediaExtractor or a MediaMetadataRetriever at a data source given as an
 * untyped object; only the extractor variant may throw IOException.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaDataCallback {
    void setExtractorSource(MediaExtractor mediaExtractor, Object obj) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj);
}
