/*
 * Carries the state of a suspended call to CheckpointOfferingResolver.e across suspensions.
 * metadata, request and adUnitId keep their values between resumptions, and label tracks progress.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * State container for continuation of [CheckpointOfferingResolver.e].
 */
class SuspendStateContinuation(
    val owner: CheckpointOfferingResolver,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var metadata: String? = null
    var request: AudienceRequest? = null
    var adUnitId: String? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of label while keeping its lower bits, then re-enters owner.e with null
        // arguments and this continuation.
        label = label or Integer.MIN_VALUE
        return owner.e(null, null, null, this)
    }
}
