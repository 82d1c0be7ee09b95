/*
 * Collects numbers as text, parses each into a BigDecimal that honours the context's grouping and
 * decimal separators, and reduces the list to an average, standard deviation, sum or variance
 * chosen by mode. addNumber formats a Number through NumberFormatter and feeds it to addValue;
 * computeResult runs the MathUtils reduction, and getResult returns it as a BigDecimal or a Double
 * depending on the context's calculation mode. A single "∞" input makes every result null.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class StatsAccumulator implements Summarizer {
    public final int mode;
    public final String groupingSeparator;
    public final String decimalSeparator;
    public final ExecutionContext context;
    public final ArrayList values;
    public final DecimalFormat formatSettings;
    /**
     * Set once any "∞" value arrives and never reset, after which computeResult returns null.
     */
    public boolean infinite;

    public StatsAccumulator(ExecutionContext ctx, int mode) {
        this.mode = mode;
        this.values = new ArrayList(16);
        infinite = false;
        this.context = ctx;
        groupingSeparator = this.context.getResultFormat().getGroupingSeparatorAsString();
        decimalSeparator = this.context.getResultFormat().getDecimalSeparatorAsString();
        // US-locale parser returning BigDecimal, used as the second parsing attempt.
        formatSettings = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatSettings.setParseBigDecimal(true);
    }

    @Override
    public final Double getDoubleValue() {
        BigDecimal bigDecimal = computeResult();
        if (bigDecimal == null) {
            return null;
        }
        return bigDecimal.doubleValue();
    }

    @Override
    public BigDecimal computeResult() {
        // Mode 0 averages, 1 takes the standard deviation, 2 sums and any other value gives the
        // variance; any exception from MathUtils turns into a null result.
        switch (mode) {
            case 0:
                if (!infinite) {
                    try {
                        return MathUtils.avg(values, context.getMathContext());
                    } catch (Exception ignored) {
                    }
                }
                return null;
            case 1:
                if (!infinite) {
                    try {
                        return MathUtils.stdev(values, context);
                    } catch (Exception ignored) {
                    }
                }
                return null;
            case 2:
                if (!infinite) {
                    try {
                        return MathUtils.sum(values, context.getMathContext());
                    } catch (Exception ignored) {
                    }
                }
                return null;
            default:
                if (!infinite) {
                    try {
                        return MathUtils.var(values, context.getMathContext());
                    } catch (Exception ignored) {
                    }
                }
                return null;
        }
    }

    @Override
    public final void addValue(String str) {
        BigDecimal bigDecimal;
        // Null or empty strings add nothing.
        if (!TextUtils.isEmpty(str)) {
            if (TextUtils.equals("∞", str)) {
                infinite = true;
                return;
            }
            // Grouping separators are removed and the decimal separator becomes a dot before
            // parsing: with "." and "," as separators, "1.234,5" becomes "1234.5".
            String replace = str.replace(groupingSeparator, "").replace(decimalSeparator, ".");
            try {
                bigDecimal = new BigDecimal(replace);
            } catch (Exception ex) {
                try {
                    // Fallbacks run in order: the US parser on the normalized text, then the
                    // default-locale parser on the raw text, then on the normalized text;
                    // DecimalFormat.parse stops at the first unparsable character, so "12abc"
                    // yields 12.
                    bigDecimal = (BigDecimal) formatSettings.parse(replace);
                } catch (Exception ignored) {
                    try {
                        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
                        decimalFormat.setParseBigDecimal(true);
                        Number parse = decimalFormat.parse(str);
                        // The default-locale result is converted whatever Number subtype comes
                        // back.
                        if (parse instanceof BigDecimal) {
                            bigDecimal = (BigDecimal) parse;
                        } else if (parse instanceof Double) {
                            bigDecimal = BigDecimal.valueOf(((Double) parse).doubleValue());
                        } else {
                            bigDecimal = new BigDecimal(String.valueOf(parse));
                        }
                    } catch (Exception ignored1) {
                        bigDecimal = null;
                        try {
                            DecimalFormat decimalFormat2 = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
                            decimalFormat2.setParseBigDecimal(true);
                            Number parse2 = decimalFormat2.parse(replace);
                            if (parse2 instanceof BigDecimal) {
                                bigDecimal = (BigDecimal) parse2;
                            } else if (parse2 instanceof Double) {
                                bigDecimal = BigDecimal.valueOf(((Double) parse2).doubleValue());
                            } else {
                                bigDecimal = new BigDecimal(String.valueOf(parse2));
                            }
                        } catch (Exception ignored2) {
                        }
                    }
                }
            }
            this.values.add(bigDecimal);
        }
    }

    @Override
    public final Number getResult() {
        // BIG_DECIMAL mode returns the BigDecimal result and other modes return its Double; both
        // are null when no result was computed.
        if (context.getCalculationMode() == CalculationMode.BIG_DECIMAL) {
            return computeResult();
        }
        return getDoubleValue();
    }

    @Override
    public final void addNumber(Number number, boolean z) {
        if (number != null) {
            // Null numbers are skipped; others are formatted by NumberFormatter with z passed on,
            // so they go through the same parsing as text.
            addValue(NumberFormatter.formatNumber(number, this.context, z));
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports false however many values were added.
        return false;
    }
}
