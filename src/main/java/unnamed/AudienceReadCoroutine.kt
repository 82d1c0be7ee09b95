/*
 * Looks up the request's audience name in a fixed map and returns its value as a success, or a
 * failure holding an exception that names the audience.
 */
package unnamed

internal class AudienceReadCoroutine(
    private val audiences: Map<String, Audience>,
) {
    suspend operator fun invoke(input: AudienceRequest) =
        audiences[input.audienceName].let { audience ->
            if (audience != null) {
                Result.success(audience.value)
            } else {
                Result.failure(AudienceNotFoundException("audience '${input.audienceName}' could not be read"))
            }
        }
}
