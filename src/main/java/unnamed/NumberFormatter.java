/*
 * Turns Double and BigDecimal results into display strings using an ExecutionContext's scale, zero
 * padding, rounding mode and ResultFormat separators. formatNumber and formatTrimmedNumber
 * dispatch on the runtime type. The scaled path chooses between a scientific format for very long
 * integer parts, an unrounded format for values below the scale's smallest step, and a fixed-scale
 * rounded format otherwise. DecimalFormat instances are built lazily and cached, either in
 * per-thread maps or in shared HashMaps that are touched only while holding the class lock.
 * formatDouble and formatBigDecimal switch the default Locale to US while formatting and restore
 * it in finally.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;
import com.aldelio.notecal.model.ResultFormat;
import com.aldelio.notecal.model.RoundingMode;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class NumberFormatter {
    /**
     * Per-thread measuring format with a '.' separator, no grouping and up to 30 fraction digits.
     * Each thread has its own copy, so no DecimalFormat instance is shared between threads.
     */
    public static final ThreadLocal<DecimalFormat> threadPlainFormat = new ThreadLocal<>();
    /**
     * Per-thread scientific formats, keyed by the decimal and grouping separator pair, used when
     * the integer part is too long.
     */
    public static final ThreadLocal<Map<SeparatorKey, DecimalFormat>> threadMaxFormat = new ThreadLocal<>();
    /**
     * Per-thread grouped formats with 20 fixed fraction digits for formatTrimmedDouble. They are
     * built exactly like those in threadSeparatorFormatsRead but kept in a separate map.
     */
    public static final ThreadLocal<Map<SeparatorKey, DecimalFormat>> threadSeparatorFormats = new ThreadLocal<>();
    /**
     * Per-thread grouped formats with 20 fixed fraction digits, used by formatTrimmedBigDecimal.
     */
    public static final ThreadLocal<Map<SeparatorKey, DecimalFormat>> threadSeparatorFormatsRead = new ThreadLocal<>();
    /**
     * Shared cache of fixed-scale formats, read and written only inside blocks synchronized on
     * NumberFormatter.class.
     */
    public static final HashMap<FormatCacheKey, DecimalFormat> fixedScaleFormats = new HashMap<>();
    /**
     * Shared cache of unrounded formats keyed by ResultFormat, also used only under the class
     * lock.
     */
    public static final HashMap<ResultFormat, DecimalFormat> plainFormatsByResult = new HashMap<>();

    /**
     * Maps n to 10^-n for n from 1 to 14. It is looked up with scale - 1, so each entry is the
     * smallest step a fixed format with scale - 1 fraction digits can show. Keys outside 1..14
     * return null.
     */
    public static final SparseArray<BigDecimal> scaleThresholds = new SparseArray<>();

    static {
        scaleThresholds.put(1, new BigDecimal("0.1"));
        scaleThresholds.put(2, new BigDecimal("0.01"));
        scaleThresholds.put(3, new BigDecimal("0.001"));
        scaleThresholds.put(4, new BigDecimal("0.0001"));
        scaleThresholds.put(5, new BigDecimal("0.00001"));
        scaleThresholds.put(6, new BigDecimal("0.000001"));
        scaleThresholds.put(7, new BigDecimal("0.0000001"));
        scaleThresholds.put(8, new BigDecimal("0.00000001"));
        scaleThresholds.put(9, new BigDecimal("0.000000001"));
        scaleThresholds.put(10, new BigDecimal("0.0000000001"));
        scaleThresholds.put(11, new BigDecimal("0.00000000001"));
        scaleThresholds.put(12, new BigDecimal("0.000000000001"));
        scaleThresholds.put(13, new BigDecimal("0.0000000000001"));
        scaleThresholds.put(14, new BigDecimal("0.00000000000001"));
    }

    /**
     * Synchronized on the class because it changes the process-wide default Locale. It measures
     * the integer part with the plain format, then picks the scientific, unrounded or fixed-scale
     * format.
     */
    public static synchronized String formatDouble(Double value, ExecutionContext context, boolean withoutWithScale) {
        Locale current = Locale.getDefault();
        try {
            if (value == null) {
                return "";
            } else if (value == 0.0) {
                // With zero padding, zero becomes "0", the separator and scale zeros; scale 3 with
                // '.' gives "0.000". Scale 0 yields an empty run and falls through to "0". A
                // negative scale makes repeat throw, and the catch turns that into "".
                if (context.isZeroPadding()) {
                    String decimals = kotlin.text.StringsKt.repeat("0", context.getScale());
                    if (!TextUtils.isEmpty(decimals)) {
                        return "0" + context.getResultFormat().getDecimalSeparatorAsString() + decimals;
                    }
                }
                return "0";
            }
            // The switch holds for the rest of the call and is undone in finally. Formats created
            // meanwhile take their unset symbols from it.
            Locale.setDefault(Locale.US);
            DecimalFormat defaultFormat = getPlainFormat();
            String formattedText = defaultFormat.format(value);
            if (formattedText.equals("")) return "";
            // Counts the characters before the '.', including a leading '-'. The plain format has
            // no grouping, so 123456789012345.0 gives "123456789012345" and a length of 15.
            int length = formattedText.split("\\.")[0].length();
            // More than 14 integer characters switches to scientific form, so 123456789012345.0
            // becomes "1.23456789012345E14".
            if (length > 14) {
                DecimalFormat maxFormat = getMaxPlainFormat(context);
                return maxFormat.format(value);
            }
            // A value smaller in magnitude than 10^-(scale-1) would round away under the fixed
            // format, so it gets the unrounded format instead. With scale 3 the threshold is 0.01,
            // and 0.004 keeps its digits rather than being cut to two places. A scale outside
            // 2..15 finds no threshold and always takes this branch.
            if (withoutWithScale) {
                BigDecimal threshold = scaleThresholds.get(context.getScale() - 1);
                if (threshold == null || threshold.doubleValue() > Math.abs(value)) {
                    DecimalFormat scaledFormat = getPlainScaledFormat(context);
                    return scaledFormat.format(value);
                }
            }
            // In every other case the value is rounded to scale - 1 fraction digits with the
            // context's rounding mode and separators.
            DecimalFormat fixedScaleFormat = getFixedScaleFormat(context);
            String text = fixedScaleFormat.format(value);
            // Drops the sign of a result that rounded to zero, such as "-0" or "-0.00". The
            // pattern matches only a '.' decimal separator.
            text = text.replaceAll("^-(?=0(\\.0*)?$)", "");
            return text;
        } catch (Throwable e) {
            return "";
        } finally {
            // Restores the caller's default Locale on every path, including the early returns.
            Locale.setDefault(current);
        }
    }

    /**
     * Only Double and BigDecimal are accepted. Other Number types such as Integer throw
     * IllegalArgumentException, and null gives "".
     */
    public static synchronized String formatNumber(Number value, ExecutionContext context, boolean withoutWithScale) {
        if (value == null) {
            return "";
        } else if (value instanceof Double) {
            return formatDouble(((Double) value), context, withoutWithScale);
        } else if (value instanceof BigDecimal) {
            return formatBigDecimal(((BigDecimal) value), context, withoutWithScale);
        }
        throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
    }

    /**
     * Follows the same path as formatDouble with two differences: a value MathUtils.isInfinite
     * accepts yields "", and the scientific cutoff is 30 integer characters rather than 14. The
     * method is not synchronized itself; formatNumber calls it under the class lock.
     */
    public static String formatBigDecimal(BigDecimal value, ExecutionContext context, boolean withoutWithScale) {
        Locale current = Locale.getDefault();
        try {
            if (value == null) {
                return "";
            } else if (value.compareTo(BigDecimal.ZERO) == 0) {
                if (context.isZeroPadding()) {
                    String decimals = kotlin.text.StringsKt.repeat("0", context.getScale());
                    if (!TextUtils.isEmpty(decimals)) {
                        return "0" + context.getResultFormat().getDecimalSeparatorAsString() + decimals;
                    }
                }
                return "0";
            } else if (MathUtils.isInfinite(value)) {
                return "";
            }
            // The length is measured before the Locale switch. The plain format sets its '.'
            // separator explicitly, so splitting on '.' still works.
            String formattedText = getPlainFormat().format(value);
            int length = formattedText.split("\\.")[0].length();
            Locale.setDefault(Locale.US);
            if (length > 30) {
                DecimalFormat maxFormat = getMaxPlainFormat(context);
                return maxFormat.format(value);
            }
            if (withoutWithScale) {
                BigDecimal threshold = scaleThresholds.get(context.getScale() - 1);
                // Compared as BigDecimal, so the threshold test involves no conversion to double.
                if (threshold == null || value.abs().compareTo(threshold) < 0) {
                    DecimalFormat scaledFormat = getPlainScaledFormat(context);
                    return scaledFormat.format(value);
                }
            }
            DecimalFormat fixedScaleFormat = getFixedScaleFormat(context);
            String text = fixedScaleFormat.format(value);
            text = text.replaceAll("^-(?=0(\\.0*)?$)", "");
            return text;
        } catch (Throwable e) {
            return "";
        } finally {
            Locale.setDefault(current);
        }
    }

    /**
     * Splits a digit string into space-separated groups of four, counted from the right. For
     * non-negative input the first group is left-padded with zeros: "123456" has remainder 2, gets
     * "00" in front and returns "0012 3456". Negative input keeps its '-' and is not padded, so
     * "-123456" returns "-12 3456".
     */
    public static String groupDigits(String input) {
        StringBuilder result = new StringBuilder();
        boolean isNegative = false;
        if (input.startsWith("-")) {
            isNegative = true;
            input = input.substring(1);
        }

        int length = input.length();
        int position = 0;
        // This is the size of the leading partial group. It is 0 when the length is a multiple of
        // four; the padding branch then never fires, and "12345678" becomes "1234 5678".
        int remainder = length % 4;

        while (position < length) {
            result.append(input.charAt(position++));

            if (position == remainder && !isNegative) {
                for (int i = 0; i < 4 - remainder; i++) {
                    // The zeros are inserted in front of the digits already appended, completing
                    // the first group to four.
                    result.insert(0, "0");
                }
                result.append(" ");
            } else {
                if ((position - remainder) % 4 == 0) {
                    result.append(" ");
                }
            }
        }

        // trim removes the space appended after the last full group.
        return (isNegative ? "-" : "") + result.toString().trim();
    }


    /**
     * Formats with grouping and 20 fixed fraction digits, then strips trailing zeros and a
     * dangling decimal separator. With '.' and ',' the value 1234.5 becomes
     * "1,234.50000000000000000000" and then "1,234.5", and 3.0 ends as "3".
     */
    public static String formatTrimmedDouble(Double value, ExecutionContext context) {
        synchronized (NumberFormatter.class) {
            DecimalFormat decimalFormat = getCachedSeparatorFormat(context);
            ResultFormat resultFormat = context.getResultFormat();

            String formatted = decimalFormat.format(value);
            StringBuilder sb = new StringBuilder(formatted);

            // Trims only when the decimal separator is present, so the zeros of an integer part
            // are never removed.
            if (formatted.indexOf(resultFormat.getDecimalSeparator()) >= 0) {
                while (sb.charAt(sb.length() - 1) == '0') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if (sb.charAt(sb.length() - 1) == resultFormat.getDecimalSeparator()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Dispatches like formatNumber: null gives "", and a type other than Double or BigDecimal
     * throws.
     */
    public static synchronized String formatTrimmedNumber(Number value, ExecutionContext context) {
        if (value == null) {
            return "";
        } else if (value instanceof Double) {
            return formatTrimmedDouble(((Double) value), context);
        } else if (value instanceof BigDecimal) {
            return formatTrimmedBigDecimal(((BigDecimal) value), context);
        }
        throw new IllegalArgumentException(value.getClass().getName() + " is Unsupported");
    }

    /**
     * Applies the same trimming as formatTrimmedDouble, using the format from getSeparatorFormat.
     */
    public static String formatTrimmedBigDecimal(BigDecimal value, ExecutionContext context) {
        synchronized (NumberFormatter.class) {
            DecimalFormat decimalFormat = getSeparatorFormat(context);
            ResultFormat resultFormat = context.getResultFormat();

            String formatted = decimalFormat.format(value);
            StringBuilder sb = new StringBuilder(formatted);

            if (formatted.indexOf(resultFormat.getDecimalSeparator()) >= 0) {
                while (sb.charAt(sb.length() - 1) == '0') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if (sb.charAt(sb.length() - 1) == resultFormat.getDecimalSeparator()) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Returns this thread's grouped format with 20 fraction digits for the context's separator
     * pair. The thread's map and the format are created on first use, and no lock is needed
     * because each thread has its own map.
     */
    public static DecimalFormat getSeparatorFormat(ExecutionContext context) {
        Map<SeparatorKey, DecimalFormat> map = threadSeparatorFormatsRead.get();
        ResultFormat resultFormat = context.getResultFormat();
        if (map == null) {
            map = new HashMap<>();
            threadSeparatorFormatsRead.set(map);
        }
        // Keyed only by the two separator characters, so ResultFormats that share separators share
        // one format.
        SeparatorKey key = new SeparatorKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat format = map.get(key);
        if (format == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
            decimalFormatSymbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
            format = new DecimalFormat("#,##0.00000000000000000000");
            format.setDecimalFormatSymbols(decimalFormatSymbols);
            map.put(key, format);
        }
        return format;
    }

    /**
     * Lazily builds the per-thread measuring format. The '.' separator is set explicitly so
     * callers can split on it under any locale.
     */
    public static DecimalFormat getPlainFormat() {
        DecimalFormat defaultFormat = threadPlainFormat.get();
        if (defaultFormat == null) {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            defaultFormat = new DecimalFormat("0.##############################");
            defaultFormat.setDecimalFormatSymbols(decimalFormatSymbols);
            threadPlainFormat.set(defaultFormat);
        }
        return defaultFormat;
    }

    /**
     * Builds or reuses a format from the ResultFormat integer pattern plus scale - 1 fraction
     * places. With zero padding the places are '0' and always shown; otherwise they are '#' and
     * dropped when zero. For an integer pattern "#,##0" and scale 3 this gives "#,##0.00" or
     * "#,##0.##".
     */
    public static DecimalFormat getFixedScaleFormat(ExecutionContext context) {
        synchronized (NumberFormatter.class) {
            ResultFormat resultFormat = context.getResultFormat();
            RoundingMode roundingMode = context.getRoundingMode();
            int scale = context.getScale() - 1;
            boolean adjustScale = context.isZeroPadding();

            // All four inputs that shape the format go into the key, so contexts that differ in
            // any of them get separate formats.
            FormatCacheKey key = new FormatCacheKey();
            key.resultFormat = resultFormat;
            key.fractionDigits = scale;
            key.roundingMode = roundingMode;
            key.adjustScale = adjustScale;

            DecimalFormat cachedFormat = fixedScaleFormats.get(key);
            if (cachedFormat != null) {
                return cachedFormat;
            }

            String integerPattern = resultFormat.getIntegerFormat();
            StringBuilder patternBuilder = new StringBuilder(integerPattern);

            // A scale of 1 or less adds no fraction part.
            if (scale > 0) {
                patternBuilder.append(".");
                for (int i = 0; i < scale; i++) {
                    patternBuilder.append(adjustScale ? "0" : "#");
                }
            }

            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
            symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());

            String fullPattern = patternBuilder.toString();
            DecimalFormat format = new DecimalFormat(fullPattern, symbols);
            // DecimalFormat treats a negative maximum as 0.
            format.setMaximumFractionDigits(scale);
            format.setRoundingMode(roundingMode.getMode());

            fixedScaleFormats.put(key, format);
            return format;
        }
    }

    /**
     * Same construction as getSeparatorFormat, but cached in threadSeparatorFormats. It is used by
     * formatTrimmedDouble.
     */
    public static DecimalFormat getCachedSeparatorFormat(ExecutionContext context) {
        Map<SeparatorKey, DecimalFormat> cache = threadSeparatorFormats.get();
        ResultFormat resultFormat = context.getResultFormat();
        if (cache == null) {
            cache = new HashMap<>();
            threadSeparatorFormats.set(cache);
        }
        SeparatorKey key = new SeparatorKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat format = cache.get(key);
        if (format == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
            symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
            format = new DecimalFormat("#,##0.00000000000000000000");
            format.setDecimalFormatSymbols(symbols);
            cache.put(key, format);
        }
        return format;
    }

    /**
     * Builds the unrounded format: the ResultFormat integer pattern plus up to 30 optional
     * fraction digits, with the context's separators. It is cached by ResultFormat under the class
     * lock.
     */
    public static DecimalFormat getPlainScaledFormat(ExecutionContext context) {
        synchronized (NumberFormatter.class) {
            ResultFormat resultFormat = context.getResultFormat();
            DecimalFormat cachedFormat = plainFormatsByResult.get(resultFormat);
            if (cachedFormat != null) {
                return cachedFormat;
            }
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
            symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
            DecimalFormat format = new DecimalFormat(resultFormat.getIntegerFormat() + ".##############################");
            format.setDecimalFormatSymbols(symbols);
            plainFormatsByResult.put(resultFormat, format);
            return format;
        }
    }

    /**
     * Per-thread scientific format with one integer digit and up to 14 fraction digits, such as
     * "1.23456789012345E14", using the context's separators.
     */
    public static DecimalFormat getMaxPlainFormat(ExecutionContext context) {
        Map<SeparatorKey, DecimalFormat> cache = threadMaxFormat.get();
        ResultFormat resultFormat = context.getResultFormat();
        if (cache == null) {
            cache = new HashMap<>();
            threadMaxFormat.set(cache);
        }
        SeparatorKey key = new SeparatorKey(resultFormat.getDecimalSeparator(), resultFormat.getGroupingSeparator());
        DecimalFormat format = cache.get(key);
        if (format == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(resultFormat.getDecimalSeparator());
            symbols.setGroupingSeparator(resultFormat.getGroupingSeparator());
            format = new DecimalFormat("0.##############E0");
            format.setDecimalFormatSymbols(symbols);
            cache.put(key, format);
        }
        return format;
    }

}
