/*
 * Builds, once when the class loads, the lookup array that a switch over FontStyle uses.
 */
package unnamed;

public abstract class StyleSwitchMap {

    // Maps FontStyle ordinals to switch case labels
    public static final int[] $SwitchMap$unnamed$FontStyle;

    static {
        // The array is sized to the enum, so every ordinal indexes it. NORMAL maps to 1, ITALIC
        // maps to 2, and any other ordinal stays 0. Catching NoSuchFieldError leaves an entry at 0
        // if that constant is missing at run time.
        int[] ordinals = new int[FontStyle.values().length];
        try {
            ordinals[FontStyle.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[FontStyle.ITALIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$FontStyle = ordinals;
    }
}
