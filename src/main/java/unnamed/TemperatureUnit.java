/*
 * Enum of nine temperature scales used as Operator units; each constant has a label resource, a
 * symbol read from resources and a short code. applyToDouble converts a value from the receiver's
 * scale to a target scale, either by a direct formula or through toFahrenheit. Gas mark goes
 * through a piecewise mapping to Fahrenheit in both directions. initConversions fills the shared
 * CONVERSIONS map with one key for each ordered pair of distinct units, in the same code_code form
 * that isSameAs builds.
 */
package unnamed;

import android.text.TextUtils;

import com.aldelio.notecal.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public enum TemperatureUnit implements Operator {
    /**
     * The arguments are the label resource, the symbol resource and the code. No constant passes
     * locales, so every locales array is empty.
     */
    CELSIUS(R.string.unit_label_temperature_celsius, R.string.unit_symbol_temperature_celsius, "degC"),
    FAHRENHEIT(R.string.unit_label_temperature_fahrenheit, R.string.unit_symbol_temperature_fahrenheit, "degF"),
    KELVIN(R.string.unit_label_temperature_kelvin, R.string.unit_symbol_temperature_kelvin, "degK"),
    RANKINE(R.string.unit_label_temperature_rankine, R.string.unit_symbol_temperature_rankine, "degR"),
    DELISLE(R.string.unit_label_temperature_delisle, R.string.unit_symbol_temperature_delisle, "degD"),
    NEWTON(R.string.unit_label_temperature_newton, R.string.unit_symbol_temperature_newton, "degN"),
    REAUMUR(R.string.unit_label_temperature_reaumur, R.string.unit_symbol_temperature_reaumur, "degRe"),
    ROMER(R.string.unit_label_temperature_romer, R.string.unit_symbol_temperature_romer, "degRo"),
    GAS_MARK(R.string.unit_label_temperature_gas_mark, R.string.unit_symbol_temperature_gas_mark, "gas");

    /**
     * Empty array passed as the second argument to UnitCategory.filterByLocale wherever the units
     * are listed.
     */
    public static final TemperatureUnit[] EMPTY = {};
    /**
     * Keyed by from code, underscore, to code, for example degC_degF; initConversions fills it
     * while holding the class lock.
     */
    public static final HashMap CONVERSIONS = new HashMap();

    public final String code;
    public final int labelResId;
    public final Locale[] locales;
    public final String symbol;

    TemperatureUnit(final int pLabelResId, int pSymbolResId, final String pCode, final Locale... pLocales) {
        // The symbol text is fetched from resources once, when the constant is created. toString
        // returns it, while getSymbol returns the code.
        this.labelResId = pLabelResId;
        this.code = pCode;
        this.locales = pLocales;
        this.symbol = ResourceStrings.getString(pSymbolResId);
    }

    /**
     * Scans the filtered units for an exact code match and returns null when nothing matches,
     * which includes null and any unknown code.
     */
    public static TemperatureUnit fromCode(String pString) {
        TemperatureUnit result = null;
        for (TemperatureUnit temperatureUnit : UnitCategory.filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY)) {
            if (TextUtils.equals(temperatureUnit.code, pString)) {
                result = temperatureUnit;
                break;
            }
        }
        return result;
    }

    // Gas mark 1 and above rises 25 degrees F per step from 275; fractional marks 100 degrees F per step from 200.
    public static double gasMarkToFahrenheit(double pGasMark) {
        // Mark 4 gives 350 and mark 0.5 gives 250. A NaN mark fails both tests and yields 0.
        if (pGasMark >= 1.0d) {
            return (25.0d * pGasMark) + 250.0d;
        }
        if (pGasMark < 1.0d) {
            return (100.0d * pGasMark) + 200.0d;
        }
        return 0.0d;
    }

    /**
     * If the filter keeps all nine units, this stores 72 entries. A repeat call overwrites the
     * same keys with new LineSpan objects.
     */
    public static void initConversions() {
        synchronized (TemperatureUnit.class) {
            for (TemperatureUnit from : UnitCategory.filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY)) {
                for (TemperatureUnit to : UnitCategory.filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY)) {
                    if (from != to) {
                        CONVERSIONS.put(from.code + "_" + to.code, new LineSpan(from, to));
                    }
                }
            }
        }
    }

    @Override
    public final BigDecimal applyToDecimal(BigDecimal pOperand, Operator pOtherOperator) {
        return BigDecimal.valueOf(applyToDouble(pOperand.doubleValue(), pOtherOperator));
    }

    /**
     * The receiver is the unit that item is in and operator is the target, as the FAHRENHEIT case
     * shows by calling this.toFahrenheit(item). The same unit returns item unchanged.
     */
    @Override
    public final double applyToDouble(double item, Operator operator) {
        if (this == operator) {
            return item;
        }
        if (operator instanceof TemperatureUnit) {
            switch ((TemperatureUnit) operator) {
                // Example: FAHRENHEIT to CELSIUS maps 212 to (212 - 32) * 5 / 9 = 100.
                case CELSIUS:
                    switch (this) {
                        case FAHRENHEIT:
                            return ((item - 32.0d) * 5.0d) / 9.0d;
                        case KELVIN:
                            return item - 273.15d;
                        case RANKINE:
                            return ((item - 491.67d) * 5.0d) / 9.0d;
                        // Delisle runs backwards: 150 degD is 100 - 100 = 0 degC.
                        case DELISLE:
                            return 100.0d - ((item * 2.0d) / 3.0d);
                        case NEWTON:
                            return (item * 100.0d) / 33.0d;
                        case REAUMUR:
                            return (item * 5.0d) / 4.0d;
                        case ROMER:
                            return ((item - 7.5d) * 40.0d) / 21.0d;
                        // Gas mark goes through Fahrenheit: mark 4 is 350 F, about 176.67 C.
                        case GAS_MARK:
                            return ((gasMarkToFahrenheit(item) - 32.0d) * 5.0d) / 9.0d;
                        default:
                            break;
                    }
                    break;
                case FAHRENHEIT:
                    return toFahrenheit(item);
                case KELVIN:
                    switch (this) {
                        case CELSIUS:
                            return item + 273.15d;
                        case FAHRENHEIT:
                            return ((item + 459.67d) * 5.0d) / 9.0d;
                        // Example: 491.67 Rankine maps to 273.15 kelvin.
                        case RANKINE:
                            return (item * 5.0d) / 9.0d;
                        case DELISLE:
                            return 373.15d - ((item * 2.0d) / 3.0d);
                        case NEWTON:
                            return ((item * 100.0d) / 33.0d) + 273.15d;
                        case REAUMUR:
                            return ((item * 5.0d) / 4.0d) + 273.15d;
                        case ROMER:
                            return (((item - 7.5d) * 40.0d) / 21.0d) + 273.15d;
                        case GAS_MARK:
                            return ((459.67d + gasMarkToFahrenheit(item)) * 5.0d) / 9.0d;
                        default:
                            break;
                    }
                    break;
                case RANKINE:
                    switch (this) {
                        case CELSIUS:
                            return ((item + 273.15d) * 9.0d) / 5.0d;
                        case FAHRENHEIT:
                            return item + 459.67d;
                        // Example: 273.15 kelvin maps to 491.67 Rankine.
                        case KELVIN:
                            return (item * 9.0d) / 5.0d;
                        case DELISLE:
                            return 671.67d - ((6.0d * item) / 5.0d);
                        case NEWTON:
                            return 491.67d + ((item * 60.0d) / 11.0d);
                        case REAUMUR:
                            return 491.67d + ((item * 9.0d) / 4.0d);
                        case ROMER:
                            return ((item - 7.5d) * 24.0d) / 7.0d + 491.67d;
                        case GAS_MARK:
                            return gasMarkToFahrenheit(item) + 459.67d;
                        default:
                            break;
                    }
                    break;
                case DELISLE:
                    switch (this) {
                        // Example: 0 C is 150 Delisle, and 100 C is 0.
                        case CELSIUS:
                            return (100.0d - item) * 1.5d;
                        case FAHRENHEIT:
                            return ((212.0d - item) * 5.0d) / 6.0d;
                        case KELVIN:
                            return (373.15d - item) * 1.5d;
                        case RANKINE:
                            return ((671.67d - item) * 5.0d) / 6.0d;
                        case NEWTON:
                            return ((33.0d - item) * 50.0d) / 11.0d;
                        case REAUMUR:
                            return (80.0d - item) * 1.875d;
                        case ROMER:
                            return ((60.0d - item) * 20.0d) / 7.0d;
                        case GAS_MARK:
                            return ((212.0d - gasMarkToFahrenheit(item)) * 5.0d) / 6.0d;
                        default:
                            break;
                    }
                    break;
                case NEWTON:
                    switch (this) {
                        // Example: 100 C is 33 Newton.
                        case CELSIUS:
                            return (item * 33.0d) / 100.0d;
                        case FAHRENHEIT:
                            return ((item - 32.0d) * 11.0d) / 60.0d;
                        case KELVIN:
                            return ((item - 273.15d) * 33.0d) / 100.0d;
                        case RANKINE:
                            return ((item - 491.67d) * 11.0d) / 60.0d;
                        case DELISLE:
                            return 33.0d - ((11.0d * item) / 50.0d);
                        case REAUMUR:
                            return (33.0d * item) / 80.0d;
                        case ROMER:
                            return ((item - 7.5d) * 22.0d) / 35.0d;
                        case GAS_MARK:
                            return ((gasMarkToFahrenheit(item) - 32.0d) * 11.0d) / 60.0d;
                        default:
                            break;
                    }
                    break;
                case REAUMUR:
                    switch (this) {
                        // Example: 100 C is 80 Reaumur.
                        case CELSIUS:
                            return (item * 4.0d) / 5.0d;
                        case FAHRENHEIT:
                            return ((item - 32.0d) * 4.0d) / 9.0d;
                        case KELVIN:
                            return ((item - 273.15d) * 4.0d) / 5.0d;
                        case RANKINE:
                            return ((item - 491.67d) * 4.0d) / 9.0d;
                        case DELISLE:
                            return 80.0d - ((8.0d * item) / 15.0d);
                        case NEWTON:
                            return (80.0d * item) / 33.0d;
                        case ROMER:
                            return ((item - 7.5d) * 32.0d) / 21.0d;
                        case GAS_MARK:
                            return ((gasMarkToFahrenheit(item) - 32.0d) * 4.0d) / 9.0d;
                        default:
                            break;
                    }
                    break;
                case ROMER:
                    switch (this) {
                        // Example: 100 C is 52.5 + 7.5 = 60 Romer.
                        case CELSIUS:
                            return ((item * 21.0d) / 40.0d) + 7.5d;
                        case FAHRENHEIT:
                            return ((item - 32.0d) * 7.0d) / 24.0d + 7.5d;
                        case KELVIN:
                            return ((item - 273.15d) * 21.0d) / 40.0d + 7.5d;
                        case RANKINE:
                            return ((item - 491.67d) * 7.0d) / 24.0d + 7.5d;
                        case DELISLE:
                            return 60.0d - ((7.0d * item) / 20.0d);
                        case NEWTON:
                            return ((item * 35.0d) / 22.0d) + 7.5d;
                        case REAUMUR:
                            return ((item * 21.0d) / 32.0d) + 7.5d;
                        case GAS_MARK:
                            return ((gasMarkToFahrenheit(item) - 32.0d) * 7.0d) / 24.0d + 7.5d;
                        default:
                            break;
                    }
                    break;
                case GAS_MARK:
                    // Inverts gasMarkToFahrenheit on each piece: 356 F, which is 180 C, gives
                    // 14.24 - 10 = 4.24, and 212 F gives 0.12.
                    double fahrenheit = toFahrenheit(item);
                    double gasMark;
                    if (fahrenheit >= 275.0d) {
                        gasMark = (fahrenheit * 0.04d) - 10.0d;
                    } else if (fahrenheit < 275.0d) {
                        // Below 200 F this is negative, so the result is clamped to 0. A NaN
                        // Fahrenheit value skips both tests and also ends as 0.
                        gasMark = (fahrenheit * 0.01d) - 2.0d;
                    } else {
                        gasMark = 0.0d;
                    }
                    return gasMark < 0.0d ? 0.0d : gasMark;
                default:
                    break;
            }
        } else {
            // Returns 0.0 for an operator that is not a TemperatureUnit once the report call
            // returns.
            ErrorReporter3.report("unit must be TemperatureUnit");
            return 0.0d;
        }
        // Reached after a break out of the outer switch, and returns the value unchanged.
        return item;
    }

    @Override
    public final Locale[] getLocales() {
        return this.locales;
    }

    @Override
    public final int getPrecedence() {
        // Returns the label resource id as the precedence value.
        return this.labelResId;
    }

    @Override
    public final Operator[] getParts() {
        // Lists the other units kept by filterByLocale, excluding the receiver.
        return UnitCategory.excludeUnit(
            UnitCategory.filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY),
            this
        );
    }

    @Override
    public final String getSymbol() {
        // Returns the code, such as degC, not the resource symbol that toString gives.
        return this.code;
    }

    @Override
    public final boolean isUnary() {
        // True for CELSIUS alone among the nine constants.
        return this == CELSIUS;
    }

    @Override
    public final String isSameAs(Operator pOther) {
        // Builds the key form used in CONVERSIONS: CELSIUS with FAHRENHEIT gives degC_degF, since
        // getSymbol returns the code.
        return this.code + "_" + pOther.getSymbol();
    }

    // Converts a value given in this unit to degrees Fahrenheit.
    public final double toFahrenheit(double pTempFromSource) {
        // Examples: 100 C gives 212, 0 K gives -459.67 and 150 Delisle gives 32. FAHRENHEIT itself
        // falls to the default and returns the value.
        switch (this) {
            case CELSIUS:
                return ((pTempFromSource * 9.0d) / 5.0d) + 32.0d;
            case KELVIN:
                return ((pTempFromSource * 9.0d) / 5.0d) - 459.67d;
            case RANKINE:
                return pTempFromSource - 459.67d;
            case DELISLE:
                return 212.0d - ((6.0d * pTempFromSource) / 5.0d);
            case NEWTON:
                return 32.0d + ((pTempFromSource * 60.0d) / 11.0d);
            case REAUMUR:
                return 32.0d + ((9.0d * pTempFromSource) / 4.0d);
            case ROMER:
                return ((pTempFromSource - 7.5d) * 24.0d) / 7.0d + 32.0d;
            case GAS_MARK:
                return gasMarkToFahrenheit(pTempFromSource);
            default:
                return pTempFromSource;
        }
    }

    @Override
    public final String toString() {
        return this.symbol;
    }
}
