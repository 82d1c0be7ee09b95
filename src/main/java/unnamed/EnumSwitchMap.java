/*
 * Holds two lookup tables that turn an enum constant's ordinal into a small case number for a
 * switch over that enum; any ordinal not listed keeps the default 0. The two tables are
 * independent, and each is filled once in its own static block when the class loads. Every
 * assignment sits in its own try block, so a NoSuchFieldError skips only that one entry and leaves
 * the rest of the table filled.
 */
package unnamed;

import ads_mobile_sdk.v01$d;

public abstract class EnumSwitchMap {
    public static final int[] mapping;

    static {
        // The table has one slot per entry of the array returned by EnumEntries.values(9), and it
        // is indexed by ordinal. For example, ordinal 6 maps to case 3 and ordinal 2 maps to case
        // 4.
        int[] is = new int[EnumEntries.values(9).length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[8] = 9;
        } catch (NoSuchFieldError e) {}
        mapping = is;
    }

    /**
     * This table is indexed by v01$d ordinal and sized to v01$d.values(). Only ordinals 2 to 6 get
     * case numbers, so ordinals 0 and 1 and any above 6 read as 0.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$v01$d = new int[v01$d.values().length];

    static {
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
