/*
 * Runs the purchase manager's foreground work as a no-argument function whose invoke is its only
 * entry point. It records the start kind, then in fixed order may launch a sync task, fetch
 * current data, start an offline sync, sync attributes, refresh the cache and queue a status
 * request, each behind its own flag or check. It ends with refreshAll. wasAppStart decides whether
 * this counts as an app start, which launches the sync task, lets the fetch skip the refresh
 * policy and posts the lifecycle watcher.
 */
package unnamed

import android.content.SharedPreferences
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ForegroundAction(
    val owner: PurchaseManager,
    val wasAppStart: Ref.BooleanRef,
    val fromBackground: Boolean
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        val purchaseManager = owner
        // Read once, so a later write to the shared ref cannot give different branches below
        // different start kinds.
        val appStart = wasAppStart.element
        purchaseManager.launchTracker.record(
            purchaseManager.identity.currentId(),
            if (appStart) StartKind.AppStart else StartKind.Foreground
        )
        if (appStart) {
            with(purchaseManager.syncer) {
                CoroutineLaunch.launchDefault(scope, null, null, SyncTask(this, null), 3)
            }
        }
        // fromBackground blocks the fetch outright; because || short-circuits,
        // policy.shouldRefresh is consulted only when this is not an app start.
        if (!fromBackground && !purchaseManager.config.flags.fetchDisabled && (appStart || purchaseManager.policy.shouldRefresh(purchaseManager.userKey(), false))) {
            val kind = LogKind.DEBUG
            logAt(kind, PendingMessage(kind, 13))
            purchaseManager.fetcher.fetch(
                purchaseManager.identity.currentId(),
                FetchMode.FETCH_CURRENT,
                false,
                purchaseManager.currentState(),
                false,
                ManagerCallback(purchaseManager, 16)
            )
        }
        val offlineSync = purchaseManager.offlineSync
        val currentId = purchaseManager.identity.currentId()
        // The gate is asked only when no offline sync is busy.
        if (!offlineSync.busy && offlineSync.gate.isAllowed(false)) {
            val kind = LogKind.DEBUG
            logAt(kind, DeferredMessage(kind, 26))
            offlineSync.start(currentId, false, null, null)
        }
        purchaseManager.attributes.sync(purchaseManager.currentState(), null)
        val type = PurchaseType.DEFAULT
        if (!purchaseManager.config.flags.cacheDisabled) {
            val cacheStore = purchaseManager.cacheStore
            val key = purchaseManager.userKey()
            val lock = cacheStore.lock as LockObject
            val refresh = CacheRefresh(cacheStore, null, type, key)
            synchronized(lock) {
                refresh.invoke()
            }
        }
        val scheduler = purchaseManager.cacheTimer
        if (scheduler.isEnabled()) {
            val store = scheduler.prefsStore as PrefsStore
            // Reads the last stored time while holding the store's monitor; a missing key passes
            // null rather than a Date built from the -1 fallback, and isExpired judges it against
            // Durations.standard using the store's clock.
            val expired = synchronized(store) {
                val prefs: SharedPreferences = store.prefs
                DateChecks.isExpired(
                    if (prefs.contains(store.lastKey.value as String)) Date(prefs.getLong(store.lastKey.value as String, -1L)) else null,
                    Durations.standard,
                    store.clock
                )
            }
            if (expired) {
                val level = LogLevel.DEBUG
                if (LogConfig.minLevel.compareTo(level) <= 0) {
                    level.name
                }
                val queue = scheduler.queue as RequestQueue
                val onSuccess = SchedulerCallback(scheduler, 0)
                val onDone = IndexedCallback(1, 26)
                val path = PathBuilder.build(Routes.status, 3)
                val request = QueuedRequest(queue, path)
                // The request is enqueued with the two callbacks as a pair while holding the
                // queue's monitor.
                synchronized(queue) {
                    queue.enqueue(queue.pending, request, queue.handlers, path, Pair(onSuccess, onDone), PurchaseType.LONG)
                }
            }
        }
        purchaseManager.refreshAll(type)
        if (appStart) {
            val lifecycle = purchaseManager.lifecycle
            // The watcher task is posted through the lifecycle's handler only on app start and
            // only when a lifecycle exists.
            if (lifecycle != null) {
                val task = WatcherTask(lifecycle, 1)
                MainThread.run(lifecycle.handler, IndexedRunnable(8, task))
            }
        }
    }
}

// Runs the message for the level that the kind maps to, if that level is enabled
private fun logAt(kind: LogKind, message: Function0<*>) {
    // Indices not listed reach the empty branch, so those kinds log nothing.
    when (LogSwitchMaps.kindIndex[kind.ordinal]) {
        1, 5, 8, 9 -> logIfEnabled(LogLevel.DEBUG, message)
        3, 10, 11, 13 -> logIfEnabled(LogLevel.WARN, message)
        4, 7 -> logIfEnabled(LogLevel.INFO, message)
        // These indices run the message with no level check.
        2, 6, 12, 14 -> message.invoke()
        else -> {}
    }
}

private fun logIfEnabled(level: LogLevel, message: Function0<*>) {
    // The message runs only when the configured minimum level compares at or below the given
    // level.
    if (LogConfig.minLevel.compareTo(level) <= 0) {
        level.name
        message.invoke()
    }
}
