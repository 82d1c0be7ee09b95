/*
 * Pairs an offerings result with the set of requested product ids and the set that were not found.
 */
package unnamed

data class OfferingsResultData(
    val offerings: ErrorEvent,
    val requestedProductIds: Set<String?>,
    val notFoundProductIds: Set<String?>
)
