/*
 * Holds four shared ComposeItem constants, each pairing a fixed integer key with one StyleVariant
 * and false; the integers go to the constructor unchanged.
 */
package unnamed;

public abstract class ButtonStyles {
    public static final ComposeItem DEFAULT_STYLE = new ComposeItem(-39202156, StyleVariant.DEFAULT, false);
    public static final ComposeItem ALTERNATE_STYLE = new ComposeItem(1582488484, StyleVariant.ALTERNATE, false);
    public static final ComposeItem COMPACT_STYLE = new ComposeItem(414328099, StyleVariant.COMPACT, false);
    public static final ComposeItem OUTLINE_STYLE = new ComposeItem(-1514016380, StyleVariant.OUTLINE, false);
}
