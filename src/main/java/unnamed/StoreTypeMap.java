/*
 * Builds a lookup table that maps each Store constant's ordinal to a fixed case number, 1 through
 * 12 in the listed order.
 */
package unnamed;

public abstract class StoreTypeMap {
    public static final int[] $SwitchMap$unnamed$Store;

    static {
        // The table is sized from Store.values(), so every ordinal has a slot. A constant not
        // listed below keeps 0.
        int[] mapping = new int[Store.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the rest are still filled. Example: the slot at PLAY_STORE's ordinal
        // holds 3.
        try {
            mapping[Store.APP_STORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.MAC_APP_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.PLAY_STORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.STRIPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.PROMOTIONAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.UNKNOWN_STORE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.AMAZON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.RC_BILLING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.EXTERNAL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.PADDLE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.TEST_STORE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Store.GALAXY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Store = mapping;
    }
}
