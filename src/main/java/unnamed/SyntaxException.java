package unnamed;

/**
 * A line whose tokens cannot form an expression, such as a subtotal keyword that does not stand
 * alone or a character the tokenizer cannot read.
 */
public final class SyntaxException extends ExpressionException {

    public SyntaxException() {
        super("Syntax error");
    }

    public SyntaxException(String message) {
        super(message);
    }
}
