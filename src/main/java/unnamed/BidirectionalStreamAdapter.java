/*
 * Adapts a platform android.net.http.BidirectionalStream to the Cronet
 * ExperimentalBidirectionalStream type. Each lifecycle and I/O call goes unchanged to the wrapped
 * stream. The callback, URL and header collection are kept only so that failures can be reported
 * with that request context.
 */
package unnamed;

import android.net.http.BidirectionalStream;

import java.nio.ByteBuffer;
import java.util.Collection;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalBidirectionalStream;

public final class BidirectionalStreamAdapter extends ExperimentalBidirectionalStream {

    public final BidirectionalStream stream;
    public final bxa callback;
    public final String url;
    public final Collection headers;

    public BidirectionalStreamAdapter(
            BidirectionalStream stream,
            bxa callback,
            String url,
            Collection headers) {
        this.stream = stream;
        this.callback = callback;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Passes the stored callback, URL and headers to bya.a, with null in the fourth position,
     * followed by the given event, code and exception.
     */
    public final void reportError(int event, gza code, CronetException e) {
        bya.a(this.callback, this.url, this.headers, null, event, code, e);
    }

    @Override
    public void cancel() {
        this.stream.cancel();
    }

    @Override
    public void flush() {
        this.stream.flush();
    }

    @Override
    public boolean isDone() {
        return this.stream.isDone();
    }

    @Override
    public void read(ByteBuffer buffer) {
        this.stream.read(buffer);
    }

    @Override
    public void start() {
        this.stream.start();
    }

    @Override
    public void write(ByteBuffer buffer, boolean endOfStream) {
        this.stream.write(buffer, endOfStream);
    }
}
