package unnamed;

/**
 * How a note computes: in double arithmetic, or in BigDecimal with the accuracy setting.
 */
public enum CalculationMode {
    DOUBLE,
    BIG_DECIMAL
}
