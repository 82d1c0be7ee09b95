/*
 * Calls owner.loadResult() and stores the returned value in the shared reference, where the caller
 * reads it after invoking this lambda.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LoadResultLambda(
    @JvmField val result: Ref.ObjectRef<LoadResult?>,
    @JvmField val owner: ResultSource,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        result.element = owner.loadResult()
    }
}
