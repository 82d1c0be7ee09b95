/*
 * Fills a table sized to the number of v01$d constants, mapping constant positions 3, 4, 2, 5 and
 * 6 to case numbers 1 through 5. Every other position keeps the default 0.
 */
package unnamed;

import ads_mobile_sdk.v01$d;

// Ordinal lookup table used by switches over the SDK enum.
public abstract class AdFormatMapping {
    public static final int[] $SwitchMap$ads_mobile_sdk$v01$d = new int[v01$d.values().length];

    static {
        // Each entry is set in its own try block, so one failing entry does not stop the rest.
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$v01$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
