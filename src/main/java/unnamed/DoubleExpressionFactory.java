/*
 * Builds two symbol tables of double operators at class load, one unary and one binary, and
 * resolves a symbol and operand count to an operator through getOperator. Each operator is a
 * DoubleOperand whose apply gets its operands in order, with precedence running from 0 for
 * assignment to 9 for postfix factorial. The bitwise, permutation and combination operators first
 * pass each operand through integer, which throws IllegalArgumentException for a fraction. ASSIGN
 * is placed in BINARY by hand, while IMPLICIT_MULTIPLY stays outside both tables and is reached
 * only through the implicit flag.
 */
package unnamed;

import com.aldelio.notecal.engine.utils.MathUtils;

import java.util.HashMap;

/**
 * The operators of DOUBLE mode, with the same symbols and precedence as
 * BigDecimalExpressionFactory.
 */
public final class DoubleExpressionFactory {

    /**
     * Keyed by symbol; a second put with the same symbol replaces the first, so a table holds at
     * most one operator per symbol.
     */
    private static final HashMap<String, DoubleOperand> UNARY = new HashMap<>();
    private static final HashMap<String, DoubleOperand> BINARY = new HashMap<>();

    /**
     * Precedence 0 and right-associative, so a = b = 3 groups as a = (b = 3); apply returns the
     * right operand, making the assigned value the value of the whole expression.
     */
    public static final DoubleOperand ASSIGN = new DoubleOperand("=", 0, 2, false, false) {
        @Override
        public double apply(double... operands) {
            return operands[1];
        }
    };

    /**
     * Precedence 7 binds tighter than the explicit "*" at 6. Since it is never put in BINARY,
     * getOperator returns it only when implicit is true.
     */
    public static final DoubleOperand IMPLICIT_MULTIPLY = new MultiplyFunction("*", 7, 2, true, false);

    static {
        BINARY.put("=", ASSIGN);
        binary(new DoubleOperand("|", 1, 2, true, false) {
            @Override
            public double apply(double... operands) {
                // After the integer check the double narrows to long, which clamps values outside
                // the long range. The long result widens back to double, so results above 2^53 may
                // lose low bits.
                return (long) integer(operands[0], "|") | (long) integer(operands[1], "|");
            }
        });
        binary(new DoubleOperand("xor", 2, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return (long) integer(operands[0], "xor") ^ (long) integer(operands[1], "xor");
            }
        });
        binary(new DoubleOperand("&", 3, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return (long) integer(operands[0], "&") & (long) integer(operands[1], "&");
            }
        });
        // Both shifts share precedence 4, between & (3) and + (5), so 1 << 2 + 1 shifts by 3 and
        // gives 8.
        binary(new LeftShiftFunction("<<", 4, 2, true, false));
        binary(new RightShiftOperator(">>", 4, 2, true, false));
        binary(new DoubleOperand("+", 5, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return operands[0] + operands[1];
            }
        });
        binary(new DoubleOperand("-", 5, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return operands[0] - operands[1];
            }
        });
        binary(new MultiplyFunction("*", 6, 2, true, false));
        // "*" and "×" get separate MultiplyFunction instances, one registered under each symbol.
        binary(new MultiplyFunction("×", 6, 2, true, false));
        // A double quotient by zero is infinite, which the result shows as "∞".
        binary(new DoubleOperand("/", 6, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return operands[0] / operands[1];
            }
        });
        binary(new DoubleOperand("÷", 6, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return operands[0] / operands[1];
            }
        });
        // Shares precedence 6 with multiplication and division.
        binary(new ModulusOperator("%", 6, 2, true, false));
        binary(new DoubleOperand("P", 6, 2, true, false) {
            @Override
            public double apply(double... operands) {
                // Both operands are checked as integers and then narrowed to int for MathUtils.
                return MathUtils.permutation((int) integer(operands[0], "P"), (int) integer(operands[1], "P"));
            }
        });
        binary(new DoubleOperand("C", 6, 2, true, false) {
            @Override
            public double apply(double... operands) {
                return MathUtils.combination((int) integer(operands[0], "C"), (int) integer(operands[1], "C"));
            }
        });
        // Precedence 8 and right-associative, so 2^3^2 groups as 2^(3^2) = 2^9 = 512.
        binary(new DoubleOperand("^", 8, 2, false, false) {
            @Override
            public double apply(double... operands) {
                return Math.pow(operands[0], operands[1]);
            }
        });
        // Unary "-" and "+" reuse the binary symbols; living in UNARY lets getOperator tell them
        // apart by operand count.
        unary(new DoubleOperand("-", 7, 1, false, false) {
            @Override
            public double apply(double... operands) {
                return -operands[0];
            }
        });
        unary(new DoubleOperand("+", 7, 1, false, false) {
            @Override
            public double apply(double... operands) {
                return operands[0];
            }
        });
        unary(new DoubleOperand("~", 7, 1, false, false) {
            @Override
            public double apply(double... operands) {
                return ~(long) integer(operands[0], "~");
            }
        });
        unary(new DoubleOperand("√", 7, 1, false, false) {
            @Override
            public double apply(double... operands) {
                return Math.sqrt(operands[0]);
            }
        });
        // Postfix with the highest precedence, 9. Its operand goes to MathUtils.factorial as a
        // double, without the integer check.
        unary(new DoubleOperand("!", 9, 1, true, true) {
            @Override
            public double apply(double... operands) {
                return MathUtils.factorial(operands[0]);
            }
        });
    }

    private DoubleExpressionFactory() {
    }

    /**
     * Returns the value unchanged so callers can cast it inline; symbol only names the operator in
     * the message.
     */
    private static double integer(double value, String symbol) {
        if (!MathUtils.isInteger(value)) {
            throw new IllegalArgumentException("Operand for " + symbol + " has to be an integer");
        }
        return value;
    }

    private static void binary(DoubleOperand operator) {
        BINARY.put(operator.symbol, operator);
    }

    private static void unary(DoubleOperand operator) {
        UNARY.put(operator.symbol, operator);
    }

    /** See BigDecimalExpressionFactory.getOperator. */
    public static DoubleOperand getOperator(int operandCount, String symbol, boolean implicit) {
        // The implicit flag overrides both the symbol and the operand count.
        if (implicit) {
            return IMPLICIT_MULTIPLY;
        }
        // Looks in the table for operandCount first, then in the other one. getOperator(2, "!",
        // false) misses in BINARY and returns the unary "!", and getOperator(1, "*", false)
        // returns the binary "*". Any count other than 1 searches BINARY first, and a symbol found
        // in neither table gives null.
        DoubleOperand operator = (operandCount == 1 ? UNARY : BINARY).get(symbol);
        return operator != null ? operator : (operandCount == 1 ? BINARY : UNARY).get(symbol);
    }
}
