package unnamed;

/**
 * Rejects a bad argument or input: every member throws IllegalArgumentException with the message.
 */
public final class ErrorReporter3 {

    private ErrorReporter3() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) { illegalArgument(message); }
    public static void raise(String message) { illegalArgument(message); }
    public static void report(String message) { illegalArgument(message); }
    public static void reportError(String message) { illegalArgument(message); }
    public static void warn(String message) { illegalArgument(message); }
}
