/*
 * Lists the unit categories, each tied to an icon and a name resource. Each call to getUnits
 * builds the category's unit list afresh from its unit enum, filtered against the current default
 * locale. findCurrentUnit and excludeUnit then work on such arrays, so results can change if the
 * default locale changes.
 */
package unnamed;

import com.aldelio.notecal.R;

import java.util.ArrayList;
import java.util.Locale;

public enum UnitCategory {
    LENGTH(R.drawable.ic_vector_straighten_gray600_24dp, R.string.unit_category_length),
    AREA(R.drawable.ic_vector_cube_unfolded_grey600_24dp, R.string.unit_category_area),
    VOLUME(R.drawable.ic_vector_cube_outline_grey600_24dp, R.string.unit_category_volume),
    MASS(R.drawable.ic_vector_dumbbell_grey600_24dp, R.string.unit_category_mass),
    TEMPERATURE(R.drawable.ic_vector_thermometer_grey600_24dp, R.string.unit_category_temperature),
    TIME(R.drawable.ic_vector_clock_outline_grey600_24dp, R.string.unit_category_time),
    SPEED(R.drawable.ic_vector_speedometer_grey600_24dp, R.string.unit_category_speed),
    FUEL(R.drawable.ic_vector_gas_station_grey600_24dp, R.string.unit_category_fuel),
    PRESSURE(R.drawable.ic_vector_arrow_collapse_vertical_grey600_24dp, R.string.unit_category_pressure),
    WORK(R.drawable.ic_vector_arrow_right_bold_box_outline_grey600_24dp, R.string.unit_category_work);

    public final int iconRes;
    public final int nameRes;

    UnitCategory(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    /**
     * The excluded unit is matched by reference and must occur exactly once. If it is absent,
     * storing the last unit throws ArrayIndexOutOfBoundsException. If it occurs twice, the last
     * slot stays null. An empty array throws NegativeArraySizeException.
     */
    public static Operator[] excludeUnit(Operator[] units, Operator excluded) {
        Operator[] result = new Operator[units.length - 1];
        int index = 0;
        for (Operator unit : units) {
            if (unit != excluded) {
                result[index] = unit;
                index++;
            }
        }
        return result;
    }

    // Keeps units without locales, and units once per locale that matches the default locale.
    @SuppressWarnings("unchecked")
    public static <T extends Operator> T[] filterByLocale(T[] units, T[] template) {
        ArrayList list = new ArrayList(16);
        for (Operator unit : units) {
            if (unit.getLocales() != null && unit.getLocales().length != 0) {
                Locale[] locales = unit.getLocales();
                for (Locale locale : locales) {
                    if (locale.equals(Locale.getDefault())) {
                        list.add(unit);
                    }
                }
            } else {
                list.add(unit);
            }
        }
        return (T[]) list.toArray(template);
    }

    /**
     * Returns the first unary unit among the locale-filtered units, or null if there is none.
     */
    public final Operator findCurrentUnit() {
        for (Operator unary : getUnits()) {
            if (unary.isUnary()) {
                return unary;
            }
        }
        return null;
    }

    public final Operator[] getUnits() {
        switch (this) {
            case LENGTH:
                return filterByLocale(LengthUnit.values(), LengthUnit.EMPTY);
            case AREA:
                return filterByLocale(AreaUnits.values(), AreaUnits.EMPTY);
            case VOLUME:
                return filterByLocale(VolumeUnit.values(), VolumeUnit.NO_UNITS);
            case MASS:
                return filterByLocale(MassUnit.values(), MassUnit.EMPTY);
            case TEMPERATURE:
                return filterByLocale(TemperatureUnit.values(), TemperatureUnit.EMPTY);
            case TIME:
                return filterByLocale(TimeUnit2.values(), TimeUnit2.NO_UNITS);
            case SPEED:
                return filterByLocale(SpeedUnit.values(), SpeedUnit.EMPTY);
            case FUEL:
                return filterByLocale(FuelUnits.values(), FuelUnits.EMPTY);
            case PRESSURE:
                return filterByLocale(PressureUnits.values(), PressureUnits.EMPTY);
            case WORK:
                return filterByLocale(EnergyUnit.values(), EnergyUnit.EMPTY);
            default:
                // Every declared constant has a case, so this branch is reached only by a constant
                // without one.
                throw new AssertionError(name() + " is unexpected UnitCategory");
        }
    }
}
