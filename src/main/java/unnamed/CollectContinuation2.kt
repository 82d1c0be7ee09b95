/*
 * Continuation for a suspended collector.emit call: on resume it stores the result, sets the top
 * bit of label, and calls emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectContinuation2(val collector: EmittingCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var owner: EmittingCollector? = null
    var savedResult: Result<Any?> = Result.success(null)
    var label: Int = 0
    var savedState: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.savedResult = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
