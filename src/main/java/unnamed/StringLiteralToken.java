package unnamed;

/**
 * Text that is not computed: a label (21) or a comment (22).
 */
public final class StringLiteralToken extends Span {
    public final String text;

    public StringLiteralToken(byte type, String text, int start, int end) {
        super(type, start, end);
        this.text = text;
    }
}
