package unnamed;

/**
 * A piece of a tokenized line: its token type and its code-point range in the line. An implicit
 * '*' that the tokenizer adds spans -1..-1. Types: 1 number, 2 hex, 3 octal, 4 binary, 5 exponent
 * literal, 6 line reference, 8-14 percentages, 15 operator, 16 function, 17 '(', 18 ')', 19
 * argument separator, 20 name, 21 label, 22 comment, 23 subtotal keyword, 24 intermediate mark.
 */
public abstract class Span {
    public final byte type;
    public final int start;
    public final int end;

    public Span(byte type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public boolean isNumber() {
        return type >= 1 && type <= 5;
    }

    public boolean isLineReference() {
        return type == 6;
    }

    public boolean isPercentage() {
        return type >= 8 && type <= 14;
    }

    public boolean isCloseParen() {
        return type == 18;
    }

    public boolean isTitleBreak() {
        return type == 21 || type == 22;
    }

    public boolean isVariable() {
        return false;
    }

    public boolean isError() {
        return false;
    }

    @Override
    public String toString() {
        return "[" + start + "," + end + "]";
    }
}
