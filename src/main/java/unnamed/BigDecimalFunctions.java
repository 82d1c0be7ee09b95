package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * π to 400 significant digits, above the largest BigDecimal precision a note uses.
 */
public final class BigDecimalFunctions {

    public static final BigDecimal PI = BigDecimalMath.pi(new MathContext(400));

    private BigDecimalFunctions() {
    }
}
