/*
 * Equality and the hash both depend only on the wrapped provider, so two elements holding equal
 * providers count as the same element. The create method builds a fresh node, while update reuses
 * an existing node.
 */
package unnamed

/**
 * Element that creates an [AbstractAttachable] for an [InsetsProvider] and keeps it updated.
 */
internal class InsetsElement(
    val value: InsetsProvider,
) : NodeElement<AbstractAttachable>() {
    override fun create() = AbstractAttachable(value)

    override fun update(kn: AbstractAttachable) {
        // Only a provider unequal to the node's current one is written and signalled, so
        // re-applying an equal provider does nothing.
        if (value != kn.insets) {
            kn.insets = value

            kn.onInsetsChanged()
        }
    }

    override fun inspectableProperties(ve: InspectionInfo) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is InsetsElement) {
            return false
        } else {
            return other.value == value
        }
    }

    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + value.hashCode()
        return hash
    }
}
