/*
 * Continuation frame for a suspend function on ResultHolder that keeps results, state, index and
 * label across suspensions. When resumed, it saves the result, sets the sign bit of resultBits and
 * calls owner.process with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation2(val owner: ResultHolder,
                                    continuation : Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var results : List<*>? = null
    var state : PendingItem? = null
    var label : Int = 0
    var index : Int = 0
    var result : Any? = null
    var resultBits : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resultBits = this.resultBits or Int.MIN_VALUE
        return owner.process(this);
    }
}
