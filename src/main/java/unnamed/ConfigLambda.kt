/*
 * Dispatches on index: 0 stores a listener on the owner's state, 1 posts an action to the node
 * together with the state's current key, and any other index binds the node's EventState to the
 * owner and applies the owner's processor as its config.
 */
package unnamed

class ConfigLambda(
    @JvmField val owner: ViewModelHolder,
    @JvmField val index: Int,
) : (ActiveNode, Any?) -> Unit {

    override operator fun invoke(node: ActiveNode, arg: Any?) {
        when (index) {
            0 -> {
                val listener = arg as Listener?
                owner.requireState().listener = listener
            }
            1 -> {
                val action = arg as (Any?, Any?) -> Any?
                val state = owner.requireState()
                val key = state.key
                node.post(ActionRunnable(state, action, key))
            }
            else -> {
                val processor = owner.processor
                var state = node.attachedState
                // The node keeps one EventState, created on first use, so later calls reuse it.
                if (state == null) {
                    state = EventState(node, processor)
                    node.attachedState = state
                }
                owner.state = state
                owner.requireState().prepare()
                val current = owner.requireState()
                // The processor is compared by reference, so refresh and update run only when a
                // different processor is set.
                if (current.config !== processor) {
                    current.config = processor
                    current.refresh(false)
                    ActiveNode.update(current.node, false, 7)
                }
            }
        }
    }
}
