/*
 * Owns one output stream tied to a cache entry and closes it at most once, sending any close
 * failure to a log sink instead of throwing. The other fields are held for callers; close uses
 * only closed, outputStream and errorReporter.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheFileWriter {
  public final int index;
  public final String path;
  public final CallbackPair storageItem;
  public final Handler handler;
  public final com.five_corp.ad.internal.storage.h storage;
  public final DelegatingCallback errorReporter;
  /**
   * Set by close before the stream is touched, so a second call returns at once even if the first
   * attempt failed.
   */
  public boolean closed;
  public FileOutputStream outputStream;

  public CacheFileWriter(
      int index,
      String path,
      CallbackPair storageItem,
      Handler handler,
      com.five_corp.ad.internal.storage.h storage,
      DelegatingCallback errorReporter) {
    this.index = index;
    this.path = path;
    this.storageItem = storageItem;
    this.handler = handler;
    this.storage = storage;
    this.errorReporter = errorReporter;
    this.closed = false;
    this.outputStream = null;
  }

  /** Closes the stream once; a failure while closing is reported instead of thrown. */
  public final void close() {
     if (closed) {
      return;
    }
    this.closed = true;
     if ((this.outputStream != null)) {
        try {
           this.outputStream.close();
        } catch (IOException e) {
           this.errorReporter.getClass();
           String s = e + " - " + Log.getStackTraceString(e);
           ((LogEventSink) this.errorReporter.delegate).notifyTimestamp(new ErrorLogEntry(6, null, null, s));

        }
        // Cleared whether or not close threw, so the stream is dropped after the first attempt.
        this.outputStream = null;
     }

  }
}
