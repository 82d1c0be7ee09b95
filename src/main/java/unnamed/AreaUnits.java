/*
 * Converts area values by scaling through square metres: each constant stores square metres per
 * unit and the exact reciprocal, and a conversion multiplies by the source's factor and the
 * target's inverse. buildConversions fills the shared conversions map with a LineSpan for each
 * ordered pair of distinct locale-filtered units. fromAbbreviation and getParts search the same
 * filtered list.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Area; it converts through square metres: factor is square metres per unit, and inverseFactor is units per square metres. Conversion functions are named "from_to" by
 * abbreviation, for example "mm2_cm2".
 */
public enum AreaUnits implements Operator {
    SQUARE_MILLIMETRE(R.string.unit_label_area_square_millimetre, R.string.unit_symbol_area_square_millimetre, "mm2", new BigDecimal("0.000001")),
    SQUARE_CENTIMETRE(R.string.unit_label_area_square_centimetre, R.string.unit_symbol_area_square_centimetre, "cm2", new BigDecimal("0.0001")),
    SQUARE_METRE(R.string.unit_label_area_square_metre, R.string.unit_symbol_area_square_metre, "m2", new BigDecimal("1")),
    SQUARE_KILOMETRE(R.string.unit_label_area_square_kilometre, R.string.unit_symbol_area_square_kilometre, "km2", new BigDecimal("1000000")),
    ARE(R.string.unit_label_area_are, R.string.unit_symbol_area_are, "a", new BigDecimal("100")),
    HECTARE(R.string.unit_label_area_hectare, R.string.unit_symbol_area_hectare, "ha", new BigDecimal("10000")),
    SQUARE_INCH(R.string.unit_label_area_square_inch, R.string.unit_symbol_area_square_inch, "in2", new BigDecimal("0.00064516")),
    SQUARE_FOOT(R.string.unit_label_area_square_foot, R.string.unit_symbol_area_square_foot, "ft2", new BigDecimal("0.09290304")),
    SQUARE_YARD(R.string.unit_label_area_square_yard, R.string.unit_symbol_area_square_yard, "yd2", new BigDecimal("0.83612736")),
    ACRE(R.string.unit_label_area_acre, R.string.unit_symbol_area_acre, "ac", new BigDecimal("4046.8564224")),
    SQUARE_MILE(R.string.unit_label_area_square_mile, R.string.unit_symbol_area_square_mile, "mi2", new BigDecimal("2589988.110336"));

    public static final AreaUnits[] EMPTY = new AreaUnits[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    public final Locale[] locales;

    /**
     * No constant passes locales, so each gets an empty varargs array. The second argument is a
     * string resource resolved once into displayName, which toString returns.
     */
    AreaUnits(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // DECIMAL128 (34 digits) is needed because many reciprocals do not terminate, such as
        // 1/0.00064516; a divide without a MathContext would throw ArithmeticException.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.locales = locales;
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static AreaUnits fromAbbreviation(String abbreviation) {
        for (AreaUnits unit : UnitCategory.filterByLocale(AreaUnits.values(), EMPTY)) {
            // TextUtils.equals compares content and accepts null, so a null abbreviation matches
            // no unit and null is returned.
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        synchronized (AreaUnits.class) {
            for (AreaUnits from : UnitCategory.filterByLocale(AreaUnits.values(), EMPTY)) {
                for (AreaUnits to : UnitCategory.filterByLocale(AreaUnits.values(), EMPTY)) {
                    // Identity pairs get no key such as "m2_m2"; the apply methods return the
                    // value unchanged for them.
                    if (from != to) {
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Builds the same "from_to" key that buildConversions stores, from this abbreviation and
        // the other operator's symbol.
        return this.abbreviation + '_' + unit.getSymbol();
    }

    @Override
    public String getSymbol() {
        return this.abbreviation;
    }

    @Override
    public int getPrecedence() {
        return labelId;
    }

    @Override
    public boolean isUnary() {
        // compareTo ignores scale; among the declared factors only SQUARE_METRE's equals one.
        return factor.compareTo(BigDecimal.ONE) == 0;
    }

    @Override
    public Locale[] getLocales() {
        return this.locales;
    }

    @Override
    public BigDecimal applyToDecimal(BigDecimal value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof AreaUnits)) {
            ErrorReporter3.reportError("unit must be AreaUnits");
            // A non-area unit is reported and null returned, so callers must handle null; the
            // double path returns 0 instead.
            return null;
        }
        AreaUnits other = (AreaUnits) otherUnit;
        // Example: 2 HECTARE to ARE is 2 × (10000 × 0.01) = 200. No MathContext is applied here,
        // so the product is exact.
        return value.multiply(this.factor.multiply(other.inverseFactor));
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof AreaUnits)) {
            ErrorReporter3.reportError("unit must be AreaUnits");
            return 0;
        }
        AreaUnits other = (AreaUnits) otherUnit;
        // The ratio is formed in BigDecimal and turned into a double once before scaling the
        // value.
        return value * this.factor.multiply(other.inverseFactor).doubleValue();
    }

    @Override
    public Operator[] getParts() {
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(AreaUnits.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
