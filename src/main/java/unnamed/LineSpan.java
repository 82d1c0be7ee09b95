package unnamed;

/**
 * A pair: a line's expression text and its result text, or a conversion's from and to units.
 */
public final class LineSpan {
    public final Object expression;
    public final Object result;

    public LineSpan(Object expression, Object result) {
        this.expression = expression;
        this.result = result;
    }
}
