package unnamed;

import java.math.BigDecimal;

/**
 * Rounds a double to a number of decimals with a BigDecimal rounding mode constant, through its
 * shortest decimal form, so 2.675 at two decimals half up gives 2.68.
 */
public final class DoubleRounding {

    private DoubleRounding() {
    }

    @SuppressWarnings("deprecation")
    public static double round(int scale, int roundingMode, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
    }
}
