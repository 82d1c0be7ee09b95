/*
 * Left-shifts the first operand by the second when both are whole numbers; otherwise it reports an
 * error and yields 0. The first operand becomes a long before the shift.
 */
package unnamed;

import com.aldelio.notecal.engine.utils.MathUtils;

public final class LeftShiftFunction extends DoubleOperand {
  public LeftShiftFunction(final String symbol, final int precedence, final int arity, final boolean leftAssociative, final boolean unary) {
   super(symbol, precedence, arity, leftAssociative, unary);
  }

  @Override
  public final double apply(final double... operands) {
    if(!MathUtils.isInteger(operands[0])) {
      ErrorReporter3.reportError("Operand for left shift has to be an integer");
      return 0.0D;
    } else if(!MathUtils.isInteger(operands[1])) {
      ErrorReporter3.reportError("Operand for left shift has to be an integer");
      return 0.0D;
    } else {
      int shift = (int)operands[1];
      // Java uses only the low six bits of a long shift count, so a shift of 64 acts like 0; 3
      // shifted by 2 gives 12.0.
      return (double)((long)operands[0] << shift);
    }
  }
}
