/*
 * Holds the optional active-network state and metered flag, mapped to snake_case JSON names.
 */
package unnamed

import kotlin.jvm.JvmField

data class NetworkSignals(
    @field:JsonName("active_network_state")
    @JvmField
    var activeNetworkState: Int? = null,
    @field:JsonName("active_network_metered")
    @JvmField
    var isActiveNetworkMetered: Boolean? = null,
) {

}
