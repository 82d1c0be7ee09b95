/*
 * A close-parenthesis token; type, start and end go straight to Span.
 */
package unnamed;

public final class CloseParenToken extends Span {

    public CloseParenToken(byte type, int start, int end) {
        super(type, start, end);
    }
}
