/*
 * A binary operand that multiplies its first two arguments and reports itself associative. Its
 * constructor passes every parameter to DoubleOperand.
 */
package unnamed;

public final class MultiplyFunction extends DoubleOperand {
    public MultiplyFunction(String name, int numParams, int arity, boolean leftAssoc, boolean isOperator) {
        super(name, numParams, arity, leftAssoc, isOperator);
    }

    @Override
    public boolean isAssociative() {
        return true;
    }

    @Override
    public double apply(double... args) {
        return args[0] * args[1];
    }
}
