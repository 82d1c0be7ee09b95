/*
 * Expression token of type 6 whose value is another line's result, fetched by index from the
 * ExecutionContext at evaluation time.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class LineReferenceToken extends ExpressionToken {
    public final int referenceIndex;

    public LineReferenceToken(int referenceIndex, int offset, int length) {
        super((byte)6, offset, length);
        this.referenceIndex = referenceIndex;
    }

    @Override
    public final boolean isConstant() {
        // Never constant, since the value changes with the context's results.
        return false;
    }

    @Override
    public final double toDouble(ExecutionContext context) {
        return context.getResult(this.referenceIndex).doubleValue();
    }

    @Override
    public final BigDecimal toBigDecimal(ExecutionContext context) {
        Number result = context.getResult(this.referenceIndex);
        if (result instanceof BigDecimal) {
            return (BigDecimal)result;
        }
        // Results must be BigDecimal or Double; BigDecimal.valueOf uses the double's shortest
        // text, so 0.1 becomes 0.1 rather than its full binary expansion.
        return BigDecimal.valueOf(((Double) result).doubleValue());
    }

    @Override
    public final String toString() {
        return "LineReferenceToken:" + this.referenceIndex + super.toString();
    }
}
