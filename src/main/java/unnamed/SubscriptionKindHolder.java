/*
 * Maps each ProductType ordinal to a switch case number: SUBS is 1, INAPP 2 and UNKNOWN 3. A
 * constant missing at run time is skipped through NoSuchFieldError and leaves its slot at 0.
 */
package unnamed;

public abstract class SubscriptionKindHolder {
    public static final int[] $SwitchMap$unnamed$ProductType;

    static {
        int[] ordinals = new int[ProductType.values().length];
        try {
            ordinals[ProductType.SUBS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ProductType.INAPP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ProductType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The static field is assigned only after every slot is filled.
        $SwitchMap$unnamed$ProductType = ordinals;
    }
}
