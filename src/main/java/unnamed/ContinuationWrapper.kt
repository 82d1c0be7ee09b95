/*
 * Coroutine continuation frame for a suspend function on ResultInvoker. When resumed, it stores
 * the result, sets the sign bit of label and re-enters owner.handle with itself, so the state
 * machine can pick up where it left off.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationWrapper(val owner: ResultInvoker,
                          continuation : Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result : Any? = null
    var label : Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.handle(null,this);
    }
}
