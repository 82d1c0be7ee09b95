/*
 * Base for double-arithmetic operators: the constructor passes grammar data to Expression, and
 * subclasses supply apply.
 */
package unnamed;

/**
 * An operator computed in double arithmetic.
 */
public abstract class DoubleOperand extends Expression {

    public DoubleOperand(String symbol, int precedence, int operandCount, boolean leftAssociative, boolean isPostfix) {
        super(symbol, precedence, operandCount, leftAssociative, isPostfix);
    }

    public abstract double apply(double... operands);
}
