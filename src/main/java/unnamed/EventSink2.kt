/*
 * Receives events; onToggle and onSuspend do nothing unless overridden.
 */
package unnamed

import ads_mobile_sdk.xy

fun interface EventSink2 {

	public fun onEvent(event: xy)

	public suspend fun onToggle(enabled: Boolean)
	{}

	public suspend fun onSuspend()
	{}
}
