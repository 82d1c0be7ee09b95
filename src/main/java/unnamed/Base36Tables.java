package unnamed;

/**
 * This class provides magical tables for base 36 numbers.
 */
public abstract class Base36Tables {
    /**
     * Mapping of ascii numbers to base 36 numbers. 255 is defined as invalid values, 
     * thus valid only for 0 - 127.
     */
    public static final byte[] base36Values = new byte[128];

    static {

        for (int i = 0; i < 128; i++) {
            base36Values[i] = -1;
        }

        /**
         * Base 10 chars. N.B. 48 is base36Values[48] == 0.
         */
        for (int i = 0; i < 10; i++) {
            base36Values['0' + i] = (byte) i;
        }

        /**
         * Letters in either case map to 10 - 35.
         */
        for (int i = 0; i < 26; i++) {
            base36Values['A' + i] = base36Values['a' + i] = (byte) (10 + i);
        }

    }
}
