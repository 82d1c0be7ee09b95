/*
 * Serializable URL spec pairing an Id with an HTTP method; toString shows the encoded Id.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyPolicy(
    val urlLid: Id,
    val method: HttpMethod,
) : UrlSpec {
    override fun toString() = "PrivacyPolicy(urlLid=${urlLid.encode()}, method=$method)"
}
