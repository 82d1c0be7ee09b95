/*
 * Holds one alignment and writes it into field a of a j24 node, on a fresh node in create and on
 * an existing one in update.
 */
package unnamed

class AlignModifierElement(
    val alignment: if0
) : pn5<j24>() {

    override fun create(): j24 = j24().apply { a = alignment }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AlignModifierElement) return false

        return alignment == other.alignment
    }

    override fun hashCode(): Int = alignment.a.hashCode()

    /**
     * Stores the label "align" in a and the alignment itself in b.
     */
    override fun inspectableProperties(info: ve4) {
        info.a = "align"
        info.b = alignment
    }

    override fun update(node: j24) {
        node.a = alignment
    }
}
