package unnamed;

/**
 * An operator in a line; an implicit '*' spans -1..-1.
 */
public final class ExpressionToken2 extends Span {
    public final Expression operator;

    public ExpressionToken2(Expression operator, int start, int end) {
        super((byte) 15, start, end);
        this.operator = operator;
    }

    @Override
    public String toString() {
        return "Operator:" + operator.symbol + super.toString();
    }
}
