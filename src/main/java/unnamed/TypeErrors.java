package unnamed;

/**
 * Throws the IllegalArgumentException for a Number of an unexpected class.
 */
public final class TypeErrors {

    private TypeErrors() {
    }

    public static void unexpectedType(Class<?> type, String message) {
        throw new IllegalArgumentException(type.getName() + message);
    }
}
