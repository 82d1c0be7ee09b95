/*
 * Pressure units for the calculator, each holding its size in pascals and the reciprocal of that
 * size. Converting a value between any two units is value × from.factor × to.inverseFactor.
 * buildConversions fills the shared conversions map with one LineSpan per ordered pair of distinct
 * locale-filtered units, keyed "from_to". SecondaryFunctionEvaluator looks conversion names up in
 * that map, so buildConversions must run before such a name is evaluated. Each constant's display
 * name is read from string resources when the enum initializes, so the application context must be
 * available by then.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Pressure; it converts through pascals: factor is pascals per unit, and inverseFactor is units per pascals. Conversion functions are named "from_to" by
 * abbreviation, for example "pa_hpa".
 */
public enum PressureUnits implements Operator {
    /**
     * No constant passes any locales, so each one's locales array is the empty varargs array.
     */
    PASCAL(R.string.unit_label_pressure_pascal, R.string.unit_symbol_pressure_pascal, "pa", new BigDecimal("1")),
    HECTOPASCAL(R.string.unit_label_pressure_hectopascal, R.string.unit_symbol_pressure_hectopascal, "hpa", new BigDecimal("100")),
    KILOPASCAL(R.string.unit_label_pressure_kilopascal, R.string.unit_symbol_pressure_kilopascal, "kpa", new BigDecimal("1000")),
    MEGAPASCAL(R.string.unit_label_pressure_megapascal, R.string.unit_symbol_pressure_megapascal, "mpa", new BigDecimal("1000000")),
    BAR(R.string.unit_label_pressure_bar, R.string.unit_symbol_pressure_bar, "bar", new BigDecimal("100000")),
    /**
     * MILLIBAR shares HECTOPASCAL's factor, so converting between them multiplies by 100 × 0.01
     * and leaves the value unchanged.
     */
    MILLIBAR(R.string.unit_label_pressure_millibar, R.string.unit_symbol_pressure_millibar, "mbar", new BigDecimal("100")),
    ATMOSPHERE(R.string.unit_label_pressure_atmosphere, R.string.unit_symbol_pressure_atmosphere, "atm", new BigDecimal("101325")),
    PSI(R.string.unit_label_pressure_psi, R.string.unit_symbol_pressure_psi, "psi", new BigDecimal("6894.757293168361")),
    MILLIMETRE_OF_MERCURY(R.string.unit_label_pressure_millimetre_of_mercury, R.string.unit_symbol_pressure_millimetre_of_mercury, "mmhg", new BigDecimal("133.322387415")),
    INCH_OF_MERCURY(R.string.unit_label_pressure_inch_of_mercury, R.string.unit_symbol_pressure_inch_of_mercury, "inhg", new BigDecimal("3386.388640341")),
    TORR(R.string.unit_label_pressure_torr, R.string.unit_symbol_pressure_torr, "torr", new BigDecimal("133.32236842105263"));

    public static final PressureUnits[] EMPTY = new PressureUnits[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    public final Locale[] locales;

    PressureUnits(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // The reciprocal is rounded to 34 significant digits. It is exact for powers of ten such
        // as 1000 → 0.001 and rounded for factors like PSI's.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.locales = locales;
        // The display name is resolved once here, so toString keeps the text of the configuration
        // in effect when the enum was first used.
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static PressureUnits fromAbbreviation(String abbreviation) {
        // Returns the first filtered unit whose abbreviation equals the argument. No constant has
        // a null abbreviation, so null input gives null.
        for (PressureUnits unit : UnitCategory.filterByLocale(PressureUnits.values(), EMPTY)) {
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        // Locking on the class keeps two concurrent builds from writing the HashMap at the same
        // time. Running it again just replaces each key's LineSpan.
        synchronized (PressureUnits.class) {
            for (PressureUnits from : UnitCategory.filterByLocale(PressureUnits.values(), EMPTY)) {
                for (PressureUnits to : UnitCategory.filterByLocale(PressureUnits.values(), EMPTY)) {
                    // Same-unit pairs get no key. If the filter keeps all 11 units, this makes 110
                    // keys, such as "pa_hpa" and "hpa_pa".
                    if (from != to) {
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Builds the "from_to" key with this unit first. For example, HECTOPASCAL with KILOPASCAL
        // gives "hpa_kpa", the same form buildConversions stores.
        return this.abbreviation + '_' + unit.getSymbol();
    }

    @Override
    public String getSymbol() {
        return this.abbreviation;
    }

    @Override
    public int getPrecedence() {
        // Returns the label's string resource id.
        return labelId;
    }

    @Override
    public boolean isUnary() {
        // True only for PASCAL, the one constant whose factor compares equal to 1. compareTo
        // ignores scale.
        return factor.compareTo(BigDecimal.ONE) == 0;
    }

    @Override
    public Locale[] getLocales() {
        return this.locales;
    }

    @Override
    public BigDecimal applyToDecimal(BigDecimal value, Operator otherUnit) {
        // The identity shortcut returns the same BigDecimal without multiplying or rounding.
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof PressureUnits)) {
            // A unit from another category is reported and yields null instead of a number.
            ErrorReporter3.reportError("unit must be PressureUnits");
            return null;
        }
        PressureUnits other = (PressureUnits) otherUnit;
        // The two factors are multiplied without a MathContext, so no digits are dropped here. For
        // example, 5 hpa to kPa is 5 × (100 × 0.001) = 0.5; callers do the rounding.
        return value.multiply(this.factor.multiply(other.inverseFactor));
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof PressureUnits)) {
            ErrorReporter3.reportError("unit must be PressureUnits");
            // In the double path, the mismatch yields 0 rather than null.
            return 0;
        }
        PressureUnits other = (PressureUnits) otherUnit;
        // The factor ratio is formed in BigDecimal and turned into a double once, then multiplied
        // by value.
        return value * this.factor.multiply(other.inverseFactor).doubleValue();
    }

    @Override
    public Operator[] getParts() {
        // Gives every locale-filtered pressure unit except this one.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(PressureUnits.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
