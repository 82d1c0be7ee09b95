package unnamed;

/**
 * A calculation that has no result: code 3 for a statistic of no values, 7 for an infinite
 * value.
 */
public final class CalculationException extends ExpressionException {
    public final byte kind;
    public final int code;

    public CalculationException(byte kind, int code) {
        super(code == 3 ? "No values" : code == 7 ? "Infinite value" : "Calculation error " + code);
        this.kind = kind;
        this.code = code;
    }
}
