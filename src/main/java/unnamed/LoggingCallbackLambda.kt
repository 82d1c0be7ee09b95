/*
 * Runs one of several branches chosen by caseIndex, and each branch reports a result built from
 * source to the callback.
 */
package unnamed

class LoggingCallbackLambda(
    val callback: ((Any?) -> Unit?)?,
    val source: ActionContext,
    val caseIndex: Int
) : () -> Unit {

    override fun invoke() {
        when (caseIndex) {
            0 -> callback?.invoke(FailureResult(ActionFailure(source), null))
            // Unlike case 0 and the default branch, this branch throws NullPointerException when
            // callback is null.
            1 -> callback!!.invoke(ActionFailure(source))
            2 -> callback!!.invoke(ActionFailure(source))
            else -> {
                // Logs at debug level, then forwards the outcome
                val intent = EventType.DEBUG
                log(intent, LogMessageLambda(intent, 2))
                callback?.invoke(ActionOutcome(source))
            }
        }
    }
}
