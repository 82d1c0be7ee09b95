/*
 * Builds a table once, at class load, from each VerificationStatus ordinal to a switch case number
 * from 1 to 4; unlisted ordinals stay 0.
 */
package unnamed;

// Maps VerificationStatus ordinals to switch case indices.
public abstract class VerificationStatusMapping {
    public static final int[] $SwitchMap$unnamed$VerificationStatus;

    static {
        int[] table = new int[VerificationStatus.values().length];
        // Each slot has its own try, so a constant missing at run time leaves only its slot at 0.
        try {
            table[VerificationStatus.NOT_REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[VerificationStatus.VERIFIED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[VerificationStatus.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[VerificationStatus.VERIFIED_ON_DEVICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$VerificationStatus = table;
    }
}
