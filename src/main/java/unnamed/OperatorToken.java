package unnamed;

/**
 * A one-symbol token without a value: the argument separator (19), the subtotal keyword (23) or
 * the intermediate-expression mark (24). kind tells which.
 */
public final class OperatorToken extends Span {
    public final int kind;

    public OperatorToken(byte type, int start, int end, int kind) {
        super(type, start, end);
        this.kind = kind;
    }
}
