/*
 * Builds a message that starts with the joined prefixes of errorSource and a space. With caseIndex
 * 0 it formats the product id and the product, and otherwise it reports a missing price.
 */
package unnamed

class PriceErrorMessageLambda(
    val errorSource: EventType,
    val product: ProductEntry,
    val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any = when (caseIndex) {
        0 -> "${errorSource.prefixes().joinToString(separator = "")} " + "%s - %s".format(
            *arrayOf(
                product.id,
                product
            )
        )
        else -> "${errorSource.prefixes().joinToString(separator = "")} " + "Error finding a price for %s.".format(
            product.id,
        )
    }
}
