@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that resumes NoOpConsumerB.consume after it suspended.
class SuspendContinuation(
    val owner: NoOpConsumerB,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var pendingResult: Any? = null
    var suspendResult: Any? = null
    var resumeFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Store the result and set the high bit so consume continues where it suspended.
        suspendResult = result.value
        // OR-ing keeps every other flag bit already set in resumeFlags.
        resumeFlags = resumeFlags or Int.MIN_VALUE
        val r = owner.consume(null, this)
        return r
    }
}
