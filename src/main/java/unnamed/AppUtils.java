package unnamed;

import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The app's tax arithmetic. The SDK helpers that stood beside it in this class are in
 * AppUtilsOther, out of the build.
 */
public abstract class AppUtils {

    /**
     * Splits an amount that already includes tax into the net amount and the tax.
     */
    public static android.util.Pair splitIncludedTax(BigDecimal amount, BigDecimal rate,
            com.aldelio.notecal.model.RoundingMode mode, int scale) {
        // An infinite amount cannot be split and gives null.
        if (MathUtils.isInfinite(amount)) {
            return null;
        }
        RoundingMode down = RoundingMode.DOWN;
        // One digit past scale is kept by truncation before dividing, e.g. with scale 2, 110.4567
        // becomes 110.456.
        BigDecimal truncated = amount.setScale(scale + 1, down);
        com.aldelio.notecal.model.RoundingMode netMode = com.aldelio.notecal.model.RoundingMode.HALF_UP;
        com.aldelio.notecal.model.RoundingMode up = com.aldelio.notecal.model.RoundingMode.UP;
        // the net amount is rounded the opposite way of the tax
        if (mode == up) {
            netMode = com.aldelio.notecal.model.RoundingMode.DOWN;
        } else if (mode == com.aldelio.notecal.model.RoundingMode.DOWN) {
            netMode = up;
        }
        // Precision is the digit count of the truncated amount plus decimal128's 34 digits, so the
        // quotient is rounded far past scale and only the final rounding below rounds it to scale.
        MathContext context = new MathContext(truncated.precision() + MathContext.DECIMAL128.getPrecision(),
                netMode.getMode());
        BigDecimal hundred = MathUtils.BIG_DECIMAL_100;
        // net = amount / (1 + rate/100). Amount 110 at rate 10 with scale 0 gives 110.0 / 1.1 =
        // 100 and a tax of 10.
        BigDecimal net = truncated.divide(rate.add(hundred).divide(hundred, context), context);
        BigDecimal tax = truncated.subtract(net);
        // Net and tax are each rounded to scale. In the first two cases they are rounded in
        // opposite directions.
        switch (netMode.ordinal()) {
            case 0:
                net = net.setScale(scale, RoundingMode.UP);
                tax = tax.setScale(scale, down);
                break;
            case 1:
                net = net.setScale(scale, down);
                tax = tax.setScale(scale, RoundingMode.UP);
                break;
            case 2:
                net = net.setScale(scale, RoundingMode.HALF_UP);
                tax = tax.setScale(scale, RoundingMode.HALF_UP);
                break;
            case 3:
                net = net.setScale(scale, down);
                tax = tax.setScale(scale, RoundingMode.HALF_EVEN);
                break;
            default:
                break;
        }
        return new android.util.Pair<>(net, tax);
    }

    /**
     * Adds tax to a net amount and returns the total and the tax.
     */
    public static android.util.Pair addTax(BigDecimal amount, BigDecimal rate,
            com.aldelio.notecal.model.RoundingMode mode, int scale) {
        if (MathUtils.isInfinite(amount)) {
            return null;
        }
        BigDecimal hundred = MathUtils.BIG_DECIMAL_100;
        // Dividing by 100 always terminates, so no MathContext is needed. Amount 100 at rate 8
        // gives 108.
        BigDecimal total = amount.multiply(rate.add(hundred).divide(hundred));
        switch (mode.ordinal()) {
            case 0:
                total = total.setScale(scale, RoundingMode.UP);
                break;
            case 1:
                total = total.setScale(scale, RoundingMode.DOWN);
                break;
            case 2:
                total = total.setScale(scale, RoundingMode.HALF_UP);
                break;
            case 3:
                total = total.setScale(scale, RoundingMode.HALF_EVEN);
                break;
            default:
                break;
        }
        // Tax is the rounded total minus the amount truncated to scale, e.g. total 108 and amount
        // 100 give 8. It is not rounded again.
        BigDecimal tax = total.subtract(amount.setScale(scale, RoundingMode.DOWN));
        return new android.util.Pair<>(total, tax);
    }
}
