package unnamed;

import java.util.Iterator;

/**
 * Walks the tokenizer; a character the tokenizer cannot read ends the line with a syntax error.
 */
public final class TokenIterator implements Iterator<Span> {
    private final ExpressionTokenizer tokenizer;

    public TokenIterator(ExpressionTokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    @Override
    public boolean hasNext() {
        return tokenizer.hasNext();
    }

    @Override
    public Span next() {
        Span span = tokenizer.next();
        if (span == null) {
            throw new SyntaxException("Unable to parse the character at " + tokenizer.position);
        }
        return span;
    }
}
