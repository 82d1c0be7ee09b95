/*
 * Keeps the state of a suspended collect call on a FlowCollector2 and, on resume, stores the
 * result and calls collect again, passing itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation3(
    val flow:  FlowCollector2,
    completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var pendingFlow :PendingFlow? =null
    var pending: Any? =null
    var result: Any? = null
    var label:Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the sign bit, so the low bits of label keep their
        // value.
        this.label = this.label or Int.MIN_VALUE
        return this.flow.collect(null, this)
    }
}
