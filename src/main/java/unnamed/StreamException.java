/*
 * An IOException whose retryable flag, false by default, tells callers whether to retry.
 */
package unnamed;

import java.io.IOException;

public class StreamException extends IOException {

    public boolean retryable;

    public StreamException(String error) {
        super(error);
    }

    public StreamException(String error, Throwable cause) {
        super(error, cause);
    }
}
