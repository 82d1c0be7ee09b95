/*
 * A tagged exception whose constructors always pass a tag of 0, with or without a cause.
 */
package unnamed;

public final class InputException extends TaggedException {
    public InputException(String message) {
        super(message, 0);
    }

    public InputException(String message, Throwable cause) {
        super(message, cause, 0);
    }
}
