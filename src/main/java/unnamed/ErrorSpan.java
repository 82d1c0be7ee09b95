package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * A word the tokenizer cannot read as a number, name, function or operator. It may stand left of
 * "=" to become a new variable; anywhere else evaluating it fails with "unknown name".
 */
public final class ErrorSpan extends ExpressionToken {
    public final String name;
    public final boolean hasPrefixSpace;

    public ErrorSpan(int start, int end, String name, boolean hasPrefixSpace) {
        super((byte) 20, start, end);
        this.name = name;
        this.hasPrefixSpace = hasPrefixSpace;
    }

    @Override
    public BigDecimal toBigDecimal(ExecutionContext context) {
        throw new ExpressionException("Unknown name: " + name);
    }

    @Override
    public double toDouble(ExecutionContext context) {
        throw new ExpressionException("Unknown name: " + name);
    }

    @Override
    public boolean isConstant() {
        return false;
    }

    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public String toString() {
        return "ErrorSpan:" + name + super.toString();
    }
}
