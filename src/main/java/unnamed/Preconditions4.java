package unnamed;

/**
 * Throws the IllegalStateException for a value no branch expects.
 */
public final class Preconditions4 {

    private Preconditions4() {
    }

    public static void fail(Object value, String message) {
        throw new IllegalStateException(value + message);
    }
}
