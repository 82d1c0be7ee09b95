/*
 * Binary operator that shifts the first operand right by the second, after checking that both are
 * whole numbers.
 */
package unnamed;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class RightShiftOperator extends DoubleOperand {

    public RightShiftOperator(
            String symbol, int precedence, int operandCount,
            boolean leftAssociative, boolean unaryOperator) {
        super(symbol, precedence, operandCount, leftAssociative, unaryOperator);
    }

    @Override
    public final double apply(double ... operands) {
        double value = operands[0];
        double shift = operands[1];
        // Both operands must pass MathUtils.isInteger. Otherwise the error is reported and 0.0 is
        // returned.
        if (MathUtils.isInteger(value)) {
            if (MathUtils.isInteger(shift)) {
                // An arithmetic shift on a long keeps the sign: 20 >> 2 gives 5 and -8 >> 1 gives
                // -4. Java uses only the low six bits of a long shift count, so 4 >> 65 gives 2.
                return (long) value >> (int) shift;
            }
            ErrorReporter3.illegalArgument(
                    "Operand for right shift has to be an integer");
            return 0.0d;
        }
        ErrorReporter3.illegalArgument(
                "Operand for right shift has to be an integer");
        return 0.0d;
    }
}
