/*
 * Wraps a float length and uses NaN as the unspecified value, as toString shows.
 */
package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float dpValue) {
        this.value = dpValue;
    }

    /**
     * Any NaN operand yields 0, so an unspecified value compares equal to everything. Otherwise
     * Float.compare applies, which puts -0.0 before 0.0.
     */
    public static int compareFloats(float first, float second) {
        if (!Float.isNaN(first) && !Float.isNaN(second)) {
            return Float.compare(first, second);
        }
        return 0;
    }

    public static final boolean isEqualFloat(float first, float second) {
        // Float.compare makes NaN equal NaN and keeps 0.0 and -0.0 distinct. equals uses the same
        // rule, which agrees with Float.hashCode.
        return Float.compare(first, second) == 0;
    }

    public static String toDpString(float dpValue) {
        if (Float.isNaN(dpValue)) {
            return "Dp.Unspecified";
        } else {
            // Concatenation appends the float's own text, so 16f gives 16.0.dp.
            return dpValue + ".dp";
        }
    }

    @Override
    public final int compareTo(Object object) {
        Dp other = (Dp) object;
        return compareFloats(value, other.value);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Dp) {
            Dp other = (Dp) object;
            return Float.compare(value, other.value) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public final String toString() {
        return toDpString(value);
    }
}
