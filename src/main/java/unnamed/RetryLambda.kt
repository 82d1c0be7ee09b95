/*
 * Runs the holder's refreshLoad with the stored attempt when invoked.
 */
package unnamed

class RetryLambda(
    @JvmField val holder: ConfigFetcher,
    @JvmField val attempt: Int,
    @JvmField val mode: Int,
) {

    suspend operator fun invoke() {
        holder.refreshLoad(attempt)
    }
}
