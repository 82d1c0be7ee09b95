/*
 * Serializable description of a screen offering, where the offering id and the button text default
 * to null.
 */
package unnamed

@Serializable
data class ScreenOffering(
    val type : ScreenOfferingType,
    val offeringId : String? = null,
    val buttonText : String? = null
)
