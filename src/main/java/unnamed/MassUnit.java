/*
 * Each unit resolves its display name when the enum is initialized and computes the reciprocal of
 * its factor up front, so converting is one multiplication by the source factor and the target's
 * reciprocal. buildConversions fills the shared map with a LineSpan for every ordered pair of
 * distinct units that pass the locale filter. isSameAs builds the same "from_to" key for a unit
 * pair. Lookup by abbreviation, the map and getParts all draw on that filtered set.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Mass; it converts through kilograms: factor is kilograms per unit, and inverseFactor is units per kilograms. Conversion functions are named "from_to" by
 * abbreviation, for example "mg_g".
 */
public enum MassUnit implements Operator {
    MILLIGRAM(R.string.unit_label_mass_milligram, R.string.unit_symbol_mass_milligram, "mg", new BigDecimal("0.000001")),
    GRAM(R.string.unit_label_mass_gram, R.string.unit_symbol_mass_gram, "g", new BigDecimal("0.001")),
    KILOGRAM(R.string.unit_label_mass_kilogram, R.string.unit_symbol_mass_kilogram, "kg", new BigDecimal("1")),
    TONNE(R.string.unit_label_mass_tonne, R.string.unit_symbol_mass_tonne, "t", new BigDecimal("1000")),
    CARAT(R.string.unit_label_mass_carat, R.string.unit_symbol_mass_carat, "ct", new BigDecimal("0.0002")),
    OUNCE(R.string.unit_label_mass_ounce, R.string.unit_symbol_mass_ounce, "oz", new BigDecimal("0.028349523125")),
    POUND(R.string.unit_label_mass_pound, R.string.unit_symbol_mass_pound, "lb", new BigDecimal("0.45359237")),
    STONE(R.string.unit_label_mass_stone, R.string.unit_symbol_mass_stone, "st", new BigDecimal("6.35029318"));

    /**
     * Passed as the second argument of every filterByLocale call in this enum.
     */
    public static final MassUnit[] EMPTY = new MassUnit[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    public final Locale[] locales;

    /**
     * None of the constants pass locales, so each unit's locales is an empty array.
     */
    MassUnit(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // DECIMAL128 keeps 34 significant digits, so a reciprocal that does not terminate, as
        // ounce's does not, is rounded here, while 1/0.000001 gives exactly 1E+6.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.locales = locales;
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static MassUnit fromAbbreviation(String abbreviation) {
        for (MassUnit unit : UnitCategory.filterByLocale(MassUnit.values(), EMPTY)) {
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        synchronized (MassUnit.class) {
            for (MassUnit from : UnitCategory.filterByLocale(MassUnit.values(), EMPTY)) {
                for (MassUnit to : UnitCategory.filterByLocale(MassUnit.values(), EMPTY)) {
                    if (from != to) {
                        // Pairs are ordered, so both "g_kg" and "kg_g" are stored, and a second
                        // call overwrites the same keys with new LineSpans; eight units would give
                        // 56 entries.
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Example: GRAM with KILOGRAM gives "g_kg", the key buildConversions stores for that pair.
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
        // Only KILOGRAM has a factor of 1, and compareTo ignores scale, so a factor written "1.0"
        // would also count.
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
        if (!(otherUnit instanceof MassUnit)) {
            // If the reporter returns, the caller gets null.
            ErrorReporter3.reportError("unit must be MassUnit");
            return null;
        }
        MassUnit other = (MassUnit) otherUnit;
        // Example: 5 g to mg is 5 × (0.001 × 1E+6) = 5000. The two factors are multiplied first,
        // and the same unit returns value untouched.
        return value.multiply(this.factor.multiply(other.inverseFactor));
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof MassUnit)) {
            ErrorReporter3.reportError("unit must be MassUnit");
            return 0;
        }
        MassUnit other = (MassUnit) otherUnit;
        // The factor product is worked out in BigDecimal and turned into a double once, so only
        // the last multiply is done in double.
        return value * this.factor.multiply(other.inverseFactor).doubleValue();
    }

    @Override
    public Operator[] getParts() {
        // All locale-filtered units except this one.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(MassUnit.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
