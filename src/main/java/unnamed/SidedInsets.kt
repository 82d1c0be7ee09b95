/*
 * Wraps another insets provider and passes through only the sides set in the sides bitmask,
 * returning 0 for all others. Left and right test different bits depending on layout direction.
 * Equality, hashing and toString derive from the wrapped provider and the mask alone.
 */
package unnamed

class SidedInsets(val insets: InsetsProvider, val sides: Int) : InsetsProvider {

    // 0x10 marks the top side
    override fun getTop(density: ScreenDensity): Int =
        if ((sides and 0x10) != 0) insets.getTop(density) else 0

    // Left side: 4 for left-to-right, 1 otherwise
    override fun getLeft(
        density: ScreenDensity,
        layoutDirection: ReadingDirection
    ): Int =
        if (((if (layoutDirection == ReadingDirection.Ltr) 4 else 1) and sides) != 0) {
            // Example: with sides 4 and a right-to-left direction the test uses bit 1, finds it
            // clear and returns 0, although left-to-right would pass through.
            insets.getLeft(density, layoutDirection)
        } else {
            0
        }

    // 0x20 marks the bottom side
    override fun getBottom(density: ScreenDensity): Int =
        if ((sides and 0x20) != 0) insets.getBottom(density) else 0

    // Right side: 8 for left-to-right, 2 otherwise
    override fun getRight(density: ScreenDensity, layoutDirection: ReadingDirection): Int =
        if (((if (layoutDirection == ReadingDirection.Ltr) 8 else 2) and sides) != 0) {
            insets.getRight(density, layoutDirection)
        } else {
            0
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SidedInsets) return false
        return insets == other.insets && sides == other.sides
    }

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode() = 31 * insets.hashCode() + Integer.hashCode(sides)

    override fun toString(): String {
        val result = StringBuilder("(").append(insets).append(" only ")
        val sidesText = StringBuilder("WindowInsetsSides(")
        val names = StringBuilder()
        val start = CanvasZHelper.START
        // Builds text shaped as (insets only WindowInsetsSides(names)); Start, Left, End and Right
        // must match their whole CanvasZHelper mask to be named.
        if ((sides and start) == start) CanvasZHelper.appendSide("Start", names)
        val left = CanvasZHelper.LEFT
        if ((sides and left) == left) CanvasZHelper.appendSide("Left", names)
        if ((sides and 0x10) == 16) CanvasZHelper.appendSide("Top", names)
        val end = CanvasZHelper.END
        if ((sides and end) == end) CanvasZHelper.appendSide("End", names)
        val right = CanvasZHelper.RIGHT
        if ((sides and right) == right) CanvasZHelper.appendSide("Right", names)
        if ((sides and 0x20) == 32) CanvasZHelper.appendSide("Bottom", names)

        return result.append(sidesText.append(names.toString()).append(')').toString())
            .append(')')
            .toString()
    }
}
