/*
 * Suspends by calling the owner's execute with null and returning its result.
 */
package unnamed

class ResumeContinuation(private val owner: ContinuationOwner) {

    suspend fun invokeSuspend(): Any? {
        return owner.execute(null)
    }
}
