/*
 * Holds one attribute error: its key, message and optional backend code.
 */
package unnamed

data class SubscriberAttributeError(
    val keyName: String,
    val message: String,
    val backendErrorCode: Int?,
)
