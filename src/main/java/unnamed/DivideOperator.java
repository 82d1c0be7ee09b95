/*
 * An operator that divides the first operand by the second, rounding to the execution context's
 * MathContext.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class DivideOperator extends BigDecimalOperand {
    @Override
    public final BigDecimal evaluate(ExecutionContext executionContext, BigDecimal... operands) {
        // compareTo ignores scale, so 0, 0.0 and 0.00 are all rejected. BigDecimal.equals would
        // miss the last two.
        if (BigDecimal.ZERO.compareTo(operands[1]) == 0) {
            throw new ArithmeticException("Division by zero!");
        }
        // The MathContext bounds the result's precision. Without it, 1/3 would throw because the
        // decimal never ends.
        return operands[0].divide(operands[1], executionContext.getMathContext());
    }

    public DivideOperator(String name, int precedence, int operandCount, boolean leftAssociative, boolean unary) {
        super(name, precedence, operandCount, leftAssociative, unary);
    }
}
