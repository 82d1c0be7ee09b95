/*
 * Treats a long as two floats, one in the high 32 bits and one in the low 32 bits. decrementY
 * rebuilds it with the low-half float lowered by 1.0, so a low half of 3.0f becomes 2.0f.
 */
package unnamed;

public abstract class FloatPacking {
    public static final PropertyKey tag = new PropertyKey("SelectionHandleInfo");

    public static final long decrementY(long flags) {
        long y = Float.floatToRawIntBits(Float.intBitsToFloat((int) ((flags & 0xFFFFFFFF00000000L) >> 32)));
        long x = Float.floatToRawIntBits(Float.intBitsToFloat((int) (flags & 0x00000000FFFFFFFFL)) - 1.0f);
        return ((y << 32) | (x & 0x00000000FFFFFFFFL));
    }
}
