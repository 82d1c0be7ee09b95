/*
 * Adds no fields to Span; only its class sets it apart.
 */
package unnamed;

public final class OpenParenToken extends Span {

    public OpenParenToken(byte type, int start, int end) {
        super(type, start, end);
    }
}
