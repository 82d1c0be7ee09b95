/*
 * Modifier element that creates a TraversablePrefetchStateNode holding the given prefetch state,
 * overwrites that state on update, and reports it to inspection under traversablePrefetchState.
 */
package unnamed

internal data class TraversablePrefetchStateModifierElement(
    val prefetchState: PrefetchState
) : ModifierNodeElement2() {

    override fun create(): BaseFragment {
        val node = TraversablePrefetchStateNode()
        node.prefetchState = prefetchState
        return node
    }

    override fun update(node: BaseFragment) {
        (node as TraversablePrefetchStateNode).prefetchState = prefetchState
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "traversablePrefetchState"
        value = prefetchState
    }
}
