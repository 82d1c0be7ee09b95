/*
 * Each constant is built by one of three constructors, and Java picks it by the argument types.
 * Text and operator keys keep the inserted text and the label apart. Command keys carry a
 * CommandType and insert nothing. Function keys derive both their inserted text and their label
 * from the function name, and keep help and parameter names for the argument pad. Fields a kind
 * does not use stay null, and the static lookups scan values() in declaration order, so the first
 * matching constant wins.
 */
package com.aldelio.notecal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in button actions: digits, operators, functions and editor commands. A keypad
 * definition stores each under its name; SelectButtonActionActivity lists them by category.
 */
public enum StaticButtonAction implements ButtonAction {
    /**
     * The third argument is the text inserted into the editor and the fourth is the button's
     * label; for digits the two match.
     */
    NUMERIC_0(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "0", "0"),
    NUMERIC_1(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "1", "1"),
    NUMERIC_2(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "2", "2"),
    NUMERIC_3(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "3", "3"),
    NUMERIC_4(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "4", "4"),
    NUMERIC_5(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "5", "5"),
    NUMERIC_6(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "6", "6"),
    NUMERIC_7(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "7", "7"),
    NUMERIC_8(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "8", "8"),
    NUMERIC_9(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "9", "9"),
    /**
     * Multi-digit keys insert their whole text at once: NUMERIC_000 inserts three zeros with one
     * press.
     */
    NUMERIC_00(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "00", "00"),
    NUMERIC_000(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "000", "000"),
    /**
     * Hex digits A to F are plain TEXT keys that insert the letter their label shows.
     */
    NUMERIC_A(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "A", "A"),
    NUMERIC_B(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "B", "B"),
    NUMERIC_C(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "C", "C"),
    NUMERIC_D(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "D", "D"),
    /**
     * NUMERIC_E inserts the same "E" as OPERATOR_EXPONENT, but only the latter is an OPERATOR, and
     * fromOperatorChar depends on that.
     */
    NUMERIC_E(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "E", "E"),
    NUMERIC_F(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "F", "F"),
    /**
     * π is inserted as the Greek letter itself, not as a name.
     */
    NUMERIC_PI(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "\u03c0", "\u03c0"),
    /**
     * The number prefixes are TEXT, not OPERATOR, despite their names, so fromOperatorChar("0x")
     * returns null.
     */
    OPERATOR_HEX(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "0x", "0x"),
    OPERATOR_OCT(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "0o", "0o"),
    OPERATOR_BIN(ButtonActionCategory.NUMBER, KeypadButtonType.TEXT, "0b", "0b"),
    OPERATOR_PLUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "+", "+"),
    OPERATOR_MINUS(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "-", "-"),
    /**
     * Here the inserted text and the label differ: the button shows × and ÷, but the editor
     * receives * and /.
     */
    OPERATOR_MULTIPLY(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "*", "\u00d7"),
    OPERATOR_DIVIDE(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "/", "\u00f7"),
    OPERATOR_POWER(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "^", "^"),
    /**
     * This key is labelled EXP but inserts "E". fromOperatorChar("E") skips NUMERIC_E, which is
     * declared earlier as TEXT, and returns this constant.
     */
    OPERATOR_EXPONENT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "E", "EXP"),
    OPERATOR_PERCENT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "%", "%"),
    OPERATOR_MOD(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "mod", "mod"),
    OPERATOR_FACTORIAL(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "!", "!"),
    OPERATOR_SQRT_ROOT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "\u221a", "\u221a"),
    /**
     * Square and cube insert only the superscript character; the label adds an x in front, so x²
     * is shown while ² is inserted.
     */
    OPERATOR_SQUARE(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "\u00b2", "x\u00b2"),
    OPERATOR_CUBE(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "\u00b3", "x\u00b3"),
    OPERATOR_PERMUTATION(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "nPr", "nPr"),
    OPERATOR_COMBINATION(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "nCr", "nCr"),
    /**
     * = is an OPERATOR too, so fromOperatorChar("=") returns this constant.
     */
    OPERATOR_ASSIGNMENT(ButtonActionCategory.OPERATOR, KeypadButtonType.OPERATOR, "=", "="),
    /**
     * The bitwise operators form their own category, so valuesOf(BITWISE_OPERATION) returns
     * exactly these six, from AND through SHIFT_RIGHT.
     */
    OPERATOR_AND(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, "&", "&"),
    OPERATOR_OR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, "|", "|"),
    OPERATOR_XOR(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, "xor", "xor"),
    OPERATOR_NOT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, "~", "~"),
    OPERATOR_SHIFT_LEFT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, "<<", "<<"),
    OPERATOR_SHIFT_RIGHT(ButtonActionCategory.BITWISE_OPERATION, KeypadButtonType.OPERATOR, ">>", ">>"),
    /**
     * These keys use the function constructor. The name becomes both the label and the inserted
     * text plus (), so FUNCTION_SIN inserts "sin()". The trailing strings are parameter names for
     * the argument pad.
     */
    FUNCTION_SIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "sin", FunctionHelp.FUNCTION_HELP_SIN, "x"),
    FUNCTION_COS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "cos", FunctionHelp.FUNCTION_HELP_COS, "x"),
    FUNCTION_TAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "tan", FunctionHelp.FUNCTION_HELP_TAN, "x"),
    FUNCTION_ASIN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "asin", FunctionHelp.FUNCTION_HELP_ASIN, "x"),
    FUNCTION_ACOS(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "acos", FunctionHelp.FUNCTION_HELP_ACOS, "x"),
    FUNCTION_ATAN(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "atan", FunctionHelp.FUNCTION_HELP_ATAN, "x"),
    FUNCTION_SINH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "sinh", FunctionHelp.FUNCTION_HELP_SINH, "x"),
    FUNCTION_COSH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "cosh", FunctionHelp.FUNCTION_HELP_COSH, "x"),
    FUNCTION_TANH(ButtonActionCategory.TRIGONOMETRIC_FUNCTION, "tanh", FunctionHelp.FUNCTION_HELP_TANH, "x"),
    FUNCTION_LN(ButtonActionCategory.MATHEMATICAL_FUNCTION, "ln", FunctionHelp.FUNCTION_HELP_LN, "x"),
    FUNCTION_LOG2(ButtonActionCategory.MATHEMATICAL_FUNCTION, "log2", FunctionHelp.FUNCTION_HELP_LOG2, "x"),
    /**
     * The constant is named LOG10, but its label and inserted text use "log", which gives "log()".
     */
    FUNCTION_LOG10(ButtonActionCategory.MATHEMATICAL_FUNCTION, "log", FunctionHelp.FUNCTION_HELP_LOG10, "x"),
    FUNCTION_EXP(ButtonActionCategory.MATHEMATICAL_FUNCTION, "exp", FunctionHelp.FUNCTION_HELP_EXP, "x"),
    FUNCTION_CBRT(ButtonActionCategory.MATHEMATICAL_FUNCTION, "cbrt", FunctionHelp.FUNCTION_HELP_CBRT, "x"),
    FUNCTION_ABS(ButtonActionCategory.MATHEMATICAL_FUNCTION, "abs", FunctionHelp.FUNCTION_HELP_ABS, "x"),
    FUNCTION_ROUND(ButtonActionCategory.MATHEMATICAL_FUNCTION, "round", FunctionHelp.FUNCTION_HELP_ROUND, "x"),
    FUNCTION_CEIL(ButtonActionCategory.MATHEMATICAL_FUNCTION, "ceil", FunctionHelp.FUNCTION_HELP_CEIL, "x"),
    FUNCTION_FLOOR(ButtonActionCategory.MATHEMATICAL_FUNCTION, "floor", FunctionHelp.FUNCTION_HELP_FLOOR, "x"),
    /**
     * pow takes two parameter names, x and y; the three rounding functions below take x and n.
     */
    FUNCTION_POW(ButtonActionCategory.MATHEMATICAL_FUNCTION, "pow", FunctionHelp.FUNCTION_HELP_POW, "x", "y"),
    FUNCTION_ROUND_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION, "rup", FunctionHelp.FUNCTION_HELP_ROUND_UP, "x", "n"),
    FUNCTION_ROUND_DOWN(ButtonActionCategory.MATHEMATICAL_FUNCTION, "rdown", FunctionHelp.FUNCTION_HELP_ROUND_DOWN, "x", "n"),
    FUNCTION_ROUND_HALF_UP(ButtonActionCategory.MATHEMATICAL_FUNCTION, "rhup", FunctionHelp.FUNCTION_HELP_ROUND_HALF_UP, "x", "n"),
    /**
     * The aggregate functions list only two parameter names, x1 and x2, for the pad's help.
     */
    FUNCTION_SUM(ButtonActionCategory.AGGREGATE_FUNCTION, "sum", FunctionHelp.FUNCTION_HELP_SUM, "x1", "x2"),
    FUNCTION_AVG(ButtonActionCategory.AGGREGATE_FUNCTION, "avg", FunctionHelp.FUNCTION_HELP_AVG, "x1", "x2"),
    FUNCTION_COUNT(ButtonActionCategory.AGGREGATE_FUNCTION, "count", FunctionHelp.FUNCTION_HELP_COUNT, "x1", "x2"),
    FUNCTION_MAX(ButtonActionCategory.AGGREGATE_FUNCTION, "max", FunctionHelp.FUNCTION_HELP_MAX, "x1", "x2"),
    FUNCTION_MIN(ButtonActionCategory.AGGREGATE_FUNCTION, "min", FunctionHelp.FUNCTION_HELP_MIN, "x1", "x2"),
    FUNCTION_VAR(ButtonActionCategory.AGGREGATE_FUNCTION, "var", FunctionHelp.FUNCTION_HELP_VAR, "x1", "x2"),
    FUNCTION_STDEV(ButtonActionCategory.AGGREGATE_FUNCTION, "stdev", FunctionHelp.FUNCTION_HELP_STDEV, "x1", "x2"),
    FUNCTION_MEDIAN(ButtonActionCategory.AGGREGATE_FUNCTION, "median", FunctionHelp.FUNCTION_HELP_MEDIAN, "x1", "x2"),
    /**
     * The finance functions take five or six parameter names; IPMT, PPMT and RATE have six.
     */
    FUNCTION_PMT(ButtonActionCategory.FINANCE_FUNCTION, "pmt", FunctionHelp.FUNCTION_HELP_PMT, "x1", "x2", "x3", "x4", "x5"),
    FUNCTION_IPMT(ButtonActionCategory.FINANCE_FUNCTION, "ipmt", FunctionHelp.FUNCTION_HELP_IPMT, "x1", "x2", "x3", "x4", "x5", "x6"),
    FUNCTION_PPMT(ButtonActionCategory.FINANCE_FUNCTION, "ppmt", FunctionHelp.FUNCTION_HELP_PPMT, "x1", "x2", "x3", "x4", "x5", "x6"),
    FUNCTION_FV(ButtonActionCategory.FINANCE_FUNCTION, "fv", FunctionHelp.FUNCTION_HELP_FV, "x1", "x2", "x3", "x4", "x5"),
    FUNCTION_PV(ButtonActionCategory.FINANCE_FUNCTION, "pv", FunctionHelp.FUNCTION_HELP_PV, "x1", "x2", "x3", "x4", "x5"),
    FUNCTION_NPER(ButtonActionCategory.FINANCE_FUNCTION, "nper", FunctionHelp.FUNCTION_HELP_NPER, "x1", "x2", "x3", "x4", "x5"),
    FUNCTION_RATE(ButtonActionCategory.FINANCE_FUNCTION, "rate", FunctionHelp.FUNCTION_HELP_RATE, "x1", "x2", "x3", "x4", "x5", "x6"),
    /**
     * The open and close parentheses each insert one character as TEXT.
     */
    STATEMENT_OPEN_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, "(", "("),
    STATEMENT_CLOSE_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, ")", ")"),
    /**
     * This key is typed FUNCTION with value "()", yet the text constructor builds it, so it
     * carries no function name, help or parameters.
     */
    STATEMENT_PARENTHESIS(ButtonActionCategory.OTHERS, KeypadButtonType.FUNCTION, "()", "( )"),
    /**
     * This key inserts a space, and its label shows the visible-space sign ␣ instead.
     */
    WHITESPACE(ButtonActionCategory.OTHERS, KeypadButtonType.TEXT, " ", "\u2423"),
    /**
     * These keys use the command constructor: the value is empty, the type is always COMMAND, and
     * the CommandType says what the key does.
     */
    COMMAND_RETURN(ButtonActionCategory.COMMAND, CommandType.RETURN, "\u21b5"),
    COMMAND_DELETE(ButtonActionCategory.COMMAND, CommandType.DELETE, "DEL"),
    COMMAND_BACKSPACE(ButtonActionCategory.COMMAND, CommandType.BACKSPACE, "\u232b"),
    COMMAND_ANS(ButtonActionCategory.COMMAND, CommandType.ANS, "ANS"),
    COMMAND_CLEAR_ALL(ButtonActionCategory.COMMAND, CommandType.CLEAR_ALL, "AC"),
    COMMAND_CLEAR_LINE(ButtonActionCategory.COMMAND, CommandType.CLEAR_LINE, "CL"),
    COMMAND_MOVE_NEXT(ButtonActionCategory.COMMAND, CommandType.MOVE_NEXT, "\u2192"),
    COMMAND_MOVE_PREV(ButtonActionCategory.COMMAND, CommandType.MOVE_PREV, "\u2190"),
    COMMAND_MOVE_FIRST(ButtonActionCategory.COMMAND, CommandType.MOVE_FIRST, "\u21e4"),
    COMMAND_MOVE_LAST(ButtonActionCategory.COMMAND, CommandType.MOVE_LAST, "\u21e5"),
    COMMAND_MOVE_UP(ButtonActionCategory.COMMAND, CommandType.MOVE_UP, "\u2191"),
    COMMAND_MOVE_DOWN(ButtonActionCategory.COMMAND, CommandType.MOVE_DOWN, "\u2193"),
    COMMAND_MOVE_BEGINNING_FILE(ButtonActionCategory.COMMAND, CommandType.MOVE_BEGINNING_FILE, "\u21de"),
    COMMAND_MOVE_END_FILE(ButtonActionCategory.COMMAND, CommandType.MOVE_END_FILE, "\u21df"),
    COMMAND_SELECT_FIRST(ButtonActionCategory.COMMAND, CommandType.SELECT_FIRST, "SEL\u2190"),
    COMMAND_SELECT_LAST(ButtonActionCategory.COMMAND, CommandType.SELECT_LAST, "SEL\u2192"),
    COMMAND_SELECT_ALL(ButtonActionCategory.COMMAND, CommandType.SELECT_ALL, "ALL"),
    COMMAND_SUBTOTAL(ButtonActionCategory.COMMAND, CommandType.COMMAND_SUBTOTAL, "SUB"),
    COMMAND_UNDO(ButtonActionCategory.COMMAND, CommandType.UNDO, "\u21b6"),
    COMMAND_REDO(ButtonActionCategory.COMMAND, CommandType.REDO, "\u21b7"),
    COMMAND_COPY(ButtonActionCategory.COMMAND, CommandType.COPY, "COPY"),
    COMMAND_COPY_RESULT(ButtonActionCategory.COMMAND, CommandType.COPY_RESULT, "COPY="),
    COMMAND_CUT(ButtonActionCategory.COMMAND, CommandType.CUT, "CUT"),
    COMMAND_PASTE(ButtonActionCategory.COMMAND, CommandType.PASTE, "PASTE"),
    COMMAND_PRINT(ButtonActionCategory.COMMAND, CommandType.PRINT, "PRINT"),
    COMMAND_FIND(ButtonActionCategory.COMMAND, CommandType.FIND, "FIND"),
    COMMAND_FIND_IN_FILE(ButtonActionCategory.COMMAND, CommandType.FIND_IN_FILE, "FIND+"),
    COMMAND_FORMAT_FORMULA(ButtonActionCategory.COMMAND, CommandType.FORMAT_FORMULA, "FMT"),
    COMMAND_SHARE(ButtonActionCategory.COMMAND, CommandType.SHARE, "SHARE"),
    COMMAND_INPUT_DATE_COMMENT(ButtonActionCategory.COMMAND, CommandType.INPUT_DATE_COMMENT, "DATE"),
    COMMAND_INPUT_VARIABLES(ButtonActionCategory.COMMAND, CommandType.INPUT_VARIABLES, "VAR"),
    COMMAND_INPUT_USER_DEFINED_LIST(ButtonActionCategory.COMMAND, CommandType.INPUT_USER_DEFINED_LIST, "LIST"),
    COMMAND_SAVE(ButtonActionCategory.COMMAND, CommandType.SAVE, "SAVE"),
    COMMAND_TOGGLE_COMMENTS(ButtonActionCategory.COMMAND, CommandType.TOGGLE_COMMENTS, "//");

    /**
     * A parcel carries only the name that writeToParcel writes, so the creator has to turn that
     * name back into a constant.
     */
    public static final Parcelable.Creator<StaticButtonAction> CREATOR = new StaticButtonActionCreator();

    private final ButtonActionCategory category;
    private final KeypadButtonType keypadButtonType;
    /**
     * Null for every constant that the command constructor does not build.
     */
    private final CommandType commandType;
    private final String value;
    /**
     * The label the button draws; the popup uses the same appearance.
     */
    private final KeypadAppearance keypadAppearance;
    /**
     * Only the function constructor sets functionName, functionHelp and parameters; for every
     * other constant all three are null.
     */
    private final String functionName;
    private final FunctionHelp functionHelp;
    private final String[] parameters;

    /**
     * The text and operator constructor: the value is inserted verbatim, and the label is only
     * drawn.
     */
    StaticButtonAction(ButtonActionCategory category, KeypadButtonType keypadButtonType, String value, String label) {
        this.category = category;
        this.keypadButtonType = keypadButtonType;
        this.commandType = null;
        this.value = value;
        this.keypadAppearance = new KeypadAppearance(label);
        this.functionName = null;
        this.functionHelp = null;
        this.parameters = null;
    }

    StaticButtonAction(ButtonActionCategory category, CommandType commandType, String label) {
        this.category = category;
        this.keypadButtonType = KeypadButtonType.COMMAND;
        this.commandType = commandType;
        // An empty value rather than null keeps getValue non-null for every constant.
        this.value = "";
        this.keypadAppearance = new KeypadAppearance(label);
        this.functionName = null;
        this.functionHelp = null;
        this.parameters = null;
    }

    /**
     * A built-in function: inserts "name()" and opens the argument pad with its help.
     */
    StaticButtonAction(ButtonActionCategory category, String functionName, FunctionHelp functionHelp, String... parameters) {
        this.category = category;
        this.keypadButtonType = KeypadButtonType.FUNCTION;
        this.commandType = null;
        // Only the empty parentheses are inserted, so "pow" gives "pow()".
        this.value = functionName + "()";
        this.keypadAppearance = new KeypadAppearance(functionName);
        this.functionName = functionName;
        this.functionHelp = functionHelp;
        // The varargs array is stored as passed, and getPopupPadRequest later hands this same
        // field on without making a copy here.
        this.parameters = parameters;
    }

    /**
     * The action stored under this id, or null when the id names none.
     */
    public static StaticButtonAction fromId(String id) {
        // The match is on the exact, case-sensitive constant name: "COMMAND_UNDO" finds
        // COMMAND_UNDO, while "command_undo" gives null.
        for (StaticButtonAction action : values()) {
            if (action.name().equals(id)) {
                return action;
            }
        }
        // An unknown id gives null, and so does a null id, because name().equals(null) is false.
        return null;
    }

    /**
     * The operator action that inserts exactly this text, or null.
     */
    public static StaticButtonAction fromOperatorChar(String operator) {
        for (StaticButtonAction action : values()) {
            // Only OPERATOR actions are compared, and by inserted value, not by label: "*" finds
            // OPERATOR_MULTIPLY, while "×" finds nothing.
            if (action.keypadButtonType == KeypadButtonType.OPERATOR && action.value.equals(operator)) {
                return action;
            }
        }
        return null;
    }

    /**
     * The actions of one category, in declaration order.
     */
    public static List<StaticButtonAction> valuesOf(ButtonActionCategory category) {
        List<StaticButtonAction> actions = new ArrayList<>();
        // Every call walks all constants and returns a new list, which the caller may change.
        for (StaticButtonAction action : values()) {
            if (action.category == category) {
                actions.add(action);
            }
        }
        return actions;
    }

    public ButtonActionCategory getCategory() {
        return this.category;
    }

    @Override
    public String id() {
        // The id is the enum name, so renaming a constant stops fromId from finding it in stored
        // keypad definitions that use the old name.
        return this.name();
    }

    @Override
    public CommandType getCommandType() {
        return this.commandType;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public KeypadButtonType getKeypadButtonType() {
        return this.keypadButtonType;
    }

    @Override
    public KeypadAppearance getKeypadAppearance() {
        return this.keypadAppearance;
    }

    @Override
    public KeypadAppearance getPopupKeypadAppearance() {
        // The popup draws the same appearance as the button itself.
        return this.keypadAppearance;
    }

    @Override
    public boolean needsPopup() {
        // True only for constants that carry help, which are the function constructor's;
        // STATEMENT_PARENTHESIS is FUNCTION-typed but still returns false.
        return this.functionHelp != null;
    }

    @Override
    public PopupPadRequest getPopupPadRequest() {
        // Non-function actions get null here, so callers have to check needsPopup first or handle
        // null.
        if (this.functionHelp == null) {
            return null;
        }
        // Every call builds a new request from the stored name, the help and the parameter array.
        return new PopupPadRequest(this.functionName, true, this.functionHelp, this.parameters);
    }

    @Override
    public String getDescription() {
        // Actions without help give the empty string as their description, not null.
        return this.functionHelp == null ? "" : this.functionHelp.getDescription();
    }

    @Override
    public boolean isEquivalent(ButtonAction other) {
        // Identity is enough because each constant exists once; any other object, including
        // another ButtonAction implementation, is never equivalent.
        return this == other;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written and none of the fields, since each constant's data is fixed in
        // code.
        dest.writeString(this.name());
    }
}
