@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resuming calls back into the owner with this continuation, which carries the saved label and
 * result.
 */
class ResumableContinuation(val owner: ResumeOwner, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // The sign bit tells the owner's state machine that this is a resumption.
        label = label or Int.MIN_VALUE
        return ResumeOwner.resume(owner, null, null, this)
    }
}
