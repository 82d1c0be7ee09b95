/*
 * Supplies a named map of dimension values in one of two modes, chosen by the constructor through
 * kind. The "device" mode fixes app and platform values once and adds a normalized locale on each
 * load. The "subscriber_dimensions" mode fetches a remote entry and reads a cached one for the
 * current contact id, keeps the one with the later asOf, and removes the cached copy when the
 * remote one wins.
 */
package unnamed

import android.os.Build
import java.io.Serializable
import java.util.Date

class DeviceDimensions : Dimensions {
    /**
     * 0 means device and 1 means subscriber; source, cache and extras are untyped and are cast
     * back in load according to kind.
     */
    @JvmField val kind: Int
    @JvmField val source: Any?
    @JvmField val cache: Any?
    @JvmField val extras: Serializable?

    // device
    constructor(appConfig: AppConfig, source: ConfigSource) {
        this.kind = 0
        this.source = source
        this.cache = mapOf(
            "app_version" to UaValue.StringValue(appConfig.appVersion),
            "platform" to UaValue.StringValue(if (appConfig.store == Store.AMAZON) "amazon" else "android"),
            "platform_version" to UaValue.StringValue(Build.VERSION.SDK_INT.toString()),
            "sdk_version" to UaValue.StringValue("11.0.1"),
        )
        this.extras = appConfig.extras
    }

    // subscriber_dimensions
    constructor(source: SuspendFunction, cache: CacheStore, extras: Supplier<String>) {
        this.kind = 1
        this.source = source
        this.cache = cache
        this.extras = extras
    }

    override fun getName(): String = if (kind == 0) "device" else "subscriber_dimensions"

    override suspend fun load(date: Date): Any? = if (kind == 0) {
        val cacheMap = cache as Map<String, UaValue>
        var locale = TextFunctions.firstSegment((source as ConfigSource).keys(), ',')
        // extras supplies the locale when the first comma-separated segment of the keys is empty.
        if (locale.isEmpty()) locale = extras as String
        locale = locale.lowercase()
        // For example, "en-US" becomes "en_us".
        locale = locale.replace('-', '_')
        // Empty string values are left out of the result
        (mapOf("locale" to UaValue.StringValue(locale)) + cacheMap)
            .filterNot { (_, value) -> value is UaValue.StringValue && value.value.length <= 0 }
    } else {
        val contactId = (extras as Supplier<String>).invoke()
        val remote = (source as SuspendFunction).invoke() as? FetchResult.Hit
        val remoteEntry = remote?.entry
        // A failing cache lookup counts as no local entry instead of failing the load.
        val localEntry: CacheEntry? = try {
            (cache as CacheStore).lookup(contactId)
        } catch (e: Exception) {
            if (LogConfig.level <= LogLevel.WARN) {
                LogLevel.WARN.name
                e.toString()
            }
            null
        }
        val entry = when {
            remoteEntry == null -> localEntry
            localEntry == null -> remoteEntry
            // Ties go to the local entry; the remote one wins only when its asOf is strictly
            // later.
            !remoteEntry.asOf.after(localEntry.asOf) -> localEntry
            else -> {
                val store = cache as CacheStore
                // Under the store lock the stored entry is read again and removed only if it is
                // still no newer than the local entry, so an entry written meanwhile is kept.
                synchronized(store.lock) {
                    val current = store.lookup(contactId)
                    if (current != null && !current.asOf.after(localEntry.asOf)) {
                        val storage = store.storage as PreferenceStore
                        synchronized(storage) {
                            storage.preferences.edit().remove(storage.keyFor(contactId)).apply()
                        }
                        store.lastKey = null
                        store.lastEntry = null
                        if (LogConfig.level <= LogLevel.VERBOSE) {
                            LogLevel.VERBOSE.name
                            current.asOf.toString()
                        }
                    }
                }
                remoteEntry
            }
        }
        if (LogConfig.level <= LogLevel.VERBOSE) {
            LogLevel.VERBOSE.name
            if (entry != null) {
                if (entry === localEntry) {
                    entry.asOf.toString()
                    remoteEntry?.asOf.toString()
                } else {
                    entry.asOf.toString()
                    localEntry?.asOf.toString()
                }
            }
        }
        // With neither entry present, the result is an empty map.
        entry?.values ?: emptyMap()
    }
}
