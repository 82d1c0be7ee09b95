package unnamed;

import java.util.regex.Pattern;

/**
 * One syntax-colouring rule of the script editor: text matching the pattern takes the colour.
 */
public final class HighlightRule {
    public final Pattern pattern;
    public final int color;
    public final int flags;

    public HighlightRule(Pattern pattern, int color, int flags) {
        this.pattern = pattern;
        this.color = color;
        this.flags = flags;
    }
}
