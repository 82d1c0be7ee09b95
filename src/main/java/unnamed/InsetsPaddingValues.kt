/*
 * Adapts an InsetsProvider to PaddingSpec. Each side's padding is the provider's inset for that
 * side, computed with the stored density and then converted with density.toDp. Only left and right
 * pass the horizontal direction to the provider, so those sides can depend on direction while top
 * and bottom cannot. Equality and hashing use both fields.
 */
package unnamed

final class InsetsPaddingValues constructor(val insets: InsetsProvider, val density: ScreenDensity) : PaddingSpec {

    override fun calculateTopPadding(): Float {
        val insets: InsetsProvider = this.insets
        val density: ScreenDensity = this.density
        val padding: Float = density.toDp(insets.topInset(density))
        return padding
    }

    /**
     * The direction is forwarded unchanged to leftInset. What it changes is decided by the
     * provider.
     */
    override fun calculateLeftPadding(direction: HorizontalDirection): Float {
        val insets: InsetsProvider = this.insets
        val density: ScreenDensity = this.density
        val padding: Float = density.toDp(insets.leftInset(density, direction))
        return padding
    }

    override fun calculateRightPadding(direction: HorizontalDirection): Float {
        val insets: InsetsProvider = this.insets
        val density: ScreenDensity = this.density
        val padding: Float = density.toDp(insets.rightInset(density, direction))
        return padding
    }

    override fun calculateBottomPadding(): Float {
        val insets: InsetsProvider = this.insets
        val density: ScreenDensity = this.density
        val padding: Float = density.toDp(insets.bottomInset(density))
        return padding
    }

    /**
     * Two instances are equal only when both their insets and their density are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsetsPaddingValues) {
            return false
        }
        val that = other
        val otherInsets: InsetsProvider = that.insets
        return insets == otherInsets && density == that.density
    }

    /**
     * Combines the two field hashes as insets times 31 plus density. For example, hashes 2 and 3
     * give 65.
     */
    override fun hashCode(): Int {
        val i: Int = insets.hashCode() * 31
        return i + density.hashCode()
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=" + insets + ", density=" + density + ")"
    }
}
