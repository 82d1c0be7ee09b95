package unnamed;

/**
 * Cache key of a decimal format by its decimal and grouping separators.
 */
public final class SeparatorKey {
    public final char decimalSeparator;
    public final char groupingSeparator;

    public SeparatorKey(char decimalSeparator, char groupingSeparator) {
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SeparatorKey && ((SeparatorKey) other).decimalSeparator == decimalSeparator
                && ((SeparatorKey) other).groupingSeparator == groupingSeparator;
    }

    @Override
    public int hashCode() {
        return decimalSeparator * 31 + groupingSeparator;
    }
}
