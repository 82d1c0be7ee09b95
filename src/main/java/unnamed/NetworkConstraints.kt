/*
 * Holds the conditions under which work may run: a network type and request, charging, idle,
 * battery and storage flags, and content-URI triggers with their delays. The values are fixed at
 * construction and compared by value. The primary constructor takes them all. The no-argument
 * constructor supplies defaults, the copy constructor takes them from another instance, and NONE
 * shares one default instance.
 */
package unnamed

import android.net.NetworkRequest

class NetworkConstraints(val networkRequestHolder: NetworkRequestWrapper, val requiredNetworkType: Int, requiresCharging: Boolean, requiresDeviceIdle: Boolean, requiresBatteryNotLow: Boolean, requiresStorageNotLow: Boolean, contentTriggerUpdateDelayMillis: Long, contentTriggerMaxDelayMillis: Long, contentUriTriggers: Set<*>) {
    val requiresCharging: Boolean

    val requiresDeviceIdle: Boolean

    val requiresBatteryNotLow: Boolean

    val requiresStorageNotLow: Boolean

    val contentTriggerUpdateDelayMillis: Long

    val contentTriggerMaxDelayMillis: Long

    val contentUriTriggers: Set<*>

    /**
     * Defaults are network type 1, every flag false, both delays -1, no URI triggers, and a
     * wrapper around a null request.
     */
    constructor() : this(
        NetworkRequestWrapper(null),
        1,
        false,
        false,
        false,
        false,
        -1,
        -1,
        emptySet<Any?>()
    ) {
    }

    /**
     * The copy shares the same wrapper and trigger set objects as the source rather than
     * duplicating them.
     */
    constructor(other: NetworkConstraints) : this(
        other.networkRequestHolder,
        other.requiredNetworkType,
        other.requiresCharging,
        other.requiresDeviceIdle,
        other.requiresBatteryNotLow,
        other.requiresStorageNotLow,
        other.contentTriggerUpdateDelayMillis,
        other.contentTriggerMaxDelayMillis,
        other.contentUriTriggers
    )

    /**
     * These vals have no initializers, so every constructor path must reach this block to assign
     * them.
     */
    init {
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Returns null whenever the wrapper holds none, as it does in the default instance.
     */
    fun getNetworkRequest(): NetworkRequest? {
        return networkRequestHolder.request as NetworkRequest?
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // NetworkConstraints.
        if (o == null || NetworkConstraints::class.java != o.javaClass) return false
        val that = o as NetworkConstraints
        // Network requests are compared by their own equals, and two null requests count as equal.
        return if (requiresCharging != that.requiresCharging) false else if (requiresDeviceIdle != that.requiresDeviceIdle) false else if (requiresBatteryNotLow != that.requiresBatteryNotLow) false else if (requiresStorageNotLow != that.requiresStorageNotLow) false else if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) false else if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) false else if (getNetworkRequest() != that.getNetworkRequest()) false else if (requiredNetworkType != that.requiredNetworkType) false else contentUriTriggers == that.contentUriTriggers
    }

    override fun hashCode(): Int {
        var result: Int
        // Each field is folded in with the usual multiply-by-31 pattern, in a different order than
        // equals checks them.
        result = NetworkTypeHelper.hashOf(requiredNetworkType)
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Long fields fold their two halves together by xor. For example, -1 becomes
        // 0xFFFFFFFF00000000, whose low int is 0, so the default delay adds nothing.
        result =
            31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result =
            31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        val networkRequest = getNetworkRequest()
        // A null request contributes 0, which matches equals treating two null requests as equal.
        result = 31 * result + if (networkRequest != null) networkRequest.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "Constraints{" +
                "requiredNetworkType=" + TextHelpers.networkTypeName(requiredNetworkType) +
                ", requiresCharging=" + requiresCharging +
                ", requiresDeviceIdle=" + requiresDeviceIdle +
                ", requiresBatteryNotLow=" + requiresBatteryNotLow +
                ", requiresStorageNotLow=" + requiresStorageNotLow +
                ", contentTriggerUpdateDelayMillis=" + contentTriggerUpdateDelayMillis +
                ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis +
                ", contentUriTriggers=" + contentUriTriggers +
                ", }"
    }

    companion object {
        /**
         * One shared instance built from the defaults.
         */
        @JvmField
        val NONE = NetworkConstraints()
    }
}
