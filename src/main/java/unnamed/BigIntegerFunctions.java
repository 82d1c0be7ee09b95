package unnamed;

import java.math.BigInteger;
import java.util.List;

/**
 * Product of a list range, split in halves so the factors stay of similar size.
 */
public final class BigIntegerFunctions {

    private BigIntegerFunctions() {
    }

    public static BigInteger multiplyRange(List<BigInteger> numbers, int from, int to) {
        switch (to - from) {
            case 0:
                return BigInteger.ONE;
            case 1:
                return numbers.get(from);
            default:
                int middle = (from + to) >>> 1;
                return multiplyRange(numbers, from, middle).multiply(multiplyRange(numbers, middle, to));
        }
    }
}
