/*
 * Immutable snapshot of a builder's cache settings with value-style equality and hashing. The init
 * block reads each setting once, so later reassignments on the builder do not reach an existing
 * config.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ExecutorService

internal class CacheConfig(builder : CacheConfigBuilder) {
    val context : Context
    val name : String
    val path : String?
    val policy : CachePolicy
    val executor : ExecutorService
    val serializer : CacheSerializer
    val enabled : Boolean
    val keyProvider : KeyProvider
    val listener : CacheListener
    val debug : Boolean
    val strict : Boolean
    val readOnly : Boolean
    val clock : CacheClock

    init {
        var ctx = builder.context
        // Any context that is not device-protected storage is swapped for its application context,
        // so a short-lived context such as an Activity is not held.
        if (!ctx.isDeviceProtectedStorage) {
            ctx = ctx.applicationContext
        }

        context = ctx
        name = Strings.trim(builder.name).toString()
        path = builder.path
        policy = builder.policy
        executor = builder.executor
        serializer = builder.serializer
        enabled = builder.enabled
        keyProvider = builder.keyProvider
        listener = builder.listener
        debug = builder.debug
        strict = builder.strict
        readOnly = builder.readOnly
        clock = builder.clock
    }

    override fun equals(other:Any?) : Boolean {
        if (this === other) {
            return true
        }
        // Requires an exact class match, so an instance of a subclass never equals a CacheConfig.
        if (CacheConfig::class.java != other?.javaClass) return false

        other as CacheConfig

        // policy, serializer and keyProvider compare by identity and the rest by equals, while
        // context and executor are not compared at all.
        return name == other.name &&
                path == other.path &&
                policy === other.policy &&
                debug == other.debug &&
                serializer === other.serializer &&
                enabled == other.enabled &&
                listener == other.listener &&
                keyProvider === other.keyProvider &&
                strict == other.strict &&
                readOnly == other.readOnly &&
                clock == other.clock
    }

    /**
     * Folds each compared field with the usual multiplier 31, with a null path counting as 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + policy.hashCode()
        result = 31 * result + debug.hashCode()
        result = 31 * result + serializer.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + keyProvider.hashCode()
        result = 31 * result + strict.hashCode()
        result = 31 * result + readOnly.hashCode()
        // an always-empty slot that contributes zero
        result = 31 * result
        result = 31 * result + clock.hashCode()
        // A constant term shifts every hash equally, so it never tells two configs apart.
        result = 31 * result + false.hashCode()

        return result
    }
}
