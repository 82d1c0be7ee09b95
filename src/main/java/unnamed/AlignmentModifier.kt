/*
 * Modifier element that builds and refreshes an AlignmentModifierNode from an alignment, an
 * unbounded flag and a callback, and reports its settings to an inspector. create makes a fresh
 * node, and update copies the same three values onto an existing node, so both must change
 * together when a node field is added.
 */
package unnamed

private class AlignmentModifier(
    val alignment: WrapDirection,
    val unbounded: Boolean,
    val alignmentCallback: Function2<*, *, *>,
    val alignDescription: Any,
    val inspectorName: String,
) : ModifierNodeElement2<AlignmentModifierNode>() {

    override fun create(): AlignmentModifierNode {
        val alModNode = AlignmentModifierNode()
        alModNode.alignment = alignment
        alModNode.unbounded = unbounded
        alModNode.block = alignmentCallback

        return alModNode
    }

    override fun update(alignmentNode: AlignmentModifierNode) {
        alignmentNode.alignment = alignment
        alignmentNode.unbounded = unbounded
        alignmentNode.block = alignmentCallback
    }

    override fun inspectableProperties(info: InspectorDetails) {
        info.name = inspectorName
        with(info.properties) {
            set("align", alignDescription)
            set("unbounded", unbounded)
        }
    }

    /**
     * Equality ignores alignmentCallback and inspectorName, so elements that differ only in those
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is AlignmentModifier) return false
        if(this::class != other::class) return false

        return alignment == other.alignment &&
                unbounded == other.unbounded &&
                alignDescription == other.alignDescription
    }

    override fun hashCode(): Int {
        // The hash draws on the same three fields that equals compares.
        var tmpHashCode = alignment.hashCode()
        tmpHashCode = TextJoiner.h(tmpHashCode * 31, 31, unbounded)
        tmpHashCode += alignDescription.hashCode()

        return tmpHashCode
    }
}
