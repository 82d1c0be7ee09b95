/*
 * Carries a single session identifier string as an immutable value.
 */
package unnamed

data class SessionDetails(
    val sessionId: String
) {

}
