/*
 * Operator tables for BigDecimal evaluation: the static block fills a unary and a binary map keyed
 * by symbol, each entry an anonymous BigDecimalOperand carrying precedence, operand count,
 * associativity and postfix flag. getOperator picks the table by operand count, falls back to the
 * other one, and returns the inserted multiplication when asked for an implicit one. Arithmetic
 * entries round with the ExecutionContext's MathContext, while bitwise, shift and counting entries
 * require whole-number operands.
 */
package unnamed;

import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.utils.MathUtils;

import java.math.BigDecimal;
import java.util.HashMap;

import ch.obermuhlner.math.big.BigDecimalMath;

/**
 * The operators of BIG_DECIMAL mode, looked up by operand count and symbol. Precedence, low to
 * high: = | xor & shifts, + -, * / % P C, implicit *, prefix - + √ ~, ^, postfix !.
 */
public final class BigDecimalExpressionFactory {

    /**
     * Separate maps let "-" and "+" exist as both prefix and infix operators; a second put with
     * the same symbol in one map would replace the first.
     */
    private static final HashMap<String, BigDecimalOperand> UNARY = new HashMap<>();
    private static final HashMap<String, BigDecimalOperand> BINARY = new HashMap<>();

    public static final BigDecimalOperand ASSIGN = new BigDecimalOperand("=", 0, 2, false, false) {
        @Override
        public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
            // An assignment yields its right-hand value, so "a = 3" evaluates to 3; precedence 0
            // makes it bind loosest.
            return operands[1];
        }
    };

    /** Multiplication that the tokenizer inserts ("2(3)", "2x") binds tighter than * and /. */
    public static final BigDecimalOperand IMPLICIT_MULTIPLY = new BigDecimalOperand("*", 7, 2, true, false) {
        @Override
        public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
            return operands[0].multiply(operands[1], context.getMathContext());
        }
    };

    static {
        BINARY.put("=", ASSIGN);
        binary(new BigDecimalOperand("|", 1, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // toBigIntegerExact throws ArithmeticException when a fractional part remains, so
                // 2.0 | 1 gives 3 but 2.5 | 1 fails; xor and & behave alike.
                return new BigDecimal(operands[0].toBigIntegerExact().or(operands[1].toBigIntegerExact()));
            }
        });
        binary(new BigDecimalOperand("xor", 2, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return new BigDecimal(operands[0].toBigIntegerExact().xor(operands[1].toBigIntegerExact()));
            }
        });
        binary(new BigDecimalOperand("&", 3, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return new BigDecimal(operands[0].toBigIntegerExact().and(operands[1].toBigIntegerExact()));
            }
        });
        binary(new BigDecimalOperand("<<", 4, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // The shift count must be a whole number within int range (intValueExact); 5 << 2
                // gives 20, and a negative count shifts the other way.
                return new BigDecimal(operands[0].toBigIntegerExact().shiftLeft(operands[1].intValueExact()));
            }
        });
        binary(new BigDecimalOperand(">>", 4, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // BigInteger shifts round toward negative infinity: -5 >> 1 gives -3, not -2.
                return new BigDecimal(operands[0].toBigIntegerExact().shiftRight(operands[1].intValueExact()));
            }
        });
        binary(new BigDecimalOperand("+", 5, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return operands[0].add(operands[1], context.getMathContext());
            }
        });
        binary(new BigDecimalOperand("-", 5, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return operands[0].subtract(operands[1], context.getMathContext());
            }
        });
        binary(new BigDecimalOperand("*", 6, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return operands[0].multiply(operands[1], context.getMathContext());
            }
        });
        binary(new BigDecimalOperand("×", 6, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return operands[0].multiply(operands[1], context.getMathContext());
            }
        });
        binary(new DivideOperator("/", 6, 2, true, false));
        binary(new DivideOperator("÷", 6, 2, true, false));
        binary(new BigDecimalOperand("%", 6, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // BigDecimal.remainder keeps the dividend's sign, so -7 % 3 gives -1, and a zero
                // divisor throws ArithmeticException.
                return operands[0].remainder(operands[1], context.getMathContext());
            }
        });
        binary(new BigDecimalOperand("P", 6, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // longValueExact throws ArithmeticException for a fractional operand or one beyond
                // long range before MathUtils is reached; C below does the same.
                return MathUtils.permutation(operands[0].longValueExact(), operands[1].longValueExact());
            }
        });
        binary(new BigDecimalOperand("C", 6, 2, true, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return MathUtils.combination(operands[0].longValueExact(), operands[1].longValueExact());
            }
        });
        binary(new BigDecimalOperand("^", 8, 2, false, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // Precedence 8 puts ^ above the prefix operators and implicit multiply at 7, and
                // the false associativity flag marks it right-associative.
                return BigDecimalMath.pow(operands[0], operands[1], context.getMathContext());
            }
        });
        unary(new NegateFunction("-", 7, 1, false, false));
        unary(new PassThroughFunction("+", 7, 1, false, false));
        unary(new TruncateFunction("~", 7, 1, false, false));
        unary(new BigDecimalOperand("√", 7, 1, false, false) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                // The precision comes from a MathContext that MathUtils derives from the operand
                // and the context, not from context.getMathContext() directly.
                return BigDecimalMath.sqrt(operands[0], MathUtils.getMathContext4Sqrt(operands[0], context));
            }
        });
        // Postfix factorial has precedence 9, higher than every other entry.
        unary(new BigDecimalOperand("!", 9, 1, true, true) {
            @Override
            public BigDecimal evaluate(ExecutionContext context, BigDecimal... operands) {
                return MathUtils.factorial(operands[0]);
            }
        });
    }

    private BigDecimalExpressionFactory() {
    }

    private static void binary(BigDecimalOperand operator) {
        BINARY.put(operator.symbol, operator);
    }

    private static void unary(BigDecimalOperand operator) {
        UNARY.put(operator.symbol, operator);
    }

    /**
     * The operator with this symbol and operand count; a symbol that exists only with the other
     * count (such as postfix "!" after a value) gives that one. implicit gives the inserted '*'.
     */
    public static BigDecimalOperand getOperator(int operandCount, String symbol, boolean implicit) {
        // The implicit flag wins: operandCount and symbol are then ignored.
        if (implicit) {
            return IMPLICIT_MULTIPLY;
        }
        BigDecimalOperand operator = (operandCount == 1 ? UNARY : BINARY).get(symbol);
        // Example: operandCount 1 with "*" finds nothing in UNARY and returns the binary "*"; a
        // symbol in neither map gives null.
        return operator != null ? operator : (operandCount == 1 ? BINARY : UNARY).get(symbol);
    }
}
