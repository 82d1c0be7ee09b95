/*
 * Base of the BigDecimal-mode operators: the constructor hands the parsing attributes to
 * Expression, and each subclass supplies evaluate.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

/**
 * An operator computed in BigDecimal under the context's MathContext.
 */
public abstract class BigDecimalOperand extends Expression {

    public BigDecimalOperand(String symbol, int precedence, int operandCount, boolean leftAssociative, boolean isPostfix) {
        super(symbol, precedence, operandCount, leftAssociative, isPostfix);
    }

    /**
     * Operands arrive left operand first.
     */
    public abstract BigDecimal evaluate(ExecutionContext context, BigDecimal... operands);
}
