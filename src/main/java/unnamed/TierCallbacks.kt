/*
 * Listener interface whose three suspend hooks default to doing nothing.
 */
package unnamed

interface TierCallbacks : ListenerHolder {
    suspend fun collect() {}

    suspend fun onStart() {}

    suspend fun onStop() {}
}
