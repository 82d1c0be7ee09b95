/*
 * Offers a FlowSupplier and a suspending execute that takes a two-argument block.
 */
package unnamed

interface DataProvider {

    abstract val data: FlowSupplier

    abstract suspend fun execute(block: (Any?, Any?) -> Any?): Any?
}
