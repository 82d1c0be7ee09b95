/*
 * Continuation whose resumption stores the result, sets the top bit of labelBits and re-enters
 * TextUtils2.awaitResult with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LaunchContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var resultRef: Ref.ObjectRef<Any?>? = null
    var source: LaunchSource? = null
    var value: Any? = null
    var labelBits: Int = 0

    /**
     * The top bit is ORed in, so any lower label bits stay intact.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value
        this.labelBits = labelBits or Int.MIN_VALUE
        return TextUtils2.awaitResult(null, this)
    }
}
