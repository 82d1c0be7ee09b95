/*
 * Checks a message before use: checkInitialized throws an InvalidMessageException for a message
 * that is not initialized, reusing the text of the message's own uninitialized-message exception,
 * and lets a null message pass without error.
 */
package unnamed;

public final class MessageValidator implements MessageChecker {

    public final Message2 message;

    public static final Logger4 logger = Logger4.getDefault();

    public MessageValidator(Message2 message) {
        this.message = message;
    }

    public static void checkInitialized(Message2 message) throws InvalidMessageException {
        if (message != null && !message.isInitialized()) {
            Throwable error = message.newUninitializedMessageException();
            throw new InvalidMessageException(error.getMessage());
        }
    }
}
