/*
 * Binary remainder operator over doubles; the construction settings go unchanged to DoubleOperand.
 */
package unnamed;

public final class ModulusOperator extends DoubleOperand {

    public ModulusOperator(final String symbol,
                           final int precedence,
                           final int childCount,
                           final boolean leftAssociative,
                           final boolean hasSymbolRepresentation) {
        super(symbol, precedence, childCount, leftAssociative, hasSymbolRepresentation);
    }

    @Override
    public final double apply(final double... operands) {
        // The Java remainder keeps the dividend's sign, so -7 % 3 is -1.0, and a zero divisor
        // gives NaN. Only the first two operands are read.
        return operands[0] % operands[1];
    }

}
