/*
 * Serializable set of localized texts: title and callToAction are required, the other strings
 * default to null, features defaults to an empty list and offerOverrides to an empty map keyed by
 * string.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LocalizedConfiguration(
    val title: String,
    val subtitle: String? = null,
    val callToAction: String,
    val callToActionWithIntroOffer: String? = null,
    val callToActionWithMultipleIntroOffers: String? = null,
    val offerDetails: String? = null,
    val offerDetailsWithIntroOffer: String? = null,
    val offerDetailsWithMultipleIntroOffers: String? = null,
    val offerName: String? = null,
    val features: List<String> = emptyList(),
    val tierName: String? = null,
    val offerOverrides: Map<String, OfferOverride> = emptyMap(),
)
