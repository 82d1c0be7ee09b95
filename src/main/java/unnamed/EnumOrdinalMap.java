/*
 * Builds, once at class load, a table from positions 0 to 19 to the numbers 1 to 20. Positions 0
 * to 13 map to their index plus one, and positions 14 to 19 are permuted. Any array entry beyond
 * those written stays 0.
 */
package unnamed;

public abstract class EnumOrdinalMap {

    public static final int[] ordinalMap;

    static {
        // The length comes from BitFlags.ordinals(20). Every index up to 19 is written, so that
        // length must be at least 20 for class loading to succeed.
        int[] map = new int[BitFlags.ordinals(20).length];
        ordinalMap = map;
        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[9] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[10] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[11] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[12] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[13] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // From here the order changes: 16→15, 15→16, 14→17, 19→18, 17→19, 18→20. Looking up
            // index 14 therefore yields 17.
            map[16] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[15] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[14] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[19] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[17] = 19;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[18] = 20;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
