/*
 * Value object for two text selection colors, the handle color and the background color, each held
 * as a long color value. Equality compares both through ColorOps.colorsEqual, and the string form
 * names both colors.
 */
package unnamed;

import kotlin.ULong;

public final class SelectionColors {
    public final long selectionBackgroundColor;
    public final long selectionHandleColor;

    /**
     * The constructor takes the handle color first and the background second.
     */
    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectionColors)) {
            return false;
        }
        SelectionColors selectionColors = (SelectionColors) other;
        return ColorOps.colorsEqual(this.selectionHandleColor, selectionColors.selectionHandleColor) && ColorOps.colorsEqual(this.selectionBackgroundColor, selectionColors.selectionBackgroundColor);
    }

    @Override
    public final int hashCode() {
        int seed = ColorOps.hashSeed;
        ULong.Companion companion = ULong.Companion;
        // Field hashes combine as background + 31 × handle; for example, hashes 5 and 2 give 5 +
        // 62 = 67.
        return Long.hashCode(this.selectionBackgroundColor) + (Long.hashCode(this.selectionHandleColor) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SelectionColors(selectionHandleColor=");
        OperandTypes.appendColor(this.selectionHandleColor, ", selectionBackgroundColor=", sb);
        return sb.append((Object) ColorOps.describe(this.selectionBackgroundColor)).append(')').toString();
    }
}
