/*
 * Suspends on CoroutineScopes.withScope, running the owner's runner in a kind-1
 * DispatchingSuspendLambda.
 */
package unnamed

class LoadCoroutine(private val owner: ParentCoroutineOwner) {

    suspend fun invokeSuspend(): Any? {
        return CoroutineScopes.withScope(DispatchingSuspendLambda(owner.runner, null, 1))
    }
}
