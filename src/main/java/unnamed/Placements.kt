/*
 * Pairs an optional fallback offering id with a placement-to-offering-id map whose values may be
 * null.
 */
package unnamed

data class Placements(
    val fallbackOfferingId: String?,
    val offeringIdsByPlacement: Map<String, String?>
)
