/*
 * Converts fuel economy values between units by going through kilometres per litre, in exact
 * BigDecimal or in double arithmetic. buildConversions fills the shared conversions map with one
 * LineSpan per ordered pair of distinct locale-filtered units. The keys use the same "from_to"
 * string that isSameAs builds, so lookups from either side agree.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;

/**
 * Fuel economy; it converts through kilometres per litre: factor is km/l per unit, and litres per 100 km is the reciprocal measure (inverse), and inverseFactor is units per kilometres per litre. Conversion functions are named "from_to" by
 * abbreviation, for example "kmpl_mpg".
 */
public enum FuelUnits implements Operator {
    KILOMETRE_PER_LITRE(R.string.unit_label_fuel_kilometre_per_litre, R.string.unit_symbol_fuel_kilometre_per_litre, "kmpl", new BigDecimal("1"), false),
    MILE_PER_GALLON(R.string.unit_label_fuel_mile_per_gallon, R.string.unit_symbol_fuel_mile_per_gallon, "mpg", new BigDecimal("0.425143707430272"), false),
    MILE_PER_GALLON_UK(R.string.unit_label_fuel_mile_per_gallon_uk, R.string.unit_symbol_fuel_mile_per_gallon_uk, "ukmpg", new BigDecimal("0.354006189934647"), false),
    /**
     * Factor 100 with inverse set: 5 l/100km becomes 100 / 5 = 20 km/l, and 10 km/l becomes 100 /
     * 10 = 10 l/100km.
     */
    LITRE_PER_100_KILOMETRE(R.string.unit_label_fuel_litre_per_100_kilometre, R.string.unit_symbol_fuel_litre_per_100_kilometre, "l100km", new BigDecimal("100"), true);

    public static final FuelUnits[] EMPTY = new FuelUnits[0];
    /** Keyed as "from_to" abbreviations; empty until buildConversions runs. */
    public static final HashMap<String, LineSpan> conversions = new HashMap<>();

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    /** The measure is the reciprocal of the base: base = factor / value. */
    public final boolean inverse;
    public final String displayName;
    public final Locale[] locales;

    FuelUnits(final int labelId, final int displayNameId, final String abbreviation, final BigDecimal factor, boolean inverse, Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        // Computed with DECIMAL128, which keeps 34 significant digits. For LITRE_PER_100_KILOMETRE
        // it is 0.01, but the inverse branches use factor instead.
        this.inverseFactor = BigDecimal.ONE.divide(factor, MathContext.DECIMAL128);
        this.inverse = inverse;
        this.locales = locales;
        // Looked up once, when the enum class is initialized.
        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /** Exact match among locale-filtered units, or null. */
    public static FuelUnits fromAbbreviation(String abbreviation) {
        for (FuelUnits unit : UnitCategory.filterByLocale(FuelUnits.values(), EMPTY)) {
            if (TextUtils.equals(unit.abbreviation, abbreviation)) {
                return unit;
            }
        }
        return null;
    }

    public static void buildConversions() {
        // Synchronized on the class so two callers cannot fill the map at the same time; running
        // it again overwrites the same keys. With all four units kept this makes 4 × 3 = 12
        // entries.
        synchronized (FuelUnits.class) {
            for (FuelUnits from : UnitCategory.filterByLocale(FuelUnits.values(), EMPTY)) {
                for (FuelUnits to : UnitCategory.filterByLocale(FuelUnits.values(), EMPTY)) {
                    if (from != to) {
                        conversions.put(from.abbreviation + '_' + to.abbreviation, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public String isSameAs(Operator unit) {
        // Builds the key of the conversion from this unit to the given one, in the format that
        // buildConversions uses.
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
        // True only for the base unit, whose factor is exactly 1. compareTo ignores scale, so a
        // factor of 1.0 would also match.
        return factor.compareTo(BigDecimal.ONE) == 0;
    }

    @Override
    public Locale[] getLocales() {
        return this.locales;
    }

    @Override
    public BigDecimal applyToDecimal(BigDecimal value, Operator otherUnit) {
        // Returns the value unchanged for the same unit, before any division, so a zero value
        // converts to itself.
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof FuelUnits)) {
            ErrorReporter3.reportError("unit must be FuelUnits");
            return null;
        }
        FuelUnits other = (FuelUnits) otherUnit;
        // To the base unit, a reciprocal unit divides its factor by the value and the other units
        // multiply by their factor. A zero value for l/100km makes divide throw
        // ArithmeticException.
        BigDecimal base = this.inverse ? this.factor.divide(value, MathContext.DECIMAL128) : value.multiply(this.factor);
        // From the base unit, a reciprocal target divides its factor by the base and the other
        // targets multiply by their inverseFactor.
        return other.inverse ? other.factor.divide(base, MathContext.DECIMAL128) : base.multiply(other.inverseFactor);
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        if (!(otherUnit instanceof FuelUnits)) {
            ErrorReporter3.reportError("unit must be FuelUnits");
            return 0;
        }
        FuelUnits other = (FuelUnits) otherUnit;
        // Same steps in double arithmetic; a zero value for a reciprocal unit gives infinity
        // instead of throwing.
        double base = this.inverse ? this.factor.doubleValue() / value : value * this.factor.doubleValue();
        return other.inverse ? other.factor.doubleValue() / base : base * other.inverseFactor.doubleValue();
    }

    @Override
    public Operator[] getParts() {
        // Every other locale-filtered fuel unit, which are the units this one can convert to.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(FuelUnits.values(), EMPTY), this);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
