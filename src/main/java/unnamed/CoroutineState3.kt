/*
 * Holds the state of a suspended ColorsObject call. Each resume stores the result, sets
 * resumeLabel's sign bit and re-enters owner.process with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspend function state machine
class CoroutineState3(
    val owner: ColorsObject,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    var result: Any? = null

    var savedResult: ColorsObject? = null

    var resumeLabel = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.resumeLabel = resumeLabel or Int.MIN_VALUE
        return owner.process(this)
    }
}
