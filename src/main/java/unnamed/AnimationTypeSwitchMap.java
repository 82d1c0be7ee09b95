/*
 * Builds a table from each EasingCurve constant's ordinal to a fixed case number from 1 to 4, so a
 * switch can branch on the table entry instead of on the ordinal itself.
 */
package unnamed;

public abstract class AnimationTypeSwitchMap {
    // Maps EasingCurve ordinals to switch case indexes.
    public static final int[] $SwitchMap$unnamed$EasingCurve;

    static {
        int[] ordinals = new int[EasingCurve.values().length];
        try {
            // If a named constant is absent at run time, its NoSuchFieldError is swallowed and
            // that slot stays 0, which matches no case.
            ordinals[EasingCurve.EASE_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EasingCurve.EASE_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EasingCurve.EASE_IN_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EasingCurve.LINEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$EasingCurve = ordinals;
    }
}
