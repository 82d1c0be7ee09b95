package unnamed;

/**
 * A line that cannot be evaluated: unknown name, bad syntax or a wrong operand.
 */
public class ExpressionException extends RuntimeException {

    public ExpressionException(String message) {
        super(message);
    }
}
