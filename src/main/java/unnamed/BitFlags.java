package unnamed;

/**
 * Small helpers for numbered constants counted from 1.
 */
public final class BitFlags {
    private BitFlags() {
    }

    /** The ordinal of the constant numbered kind: kind 1 is ordinal 0. */
    public static int ordinalOf(int kind) {
        return kind - 1;
    }

    /** The numbers 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
