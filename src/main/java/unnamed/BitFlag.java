package unnamed;

/**
 * Positions in the IAB TCF consent strings. Vendors and purposes are numbered from 1, and number n
 * is the n-th character of its string.
 */
public final class BitFlag {
    private BitFlag() {
    }

    public static int vendorPosition(int vendor) {
        return vendor;
    }

    public static int purposePosition(int purpose) {
        return purpose;
    }
}
