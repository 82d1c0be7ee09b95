/*
 * Continuation for a suspend call owned by a ContinuationOwner: each resume records the result,
 * sets the top bit of labelBits and re-enters owner.resume with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation(
    val owner: ContinuationOwner,
    impl: ContinuationImpl?,
) : ContinuationImpl(impl) {
    var frame: FrameState? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = labelBits or Int.MIN_VALUE
        return owner.resume(this)
    }
}
