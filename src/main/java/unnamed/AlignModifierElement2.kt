/*
 * Modifier element that creates an AlignNode and copies its align into it on create and on every
 * update; equality compares align, while hashCode uses only align.bias.
 */
package unnamed

internal class AlignModifierElement2(
    val align: AlignmentCalculator,
) : ModifierNodeElement2<AlignNode>() {
    override fun create() = AlignNode().also { it.align = align }

    override fun update(node: AlignNode) {
        node.align = align
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "align"
        value = align
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? AlignModifierElement2 ?: return false
        return align == otherElement.align
    }

    override fun hashCode(): Int = align.bias.hashCode()
}
