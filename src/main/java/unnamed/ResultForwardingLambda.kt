/*
 * Sends the value to the context listener of listeners when caseIndex is 0, and otherwise to its
 * checkpoint listener, skipping the call when listeners is null.
 */
package unnamed

class ResultForwardingLambda(
    val listeners: ListenerSet?,
    val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast runs before the null check, so a value of the wrong type throws even
                // when listeners is null.
                val context = value as ActionContext
                if (listeners != null) (listeners.contextListener as ListenerLambda).invoke(context)
            }
            else -> {
                val info = value as CheckpointErrorInfo
                if (listeners != null) (listeners.checkpointListener as ListenerLambda).invoke(info)
            }
        }
    }
}
