package unnamed;

import java.math.BigDecimal;

/**
 * Collects the formatted results of a note's lines and computes one figure from them.
 */
public interface Summarizer {
    void addValue(String value);

    void addNumber(Number number, boolean exponent);

    BigDecimal computeResult();

    Double getDoubleValue();

    Number getResult();

    boolean isEmpty();
}
