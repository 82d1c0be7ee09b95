/*
 * Converts speeds in one step. Each unit carries its metres-per-second factor and that factor's
 * reciprocal, and a value becomes another unit by multiplying by this.factor times
 * other.inverseFactor. buildConversions fills the shared conversions map with one LineSpan for
 * each ordered pair of distinct units that pass UnitCategory.filterByLocale. fromAbbreviation and
 * getParts use the same filter. The Operator methods expose the abbreviation as symbol, the label
 * resource id as getPrecedence, and the other units as parts.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Speed; it converts through metres per second: factor is metres per second per unit, and inverseFactor is units per metres per second. Conversion functions are named "from_to" by
 * abbreviation, for example "mps_kmph".
 */
public enum SpeedUnit implements Operator {
    /**
     * No constant passes any locales, so each one's locales array is empty.
     */
    METRE_PER_SECOND(R.string.unit_label_speed_metre_per_second, R.string.unit_symbol_speed_metre_per_second, "mps", new BigDecimal("1")),
    KILOMETRE_PER_HOUR(R.string.unit_label_speed_kilometre_per_hour, R.string.unit_symbol_speed_kilometre_per_hour, "kmph", new BigDecimal("0.27777777777777777778")),
    MILE_PER_HOUR(R.string.unit_label_speed_mile_per_hour, R.string.unit_symbol_speed_mile_per_hour, "mph", new BigDecimal("0.44704")),
    FOOT_PER_SECOND(R.string.unit_label_speed_foot_per_second, R.string.unit_symbol_speed_foot_per_second, "fps", new BigDecimal("0.3048")),
    KNOT(R.string.unit_label_speed_knot, R.string.unit_symbol_speed_knot, "kn", new BigDecimal("0.51444444444444444444"));

    public static final SpeedUnit[] EMPTY = new SpeedUnit[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    public final Locale[] locales;

    SpeedUnit(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // Dividing 1 by a factor such as 0.2777… never terminates, so MathContext.DECIMAL128
        // rounds it to 34 significant digits instead of throwing. For METRE_PER_SECOND the result
        // is exactly 1.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.locales = locales;
        // The display name is looked up once, when the constants are created, and toString returns
        // it.
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static SpeedUnit fromAbbreviation(String abbreviation) {
        // Only units kept by filterByLocale can match. A null or unknown abbreviation returns
        // null, because no unit's abbreviation equals it.
        for (SpeedUnit unit : UnitCategory.filterByLocale(SpeedUnit.values(), EMPTY)) {
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        // Puts are serialized on the class lock. The map is not cleared first, so running again
        // overwrites the same keys. If all five units pass the filter, there are 20 keys such as
        // mps_kmph.
        synchronized (SpeedUnit.class) {
            for (SpeedUnit from : UnitCategory.filterByLocale(SpeedUnit.values(), EMPTY)) {
                for (SpeedUnit to : UnitCategory.filterByLocale(SpeedUnit.values(), EMPTY)) {
                    if (from != to) {
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Forms the conversions key from this unit to the given one. For example, KNOT with
        // METRE_PER_SECOND gives kn_mps.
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
        // Only the base unit has a factor of 1. compareTo is used, so a factor written as 1.0
        // would count too.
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
        if (!(otherUnit instanceof SpeedUnit)) {
            ErrorReporter3.reportError("unit must be SpeedUnit");
            return null;
        }
        SpeedUnit other = (SpeedUnit) otherUnit;
        // Example, mph to kmph: 0.44704 × about 3.6 gives about 1.609344 per unit, so 10 mph gives
        // about 16.09344.
        return value.multiply(this.factor.multiply(other.inverseFactor));
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof SpeedUnit)) {
            ErrorReporter3.reportError("unit must be SpeedUnit");
            return 0;
        }
        SpeedUnit other = (SpeedUnit) otherUnit;
        // The factor product is exact in BigDecimal and is rounded to double once before value is
        // scaled.
        return value * this.factor.multiply(other.inverseFactor).doubleValue();
    }

    @Override
    public Operator[] getParts() {
        // Returns the locale-filtered units other than this one, as the possible conversion
        // targets.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(SpeedUnit.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
