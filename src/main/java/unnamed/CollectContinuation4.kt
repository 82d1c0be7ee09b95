/*
 * Continuation for a suspended FlowSource.collect call: it keeps the outer flow, the collector and
 * the last result across suspension, and resuming it re-enters collect with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation4(
    val flow: FlowSource,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var outerFlow: FlowSource? = null
    var outerCollector: Collector? = null
    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return flow.collect(null, this)
    }
}
