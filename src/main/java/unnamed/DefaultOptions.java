/*
 * Holds one static Density, copied from Density.DEFAULT with a centered, zero-sized LineSpacing
 * and fixed values.
 */
package unnamed;

public abstract class DefaultOptions {
    public static final Density defaults;

    static {
        LineSpacing l = new LineSpacing(LineAlignment.CENTER, 0, 0);
        Density d = Density.DEFAULT;
        defaults = Density.copy(d, 0L, 0L, null, null, 0L, 0L, l, 15204351);
    }
}
