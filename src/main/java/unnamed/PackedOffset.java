/*
 * Packs a 2D offset into one long, with x's raw float bits in the high 32 bits and y's in the low
 * 32. The static helpers do arithmetic directly on packed longs without allocating. The instance
 * wrapper only adds equals, hashCode and toString over the same long.
 */
package unnamed;

public final class PackedOffset {

    // x in the high 32 bits, y in the low 32 bits, both as raw float bits
    public final long packedValue;

    public PackedOffset(long j) {
        this.packedValue = j;
    }

    /**
     * Bit 1 of i keeps x from j, otherwise x is 0. Bit 2 keeps y from j, otherwise y is f. With j
     * packing (3, 4) and f = 9: i = 3 → (3, 4), i = 2 → (0, 4), i = 0 → (0, 9).
     */
    public static long copy(long j, int i, float f) {
        float f2;
        if ((i & 1) != 0) {
            int hi = (int) (j >> 32);
            f2 = Float.intBitsToFloat(hi);
        } else {
            f2 = 0.0f;
        }
        int floatToRawIntBits = Float.floatToRawIntBits(f2);
        if ((i & 2) != 0) {
            int lo = (int) (j & 0xffffffffL);
            f = Float.intBitsToFloat(lo);
        }
        int floatToRawIntBits2 = Float.floatToRawIntBits(f);
        // Masking each int to 32 bits stops a negative float's sign extension from overwriting the
        // other half.
        return ((((long) floatToRawIntBits) & 4294967295L) << 32) | (((long) floatToRawIntBits2) & 4294967295L);
    }

    /**
     * Compares bit patterns, so 0.0 and -0.0 differ while NaNs with identical bits are equal.
     */
    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    /**
     * Unpacks both halves and returns sqrt(x² + y²); (3, 4) gives 5.
     */
    public static final float getDistance(long j) {
        int hi = (int) (j >> 32);
        float intBitsToFloat = Float.intBitsToFloat(hi);
        int lo = (int) (j & 0xffffffffL);
        float intBitsToFloat2 = Float.intBitsToFloat(lo);
        return (float) Math.sqrt((double) ((intBitsToFloat * intBitsToFloat) + (intBitsToFloat2 * intBitsToFloat2)));
    }

    /**
     * Subtracts component-wise; (5, 7) minus (2, 3) gives (3, 4).
     */
    public static final long minus(long j, long j2) {
        int hi = (int) (j >> 32);
        float intBitsToFloat = Float.intBitsToFloat(hi);
        int hi2 = (int) (j2 >> 32);
        float intBitsToFloat2 = intBitsToFloat - Float.intBitsToFloat(hi2);
        int lo = (int) (j & 0xffffffffL);
        float intBitsToFloat3 = Float.intBitsToFloat(lo);
        int lo2 = (int) (j2 & 0xffffffffL);
        float intBitsToFloat4 = intBitsToFloat3 - Float.intBitsToFloat(lo2);
        long floatToRawIntBits = (long) Float.floatToRawIntBits(intBitsToFloat2);
        // The high half needs no mask because the shift discards the upper bits, but the low half
        // must be masked.
        return (floatToRawIntBits << 32) | (((long) Float.floatToRawIntBits(intBitsToFloat4)) & 4294967295L);
    }

    public static final long plus(long j, long j2) {
        int hi = (int) (j >> 32);
        float intBitsToFloat = Float.intBitsToFloat(hi);
        int hi2 = (int) (j2 >> 32);
        float intBitsToFloat2 = intBitsToFloat + Float.intBitsToFloat(hi2);
        int lo = (int) (j & 0xffffffffL);
        float intBitsToFloat3 = Float.intBitsToFloat(lo);
        int lo2 = (int) (j2 & 0xffffffffL);
        float intBitsToFloat4 = intBitsToFloat3 + Float.intBitsToFloat(lo2);
        long floatToRawIntBits = (long) Float.floatToRawIntBits(intBitsToFloat2);
        return (floatToRawIntBits << 32) | (((long) Float.floatToRawIntBits(intBitsToFloat4)) & 4294967295L);
    }

    /**
     * Scales both components by f; 2 times (1.5, -3) gives (3, -6).
     */
    public static final long times(float f, long j) {
        int hi = (int) (j >> 32);
        float intBitsToFloat = Float.intBitsToFloat(hi) * f;
        int lo = (int) (j & 0xffffffffL);
        float intBitsToFloat2 = Float.intBitsToFloat(lo) * f;
        long floatToRawIntBits = (long) Float.floatToRawIntBits(intBitsToFloat);
        return (floatToRawIntBits << 32) | (((long) Float.floatToRawIntBits(intBitsToFloat2)) & 4294967295L);
    }

    public static String format(long j) {
        // the masked bits equal this value only for the unspecified offset
        if ((9223372034707292159L & j) != 9205357640488583168L) {
            // Each component goes through ResourceStrings.formatFloat, giving "Offset(x, y)".
            StringBuilder sb = new StringBuilder("Offset(");
            sb.append(ResourceStrings.formatFloat(Float.intBitsToFloat((int) (j >> 32))));
            sb.append(", ");
            int lo = (int) (j & 0xffffffffL);
            sb.append(ResourceStrings.formatFloat(Float.intBitsToFloat(lo)));
            sb.append(')');
            return sb.toString();
        }
        return "Offset.Unspecified";
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is by packed bits, matching areEqual.
        return (obj instanceof PackedOffset) && this.packedValue == ((PackedOffset) obj).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return format(this.packedValue);
    }
}
