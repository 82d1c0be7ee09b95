package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * An operand of an expression: it gives its value in either calculation mode when the context
 * asks for it.
 */
public abstract class ExpressionToken extends Span {

    public ExpressionToken(byte type, int start, int end) {
        super(type, start, end);
    }

    public abstract BigDecimal toBigDecimal(ExecutionContext context);

    public abstract double toDouble(ExecutionContext context);

    /** False when the value depends on the context (references and names). */
    public boolean isConstant() {
        return true;
    }

    /** True when the tokenizer must read this span's characters again. */
    public boolean shouldRescan() {
        return false;
    }
}
