package unnamed;

/**
 * Long helpers of the BigDecimal factorial: n! for n up to 20, and floor(log2).
 */
public final class LongArithmetic {

    public static final long[] FACTORIALS = new long[21];

    static {
        FACTORIALS[0] = 1L;
        for (int i = 1; i < FACTORIALS.length; i++) {
            FACTORIALS[i] = FACTORIALS[i - 1] * i;
        }
    }

    private LongArithmetic() {
    }

    /** floor(log2(x)) for x > 0. */
    public static int log2(long x) {
        return 63 - Long.numberOfLeadingZeros(x);
    }
}
