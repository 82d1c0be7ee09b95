/*
 * Holds a paywall's component layout: a required stack and background, plus an optional sticky
 * footer and header that default to null. Equality compares all four fields in order and stops at
 * the first one that differs. The hash and toString cover the same four fields.
 */
package unnamed

@SerializableModel
final class PaywallComponentsConfig constructor(
    val stack: StackComponent,
    background: ComponentBackground,
    val stickyFooter: StickyFooterComponent? = null,
    val header: HeaderComponent? = null
) {
    /**
     * The constructor parameter is typed ComponentBackground but is stored as a BackgroundSpec, so
     * this assignment needs ComponentBackground to be a subtype of BackgroundSpec.
     */
    val background: BackgroundSpec = background

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaywallComponentsConfig) {
            return false
        }
        val that: PaywallComponentsConfig = other
        if (stack != that.stack) {
            return false
        }
        if (background != that.background) {
            return false
        }
        if (stickyFooter != that.stickyFooter) {
            return false
        }
        return if (header != that.header) {
            false
        } else true
    }

    /**
     * Computes ((stack*31 + background)*31 + footer)*31 + header, where a null field counts as 0.
     * For example, with stack and background hashes of 1 and both optional fields null, the result
     * is 30752.
     */
    override fun hashCode(): Int {
        var hashCode: Int = stack.hashCode() * 31
        hashCode += background.hashCode()
        val withBackground: Int = hashCode * 31
        val footer: StickyFooterComponent? = stickyFooter
        val footerHash: Int = if (footer == null) 0 else footer.hashCode()
        val withFooter: Int = (withBackground + footerHash) * 31
        val currentHeader: HeaderComponent? = header
        return withFooter + if (currentHeader == null) 0 else currentHeader.hashCode()
    }

    override fun toString(): String {
        return "PaywallComponentsConfig(stack=" + stack + ", background=" + background + ", stickyFooter=" + stickyFooter + ", header=" + header + ")"
    }

    companion object
}
