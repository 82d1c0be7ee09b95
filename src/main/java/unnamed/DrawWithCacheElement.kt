/*
 * Describes a cached-drawing node by its cache-building lambda. create makes a new node with a
 * fresh DrawCacheBuilder, and update hands an existing node the current lambda.
 */
package unnamed

internal class DrawWithCacheElement(onBuildDrawCache: DrawCacheBuilder.() -> Any?) : Node() {
    val onBuildDrawCache: DrawCacheBuilder.() -> Any?

    init {
        this.onBuildDrawCache = onBuildDrawCache
    }

    override fun create(): UiNode {
        return DrawWithCacheNode(DrawCacheBuilder(), onBuildDrawCache)
    }

    override fun update(node: UiNode) {
        val drawNode = node as DrawWithCacheNode
        drawNode.onBuildDrawCache = onBuildDrawCache
        // Invalidating here makes the node rebuild its cache with the new lambda rather than keep
        // a result from the old one.
        drawNode.invalidateDrawCache()
    }

    override fun inspectableProperties(info: InspectableInfo) {
        info.name = "drawWithCache"
        info.properties.set("onBuildDrawCache", onBuildDrawCache)
    }

    override fun hashCode(): Int {
        return onBuildDrawCache.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DrawWithCacheElement) {
            return false
        }
        // The lambda is compared by reference, so a new lambda instance makes the elements
        // unequal.
        return onBuildDrawCache === other.onBuildDrawCache
    }
}
