/*
 * Serializable checkout options; both fields are optional and default to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class WebCheckout(
  val autoDismiss: Boolean? = null,
  val openMethod: HttpMethod? = null,
) : JsonRepresentable
