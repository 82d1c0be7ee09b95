package unnamed;

import java.util.HashSet;

/**
 * An operator of the expression grammar: its symbol, how many operands it takes, its precedence
 * and associativity, and whether a unary one stands after its operand. Every operator registers
 * its symbol, so the tokenizer knows which characters may start one.
 */
public abstract class Expression {

    public static final class OperatorTable {
        public final SortedIntSet firstChars = new SortedIntSet();
    }

    public static final OperatorTable operatorTable = new OperatorTable();
    public static final HashSet<String> operatorSymbols = new HashSet<>();
    /** Typed input that makes the editor record an undo step. */
    public static final HashSet<String> HISTORY_TOKENS = new HashSet<>();

    static {
        HISTORY_TOKENS.add("(");
        HISTORY_TOKENS.add(")");
        // Both factories create their operators here, so the tables are full before first use.
        DoubleExpressionFactory.getOperator(2, "+", false);
        BigDecimalExpressionFactory.getOperator(2, "+", false);
    }

    public final String symbol;
    public final int precedence;
    public final int operandCount;
    public final boolean leftAssociative;
    public final boolean isPostfix;
    /** A trailing operator that is still being typed is ignored; a postfix one completes the line. */
    public final boolean droppableAtEnd;

    public Expression(String symbol, int precedence, int operandCount, boolean leftAssociative, boolean isPostfix) {
        this.symbol = symbol;
        this.precedence = precedence;
        this.operandCount = operandCount;
        this.leftAssociative = leftAssociative;
        this.isPostfix = isPostfix;
        this.droppableAtEnd = !isPostfix;
        operatorSymbols.add(symbol);
        HISTORY_TOKENS.add(symbol);
        operatorTable.firstChars.add(symbol.codePointAt(0));
    }

    public boolean isAddition() {
        return operandCount == 2 && "+".equals(symbol);
    }

    public boolean isSubtraction() {
        return operandCount == 2 && "-".equals(symbol);
    }

    public boolean isAdditive() {
        return isAddition() || isSubtraction();
    }

    public boolean isAssociative() {
        return false;
    }
}
