/*
 * Serializable tier record of ids.
 */
package unnamed

@Serializable
internal data class Tier(
    val id: String,
    val packageIds: List<String>,
    val defaultPackageId: String,
) {
    /**
     * Takes defaultPackageId before packageIds and forwards them in primary-constructor order.
     */
    constructor(id: String, defaultPackageId: String, packageIds: List<String>) : this(
        id,
        packageIds,
        defaultPackageId)
}
