/*
 * Keeps a node registered in its requester's nodes collection. update moves the node from the old
 * requester's collection to the new one, and equality and hashing depend only on the requester.
 */
package unnamed

/**
 * A [ModifierNodeElement2] that attaches a [RequesterNode] to its [RequesterHandle].
 */
internal class BringIntoViewRequesterElement(
    @JvmField val requester: RequesterHandle?,
) : ModifierNodeElement2<RequesterNode>() {
    override fun create() = RequesterNode().apply { this.requester = this@BringIntoViewRequesterElement.requester }

    /**
     * Order matters: the node must leave the old requester's collection before its requester field
     * is overwritten, or the old reference is lost and the node stays registered there. A null
     * requester on either side skips that side's step.
     */
    override fun update(node: RequesterNode) {
        node.apply {
            this@apply.requester?.nodes?.remove(this) // remove from the current container
            this@BringIntoViewRequesterElement.requester?.nodes?.add(this) // add to the new container
            this@apply.requester = this@BringIntoViewRequesterElement.requester
        }
    }

    /**
     * A null requester hashes to 0, which matches equals treating two elements with null
     * requesters as equal.
     */
    override fun hashCode(): Int {
        return requester.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
            (other is BringIntoViewRequesterElement && requester == other.requester)
    }

    override fun inspectableProperties(info: InspectionInfo) {
        info.name = "bringIntoViewRequester"
        info.properties.set("bringIntoViewRequester", requester)
    }
}
