/*
 * Forwards one value to a callback from the held pair: kind 0 goes to the checkpoint callback, any
 * other kind to the error callback, through unchecked casts.
 */
package unnamed

internal class ForwardingConsumer(
    private val target: CallbackPair,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target.checkpointCallback as (CheckpointErrorInfo) -> Any?)(value as CheckpointErrorInfo)
            else -> (target.errorCallback as (ErrorEvent) -> Any?)(value as ErrorEvent)
        }
    }
}
