/*
 * Each helper throws IllegalArgumentException with a message built from its arguments and never
 * returns normally.
 */
package unnamed;

/**
 * Throws the IllegalArgumentException of a calculation function whose arguments are not usable.
 */
public final class ArgumentErrors {

    private ArgumentErrors() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void outOfRange(Object value, String message) {
        throw new IllegalArgumentException(value + message);
    }

    /**
     * Both operand helpers produce e.g. "Invalid operands: 5P7", but the operator comes first here
     * and last in invalidIntOperands.
     */
    public static void invalidOperands(String operator, long n, long r) {
        throw new IllegalArgumentException("Invalid operands: " + n + operator + r);
    }

    public static void invalidIntOperands(int n, int r, String operator) {
        throw new IllegalArgumentException("Invalid operands: " + n + operator + r);
    }
}
