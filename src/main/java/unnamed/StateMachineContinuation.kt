/*
 * Continuation that, on each resumption, saves the result, sets the top bit of labelBits and calls
 * Preconditions6.process with null, null, false and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateMachineContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var owner: StateOwner? = null
    var source: Channel? = null
    var session: FrameState? = null
    var started: Boolean = false
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = labelBits or Int.MIN_VALUE
        return Preconditions6.process(null, null, false, this)
    }
}
