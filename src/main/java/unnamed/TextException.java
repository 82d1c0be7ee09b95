package unnamed;

/**
 * An exception with a detail message.
 */
public final class TextException extends BaseTextException {

    /**
     * Create a {@code TextException} with a detail message.
     *
     * @param message the detail message
     */
    public TextException(String message) {
        super(message);
    }
}
