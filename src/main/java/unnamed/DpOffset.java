/*
 * Immutable value holding two 32-bit float coordinates packed into one long, x in the high half
 * and y in the low half. Equality and hashing compare the packed bits directly.
 */
package unnamed;

public final class DpOffset {
    public final long packedValue;

    public DpOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public final boolean equals(Object other) {
        if (other instanceof DpOffset) {
            long otherValue = ((DpOffset) other).packedValue;
            if (this.packedValue == otherValue) return true;
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    public final String toString() {
        long packed = this.packedValue;
        // This exact bit pattern is printed as Unspecified, so it is checked before any unpacking.
        if (packed == 0x7FC000007FC00000L) {
            return ("DpOffset.Unspecified");
        } else {
            // The shift keeps the upper 32 bits and the mask keeps the lower 32 bits; each half is
            // then read as float bits.
            float x = Float.intBitsToFloat((int) (packed >> 32));
            float y = Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
            return ("(" + Dp.toDpString(x) + ", " + Dp.toDpString(y) + ')');
        }
    }
}
