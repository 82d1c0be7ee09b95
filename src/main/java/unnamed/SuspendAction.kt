/*
 * Declares one suspending operation that takes an OperationRequest and returns any result.
 */
package unnamed

interface SuspendAction {

    suspend fun perform(request: OperationRequest): Any?
}
