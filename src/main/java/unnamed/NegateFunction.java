/*
 * Operator whose evaluate returns the first operand negated, ignoring any further operands; an
 * empty operand array throws ArrayIndexOutOfBoundsException. The constructor passes all five
 * arguments to BigDecimalOperand.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;

import java.math.BigDecimal;

public final class NegateFunction extends BigDecimalOperand {

    @Override
    public final BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
        return operands[0].negate();
    }

    public NegateFunction(String name, int numberOfOperands, int argumentOrder, boolean leftAssoc, boolean notCommutative) {
        super(name, numberOfOperands, argumentOrder, leftAssoc, notCommutative);
    }
}
