/*
 * Lists volume units, each with a factor to the CUBIC_M base and a factor back from it (both are
 * one for CUBIC_M), and converts values between units through that base. Each unit is looked up
 * and keyed by its code string, which getSymbol returns, while toString shows the symbol text read
 * from resources at construction. buildConversions fills the shared conversions map with a
 * LineSpan for every ordered pair of distinct units, keyed "from_to" in the same form isSameAs
 * builds. fromCode and getParts work over the units kept by UnitCategory.filterByLocale.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public enum VolumeUnit implements Operator {
    /**
     * Arguments are label resource, symbol resource, code, the factor to the base and the factor
     * back; the two are roughly reciprocal, e.g. 0.001 and 1000 for LITRE. No constant passes
     * locales, so each locales array is empty.
     */
    CUBIC_CM(R.string.unit_label_volume_cubic_cm, R.string.unit_symbol_volume_cubic_cm, "cm3", new BigDecimal("0.000001"), new BigDecimal("1000000")),
    CUBIC_M(R.string.unit_label_volume_cubic_m, R.string.unit_symbol_volume_cubic_m, "m3", BigDecimal.ONE, BigDecimal.ONE),
    MILLILITRE(R.string.unit_label_volume_millilitre, R.string.unit_symbol_volume_millilitre, "ml", new BigDecimal("0.000001"), new BigDecimal("1000000")),
    LITRE(R.string.unit_label_volume_litre, R.string.unit_symbol_volume_litre, "l", new BigDecimal("0.001"), new BigDecimal("1000")),
    TEASPOON(R.string.unit_label_volume_teaspoon, R.string.unit_symbol_volume_teaspoon, "tsp", new BigDecimal("0.0000049289215938"), new BigDecimal("202884.136211058")),
    TABLESPOON(R.string.unit_label_volume_tablespoon, R.string.unit_symbol_volume_tablespoon, "tbs", new BigDecimal("0.0000147867647812"), new BigDecimal("67628.045403686")),
    CUP(R.string.unit_label_volume_cup, R.string.unit_symbol_volume_cup, "cup", new BigDecimal("0.0002365882365"), new BigDecimal("4226.7528377304")),
    CUBIC_INCH(R.string.unit_label_volume_cubic_inch, R.string.unit_symbol_volume_cubic_inch, "in3", new BigDecimal("0.000016387064"), new BigDecimal("61023.744094732284")),
    CUBIC_FOOT(R.string.unit_label_volume_cubic_foot, R.string.unit_symbol_volume_cubic_foot, "ft3", new BigDecimal("0.028316846592"), new BigDecimal("35.3146667214885903")),
    CUBIC_YARD(R.string.unit_label_volume_cubic_yard, R.string.unit_symbol_volume_cubic_yard, "yd3", new BigDecimal("0.7645548692741148"), new BigDecimal("1.3079506")),
    GALLON(R.string.unit_label_volume_gallon, R.string.unit_symbol_volume_gallon, "gal", new BigDecimal("0.003785411784"), new BigDecimal("264.172052358148415")),
    GALLON_UK(R.string.unit_label_volume_gallon_uk, R.string.unit_symbol_volume_gallon_uk, "ukgal", new BigDecimal("0.00454609"), new BigDecimal("219.9692482990877875273")),
    FLUID_OUNCE(R.string.unit_label_volume_fluid_ounce, R.string.unit_symbol_volume_fluid_ounce, "floz", new BigDecimal("0.0000295735295625"), new BigDecimal("33814.0227018429972")),
    FLUID_OUNCE_UK(R.string.unit_label_volume_fluid_ounce_uk, R.string.unit_symbol_volume_fluid_ounce_uk, "ukfloz", new BigDecimal("0.0000284130625"), new BigDecimal("35195.07972785404600437")),
    QUART(R.string.unit_label_volume_quart, R.string.unit_symbol_volume_quart, "qt", new BigDecimal("0.000946352946"), new BigDecimal("1056.68820943259366")),
    QUART_UK(R.string.unit_label_volume_quart_uk, R.string.unit_symbol_volume_quart_uk, "ukqt", new BigDecimal("0.0011365225"), new BigDecimal("879.8769931963511501092")),
    PINT(R.string.unit_label_volume_pint, R.string.unit_symbol_volume_pint, "pt", new BigDecimal("0.000473176473"), new BigDecimal("2113.37641886518732")),
    PINT_UK(R.string.unit_label_volume_pint_uk, R.string.unit_symbol_volume_pint_uk, "ukpt", new BigDecimal("0.00056826125"), new BigDecimal("1759.753986392702300218")),
    BARREL(R.string.unit_label_volume_barrel, R.string.unit_symbol_volume_barrel, "bbl", new BigDecimal("0.119240471196"), new BigDecimal("8.38641436057614017079")),
    BARREL_UK(R.string.unit_label_volume_barrel_uk, R.string.unit_symbol_volume_barrel_uk, "ukbbl", new BigDecimal("0.16365924"), new BigDecimal("6.11025689719688298687"));

    /**
     * Empty array given to filterByLocale as its second argument.
     */
    public static final VolumeUnit[] NO_UNITS = {};
    /**
     * Shared by all callers; buildConversions fills it while holding the class lock, but nothing
     * here takes that lock for reads.
     */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();
    public final int labelRes;
    public final String code;
    public final BigDecimal toBaseFactor;
    public final BigDecimal fromBaseFactor;
    public final String symbol;
    public final Locale[] locales;

    private VolumeUnit(int labelRes, int symbolRes, String code, BigDecimal toBaseFactor, BigDecimal fromBaseFactor, Locale... locales) {
        this.labelRes = labelRes;
        this.code = code;
        this.toBaseFactor = toBaseFactor;
        this.fromBaseFactor = fromBaseFactor;
        this.locales = locales;
        // The symbol text is resolved once per constant, during enum class initialization.
        this.symbol = ResourceStrings.getString(symbolRes);
    }

    /**
     * Compares against getSymbol, which returns the code rather than the displayed symbol, so "l"
     * finds LITRE. Returns null when no kept unit matches; TextUtils.equals also treats two nulls
     * as equal.
     */
    public static VolumeUnit fromCode(String code) {
        for (VolumeUnit unit : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS)) {
            if (TextUtils.equals(unit.getSymbol(), code)) {
                return unit;
            }
        }
        return null;
    }

    /**
     * With n kept units this adds n*(n-1) entries, 380 for all 20 units; running it again replaces
     * the entries under the same keys.
     */
    public static void buildConversions() {
        synchronized (VolumeUnit.class) {
            for (VolumeUnit fromUnit : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS)) {
                for (VolumeUnit toUnit : UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS)) {
                    if (fromUnit != toUnit) {
                        conversions.put(fromUnit.getSymbol() + "_" + toUnit.getSymbol(), new LineSpan(fromUnit, toUnit));
                    }
                }
            }
        }
    }

    @Override
    public final String isSameAs(Operator t) {
        // Builds the same "from_to" key used in conversions, e.g. "l_cup" for LITRE and CUP.
        return code + "_" + t.getSymbol();
    }

    @Override
    public final String getSymbol() {
        return code;
    }

    @Override
    public final int getPrecedence() {
        // Returns the label resource id.
        return labelRes;
    }

    @Override
    public final boolean isUnary() {
        // True only when both factors equal BigDecimal.ONE under equals, which also compares
        // scale; among these constants only CUBIC_M passes BigDecimal.ONE for both.
        return kotlin.jvm.internal.Intrinsics.areEqual(toBaseFactor, BigDecimal.ONE) && kotlin.jvm.internal.Intrinsics.areEqual(fromBaseFactor, BigDecimal.ONE);
    }

    @Override
    public final BigDecimal applyToDecimal(final BigDecimal lhs, Operator t) {
        // For the same unit the value comes back as is, with no multiplication or change of scale.
        if (this == t) {
            return lhs;
        }

        if (t instanceof VolumeUnit) {
            // Converts into the base, then out to the target: 2 litres to cubic centimetres is 2 ×
            // 0.001 × 1000000 = 2000.000 in exact BigDecimal arithmetic.
            return lhs.multiply(toBaseFactor).multiply(((VolumeUnit) t).fromBaseFactor);
        } else {
            // Any other Operator is reported and null is returned.
            ErrorReporter3.reportError("unit must be VolumeUnit");
            return null;
        }
    }

    @Override
    public final Locale[] getLocales() {
        return locales;
    }

    @Override
    public final double applyToDouble(final double lhs, Operator t) {
        if (this == t) {
            return lhs;
        }

        if (t instanceof VolumeUnit) {
            // The two factors are multiplied exactly and only their product becomes a double;
            // litre to millilitre gives 1000.0, so 1.5 becomes 1500.0.
            return lhs * toBaseFactor.multiply(((VolumeUnit) t).fromBaseFactor).doubleValue();
        } else {
            ErrorReporter3.reportError("unit must be VolumeUnit");
            // A target that is not a VolumeUnit is reported and yields 0.
            return 0;
        }
    }

    @Override
    public final Operator[] getParts() {
        // All kept units except this one.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS), this);
    }

    @Override
    public final String toString() {
        return symbol;
    }
}
