/*
 * Energy and work units that convert through joules: factor is the number of joules in one unit,
 * and inverseFactor is its rounded reciprocal. A conversion multiplies by the source factor and
 * the target inverseFactor, so results carry that rounding. Lookups, the pairwise table and the
 * list of other units all start from what UnitCategory.filterByLocale returns. Display strings are
 * resolved when the enum is initialised.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public enum EnergyUnit implements Operator {
    JOULE(
            R.string.unit_label_work_joule,
            R.string.unit_symbol_work_joule,
            "j",
            BigDecimal.ONE,
            BigDecimal.ONE),
    KILOJOULE(
            R.string.unit_label_work_kilojoule,
            R.string.unit_symbol_work_kilojoule,
            "kj",
            new BigDecimal("1000"),
            new BigDecimal("0.001")),
    CALORIE(
            R.string.unit_label_work_calorie,
            R.string.unit_symbol_work_calorie,
            "cal",
            new BigDecimal("4.184"),
            new BigDecimal("0.2390057361")),
    KILOCALORIE(
            R.string.unit_label_work_kilocalorie,
            R.string.unit_symbol_work_kilocalorie,
            "kcal",
            new BigDecimal("4184"),
            new BigDecimal("0.000239005736138")),
    WATT_HOUR(
            R.string.unit_label_work_watt_hour,
            R.string.unit_symbol_work_watt_hour,
            "wh",
            new BigDecimal("3600"),
            new BigDecimal("0.0002777778")),
    KILOWATT_HOUR(
            R.string.unit_label_work_kilowatt_hour,
            R.string.unit_symbol_work_kilowatt_hour,
            "kwh",
            new BigDecimal("3600000"),
            new BigDecimal("0.0000002778")),
    KILOGRAM_FORCE_METER(
            R.string.unit_label_work_kilogram_force_meter,
            R.string.unit_symbol_work_kilogram_force_meter,
            "kgfm",
            new BigDecimal("9.80665"),
            new BigDecimal("0.1019716213")),
    NEWTON_METRE(
            R.string.unit_label_work_newton_metre,
            R.string.unit_symbol_work_newton_metre,
            "Nm",
            BigDecimal.ONE,
            BigDecimal.ONE),
    POUND_FORCE_INCH(
            R.string.unit_label_work_pound_force_inch,
            R.string.unit_symbol_work_pound_force_inch,
            "lbfin",
            new BigDecimal("0.1129848290241"),
            new BigDecimal("8.850745791602668")),
    POUND_FORCE_FOOT(
            R.string.unit_label_work_pound_force_foot,
            R.string.unit_symbol_work_pound_force_foot,
            "lbfft",
            new BigDecimal("1.3558179483314004"),
            new BigDecimal("0.7375621493")),
    BRITISH_THERMAL_UNIT(
            R.string.unit_label_work_british_thermal_unit,
            R.string.unit_symbol_work_british_thermal_unit,
            "btu",
            new BigDecimal("1055.0558526"),
            new BigDecimal("0.000947817120331")),
    TONNE_OF_OIL_EQUIVALENT(
            R.string.unit_label_work_tonne_of_oil_equivalent,
            R.string.unit_symbol_work_tonne_of_oil_equivalent,
            "toe",
            new BigDecimal("41868000000"),
            new BigDecimal("0.00000000002388458966275")),
    ;

    /**
     * Passed as the second argument to every UnitCategory.filterByLocale call here.
     */
    public static final EnergyUnit[] EMPTY = new EnergyUnit[0];
    /**
     * Filled by buildConversions with keys of the form "source_target", such as "kj_cal", and
     * empty until that method runs.
     */
    public static final HashMap conversions = new HashMap<>();

    /**
     * Linear, case-sensitive match on abbreviation that returns null when nothing matches; for
     * example, "KJ" finds nothing because the stored abbreviation is "kj".
     */
    public static EnergyUnit fromAbbreviation(String abbreviation) {
        for (EnergyUnit prefix : UnitCategory.filterByLocale(EnergyUnit.values(),
                EMPTY)) {
            if (TextUtils.equals(prefix.abbreviation, abbreviation)) {
                return prefix;
            }
        }
        return null;
    }

    public final int labelId;
    public final String abbreviation;
    public final BigDecimal factor;
    public final BigDecimal inverseFactor;
    public final String displayName;
    public final Locale[] locales;

     /**
      * Runs during enum class initialisation, so ResourceStrings must already be able to resolve
      * displayNameId; no constant passes locales, so each one gets an empty array.
      */
     EnergyUnit(
            final int labelId,
            final int displayNameId,
            final String abbreviation,
            final BigDecimal factor,
            final BigDecimal inverseFactor,
            Locale... locales) {
        this.labelId = labelId;
        this.abbreviation = abbreviation;
        this.factor = factor;
        this.inverseFactor = inverseFactor;
        this.locales = locales;

        this.displayName = ResourceStrings.getString(displayNameId);
    }

    /**
     * Synchronised on the class so concurrent builds do not interleave their puts. Each ordered
     * pair of distinct filtered units gets one LineSpan; if all twelve units are present, that is
     * 12 × 11 = 132 entries. Running it again replaces entries that have the same keys.
     */
    public static void buildConversions() {
        synchronized (EnergyUnit.class) {
            for (EnergyUnit selectedUnit : UnitCategory.filterByLocale(
                    EnergyUnit.values(),
                    EMPTY)) {
                for (EnergyUnit showedUnit : UnitCategory.filterByLocale(
                        EnergyUnit.values(),
                        EMPTY)) {
                    if (selectedUnit != showedUnit) {
                        conversions.put(selectedUnit.abbreviation + '_' + showedUnit.abbreviation, new LineSpan(selectedUnit, showedUnit));
                    }
                }
            }
        }
    }

    @Override
	public String isSameAs(Operator unit) {
        return this.abbreviation + '_' + unit.getSymbol();
    }

    @Override
    public String getSymbol() {
        return this.abbreviation;
    }

    @Override
    public int getPrecedence() {
        // Returns the label string resource id.
        return labelId;
    }

    @Override
    public boolean isUnary() {
        // True only for JOULE and NEWTON_METRE; areEqual relies on BigDecimal equals, which
        // compares scale, so a value of 1.0 would not match ONE.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.factor, BigDecimal.ONE)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.inverseFactor, BigDecimal.ONE);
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
        final Operator u = otherUnit;
        if (u instanceof EnergyUnit) {
            return value.multiply(this.factor.multiply(((EnergyUnit) u).inverseFactor));
        } else {
            ErrorReporter3.reportError("unit must be EnergyUnit");
            return null;
        }
    }

    @Override
    public double applyToDouble(double value, Operator otherUnit) {
        if (this == otherUnit) {
            return value;
        }
        final Operator u = otherUnit;
        if (u instanceof EnergyUnit) {
            return value * (this.factor.multiply(((EnergyUnit) u).inverseFactor)).doubleValue();
        } else {
            ErrorReporter3.reportError("unit must be EnergyUnit");
            return 0;
        }
    }

    @Override
    public Operator[] getParts() {
        // Passes the filtered units and this unit to UnitCategory.excludeUnit and returns its
        // result.
        return UnitCategory.excludeUnit(UnitCategory.filterByLocale(
                EnergyUnit.values(),
                EMPTY), this);
    }

    @Override
    public String toString() {
        // Returns the string resolved from the unit_symbol resource in the constructor, not the
        // constant name.
        return displayName;
    }
}
