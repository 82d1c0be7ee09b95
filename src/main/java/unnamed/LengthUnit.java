/*
 * Length units for conversion, each holding its metres-per-unit factor and a precomputed
 * reciprocal. A conversion multiplies the value by the source factor and the target's reciprocal,
 * so every pair goes through metres without a table of pair factors. buildConversions fills the
 * shared conversions map with one LineSpan per ordered pair of distinct units that pass the locale
 * filter, keyed by their two abbreviations.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Length; it converts through metres: factor is metres per unit, and inverseFactor is units per metres. Conversion functions are named "from_to" by
 * abbreviation, for example "mm_cm".
 */
public enum LengthUnit implements Operator {
    MILLIMETRE(R.string.unit_label_length_millimetre, R.string.unit_symbol_length_millimetre, "mm", new BigDecimal("0.001")),
    CENTIMETRE(R.string.unit_label_length_centimetre, R.string.unit_symbol_length_centimetre, "cm", new BigDecimal("0.01")),
    METRE(R.string.unit_label_length_metre, R.string.unit_symbol_length_metre, "m", new BigDecimal("1")),
    KILOMETRE(R.string.unit_label_length_kilometre, R.string.unit_symbol_length_kilometre, "km", new BigDecimal("1000")),
    INCH(R.string.unit_label_length_inch, R.string.unit_symbol_length_inch, "in", new BigDecimal("0.0254")),
    FOOT(R.string.unit_label_length_foot, R.string.unit_symbol_length_foot, "ft", new BigDecimal("0.3048")),
    YARD(R.string.unit_label_length_yard, R.string.unit_symbol_length_yard, "yd", new BigDecimal("0.9144")),
    MILE(R.string.unit_label_length_mile, R.string.unit_symbol_length_mile, "mi", new BigDecimal("1609.344")),
    NAUTICAL_MILE(R.string.unit_label_length_nautical_mile, R.string.unit_symbol_length_nautical_mile, "nmi", new BigDecimal("1852"));

    public static final LengthUnit[] EMPTY = new LengthUnit[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    /**
     * No constant passes any locales, so each holds an empty array.
     */
    public final Locale[] locales;

    LengthUnit(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // DECIMAL128 rounds to 34 significant digits. Without it, INCH's 1/0.0254 = 5000/127 has
        // no terminating decimal, and divide would throw ArithmeticException.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.locales = locales;
        // The symbol resource, not the label, becomes displayName, which toString returns.
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static LengthUnit fromAbbreviation(String abbreviation) {
        // Only locale-filtered units can match, so the abbreviation of a filtered-out unit gives
        // null, just like an unknown one.
        for (LengthUnit unit : UnitCategory.filterByLocale(LengthUnit.values(), EMPTY)) {
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        synchronized (LengthUnit.class) {
            // n filtered units give n×(n−1) entries, 72 when all nine pass. A put under an
            // existing key replaces it, so calling this again doesn't grow the map.
            for (LengthUnit from : UnitCategory.filterByLocale(LengthUnit.values(), EMPTY)) {
                for (LengthUnit to : UnitCategory.filterByLocale(LengthUnit.values(), EMPTY)) {
                    if (from != to) {
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Builds the conversions key from this unit to the given one; for example, MILLIMETRE with
        // CENTIMETRE gives "mm_cm".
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
        // compareTo ignores scale, so a factor written as "1" or "1.0" would both count. Among the
        // constants only METRE holds here.
        return factor.compareTo(BigDecimal.ONE) == 0;
    }

    @Override
    public Locale[] getLocales() {
        return this.locales;
    }

    @Override
    public BigDecimal applyToDecimal(BigDecimal value, Operator otherUnit) {
        // A conversion to the same unit returns the input unchanged, skipping the multiply.
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof LengthUnit)) {
            ErrorReporter3.reportError("unit must be LengthUnit");
            return null;
        }
        LengthUnit other = (LengthUnit) otherUnit;
        // For example, 5 km to m is 5 × (1000 × 1) = 5000, and 1 in to cm is 1 × (0.0254 × 100) =
        // 2.54. These multiplications are exact; only the stored reciprocal was rounded.
        return value.multiply(this.factor.multiply(other.inverseFactor));
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof LengthUnit)) {
            ErrorReporter3.reportError("unit must be LengthUnit");
            return 0;
        }
        LengthUnit other = (LengthUnit) otherUnit;
        // The factor product is computed in BigDecimal and converted to a double only once, so the
        // double step adds a single rounding.
        return value * this.factor.multiply(other.inverseFactor).doubleValue();
    }

    @Override
    public Operator[] getParts() {
        // Every other locale-filtered unit, the targets this unit can be converted to.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(LengthUnit.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
