package unnamed;

/**
 * A one-character symbol that the grammar settings can give to a role (decimal point, separators,
 * line reference, comments). Roles compare their symbols by identity.
 */
public enum LineReferenceSymbol2 {
    PERIOD('.'),
    COMMA(','),
    SPACE(' '),
    APOSTROPHE('\''),
    SEMICOLON(';'),
    COLON(':'),
    DOLLAR('$'),
    SHARP('#'),
    AT('@'),
    QUESTION('?'),
    QUOTATION('"');

    public static final LineReferenceSymbol2[] DECIMAL_CHOICES = {PERIOD, COMMA};
    public static final LineReferenceSymbol2[] GROUP_CHOICES = {COMMA, PERIOD, SPACE, APOSTROPHE, SEMICOLON};
    public static final LineReferenceSymbol2[] REFERENCE_CHOICES = {DOLLAR, SHARP, AT, QUESTION, COLON, SEMICOLON, QUOTATION, APOSTROPHE};

    public final int codePoint;
    private final String text;

    LineReferenceSymbol2(char symbol) {
        this.codePoint = symbol;
        this.text = String.valueOf(symbol);
    }

    public String getSymbol() {
        return text;
    }

    public String getText() {
        return text;
    }

    public String getPrefix() {
        return text;
    }

    /** The symbol quoted for use in a regular expression. */
    public String getRegexPrefix() {
        return java.util.regex.Pattern.quote(text);
    }

    public String symbol() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    /** The constant whose symbol is the given text, or null. */
    public static LineReferenceSymbol2 fromText(String text) {
        for (LineReferenceSymbol2 symbol : values()) {
            if (symbol.text.equals(text)) {
                return symbol;
            }
        }
        return null;
    }
}
