/*
 * Calculator function that reads its first argument as an exact long and returns that value's
 * bitwise complement, kept to a bit width derived from the base-2 logarithm rounded up.
 * longValueExact throws ArithmeticException for fractional or out-of-range arguments.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;

public final class TruncateFunction extends BigDecimalOperand {
   public TruncateFunction(String name, int minArgs, int maxArgs, boolean firstFlag, boolean secondFlag) {
      super(name, minArgs, maxArgs, firstFlag, secondFlag);
   }

   @Override
   public final BigDecimal evaluate(ExecutionContext context, BigDecimal... args) {
      long value = args[0].longValueExact();
      int bitCount;
      // log2(1) is 0, and a shift of 64 acts as a shift of 0 in Java, so 1 is given one bit
      // instead: ~1 kept to one bit is 0.
      if (value == 1L) {
         bitCount = 1;
      } else {
         bitCount = (int)Math.ceil(MathUtils.log2(value));
      }

      // invert the value and keep only the low bits it occupies
      int shift = 64 - bitCount;
      long inverted = ~value;
      // Example: for 5, ceil(log2 5) is 3 and the shift is 61; ~5 ends in binary 010, and shifting
      // left then unsigned right by 61 keeps those three bits, giving 2.
      return BigDecimal.valueOf(inverted << shift >>> shift);
   }
}
