package unnamed;

import org.chromium.net.CronetException;

/**
 * Concrete CronetException that can be raised with a message and a cause.
 */
public final class CronetRequestException extends CronetException {

  /** Creates an exception with the given message and cause. */
  public CronetRequestException(String message, Throwable cause) {
    super(message, cause);
  }
}
