package unnamed;

/**
 * Throws the ArithmeticException for a number a conversion cannot take.
 */
public final class NumberErrors {

    private NumberErrors() {
    }

    public static void invalidNumber(Object number, String message) {
        throw new ArithmeticException(message + number);
    }
}
