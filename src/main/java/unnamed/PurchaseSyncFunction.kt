/*
 * A single Function1 object performs one of several unrelated jobs, chosen by the type field fixed
 * at construction. Each constructor fills owner, handler, extra and flag with different kinds of
 * objects. invoke casts them back without checks according to type, so a mismatch between type and
 * stored objects shows up as a ClassCastException at call time. Types 1, 2 and 4 have their own
 * constructors, while types 0 and 3 are built only through the general five-argument constructor.
 * invoke returns Unit except when the reflective trace call fails in a certain way, in which case
 * it returns null.
 */
package unnamed

import android.os.Build
import android.os.Trace
import java.lang.reflect.InvocationTargetException
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * Callback whose work depends on [type]:
 * 0 loads a missing cached entry or hands the present one to the callback,
 * 1 handles a purchase result,
 * 2 reconciles the given purchases with the stored states and syncs the ones that still need it,
 * 3 submits a request for the received action,
 * anything else stops the work when it was stopped and ends its trace section.
 */
class PurchaseSyncFunction : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke; any value other than 0 to 3 takes the stop-and-trace branch.
     */
    @JvmField
    val type: Int

    /**
     * The object each branch acts on: a RefreshingCache, PurchaseFlow, SubscriptionServiceImpl,
     * RequestService or StoppableWork, depending on type.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val handler: Any?

    @JvmField
    val flag: Boolean

    /**
     * Holds the loader callback for type 0, the access token for types 1 and 2, RequestSettings
     * for type 3 and the WorkRunner for type 4.
     */
    @JvmField
    val extra: Any?

    constructor(
        syncFunction: SubscriptionServiceImpl,
        accessToken: String,
        cacheItemsSyncedCallback: Function1<*, *>,
        forceSync: Boolean
    ) : super(1) {
        // The purchase-map reconciliation branch; the callback is called once syncing finishes.
        type = 2
        owner = syncFunction
        flag = forceSync
        extra = accessToken
        handler = cacheItemsSyncedCallback
    }

    /**
     * Declares the purchase-result branch, type 1.
     */
    constructor(flow: PurchaseFlow, accessToken: String, forceSync: Boolean, callback: Function1<*, *>) : super(1) {
        type = 1
        owner = flow
        extra = accessToken
        flag = forceSync
        handler = callback
    }

    /**
     * Stores the arguments unchanged; the caller must pair type with matching objects, because
     * invoke casts them without checks.
     */
    constructor(type: Int, owner: Any?, handler: Any?, extra: Any?, flag: Boolean) : super(1) {
        this.type = type
        this.owner = owner
        this.handler = handler
        this.flag = flag
        this.extra = extra
    }

    /**
     * Type 4 falls into the else branch; here handler carries the trace tag and flag decides
     * whether a trace section is ended.
     */
    constructor(work: StoppableWork, traceEnabled: Boolean, traceTag: String?, runner: WorkRunner) : super(1) {
        type = 4
        owner = work
        flag = traceEnabled
        handler = traceTag
        extra = runner
    }

    /**
     * p1 must match the branch: a CachedEntry or null, a PurchaseResult, a purchase map, a
     * Function0, or a Throwable or null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val callback = handler as (Any?) -> Any?
                val cache = owner as RefreshingCache
                val entry = p1 as CachedEntry?
                if (entry == null) {
                    // One Date instance is shared by the success and failure callbacks, so both
                    // see the same refresh start time.
                    val date = Date()
                    cache.loader.load(
                        CacheRefreshSuccess(cache, date, flag, extra as (Any?) -> Any?, callback),
                        CacheRefreshFailure(2, cache, date, callback)
                    )
                } else {
                    // A present entry is delivered at once without calling the loader.
                    callback.invoke(entry)
                }
            }

            1 -> {
                // Result types other than these four are ignored and fall through to return Unit.
                val result = p1 as PurchaseResult
                val forceSync = flag
                val accessToken = extra as String
                val callback = handler as (Any?) -> Any?
                val flow = owner as PurchaseFlow
                if (result is PurchaseSucceeded) {
                    val level = LogLevel.RC_SUCCESS
                    logLazily(level, LogMessage(level, 15))
                    flow.complete(PurchaseResultForwarder(15, callback, result))
                } else if (result is PurchaseFailed) {
                    // Failed, canceled and pending results all retry with the same token and force
                    // flag; they differ only in the adapter variant wrapping the callback.
                    PurchaseFlow.retry(flow, accessToken, forceSync, PurchaseCallbackAdapter(4, callback))
                } else if (result is PurchaseCanceled) {
                    PurchaseFlow.retry(flow, accessToken, forceSync, PurchaseCallbackAdapter(5, callback))
                } else if (result is PurchasePending) {
                    PurchaseFlow.retry(flow, accessToken, forceSync, PurchaseCallbackAdapter(6, callback))
                }
            }

            2 -> {
                // Stored statuses are changed in this order: prune, compute pending, find
                // differing, update the rest, then sync. Each queue access takes the queue's lock
                // on its own, so these steps are not atomic as a group.
                val purchaseMap = p1 as Map<String, PurchaseData>
                for ((key, value) in purchaseMap) {
                    val level = LogLevel.DEBUG
                    logLazily(level, PurchaseLogMessage(12, level, value, key))
                }

                // Drop stored states of purchases that are no longer present
                val queue = (owner as SubscriptionServiceImpl).queuePurchases as PurchaseQueue
                val keys = purchaseMap.keys
                // Read-filter-write under the queue lock. Example: stored keys {a, b, c} with map
                // keys {a, c} writes {a, c}, and an empty map writes an empty state.
                synchronized(queue) {
                    val level = LogLevel.DEBUG
                    logLazily(level, LogMessage(level, 19))
                    val stored = queue.read()
                    val kept = LinkedHashMap<String, PurchaseStatus>()
                    for ((key, value) in stored) {
                        if (keys.contains(key)) {
                            kept[key] = value
                        }
                    }
                    queue.write(kept)
                }

                // Runs after pruning, so entries dropped above cannot be reported as unsynced.
                val unsyncedPurchases =
                    ((owner as SubscriptionServiceImpl).queuePurchases as PurchaseQueue).pendingFor(purchaseMap)

                // Purchases whose requested active flag differs from the stored one
                val changedQueue = (owner as SubscriptionServiceImpl).queuePurchases as PurchaseQueue
                // A purchase counts as changed only if it has a stored status, both active values
                // are non-null, and they differ. Example: stored a = true with requested a = false
                // selects a, while a null on either side skips it.
                val changedPurchases = synchronized(changedQueue) {
                    val stored = changedQueue.read()
                    val differing = LinkedHashMap<String, PurchaseData>()
                    for ((key, value) in purchaseMap) {
                        val status = stored[key]
                        if (status != null) {
                            val active = status.active
                            if (active != null) {
                                val requested = value.active
                                if (requested != null && requested != active) {
                                    differing[key] = value
                                }
                            }
                        }
                    }
                    differing.values.toList()
                }

                val changedKeys = changedPurchases.map { PurchaseKeys.keyOf(it.productId) }
                // Only map keys equal to PurchaseKeys.keyOf(productId) of a changed purchase are
                // removed, so the update below does not rewrite the stored status of those
                // purchases.
                val remainingPurchases = purchaseMap - changedKeys.toSet()

                val statusQueue = (owner as SubscriptionServiceImpl).queuePurchases as PurchaseQueue
                synchronized(statusQueue) {
                    val stored = statusQueue.read().toMutableMap()
                    var updated = false
                    for ((key, value) in remainingPurchases) {
                        val status = stored[key]
                        if (status != null) {
                            val requested = value.active
                            // Unlike the check above, a null stored active value counts as
                            // different here. Example: stored null with requested true becomes
                            // PurchaseStatus(true) without adding the purchase to the sync list.
                            if (requested != null && status.active != requested) {
                                stored[key] = PurchaseStatus(value.active)
                                updated = true
                            }
                        }
                    }
                    // The state is written back only when at least one status changed.
                    if (updated) {
                        statusQueue.write(stored)
                    }
                }

                // distinctBy keeps the first occurrence, so for a product present in both lists
                // the changed purchase wins over the unsynced one.
                val purchasesToSync = (changedPurchases + unsyncedPurchases).distinctBy { it.productId }

                // Product ids of pending purchases are handed to every completion handler below.
                val pendingProducts = purchaseMap.values
                    .filter { it.state == PaymentState.PENDING }
                    .map { it.productId }
                    .toSet()

                val syncFunction = owner as SubscriptionServiceImpl
                val forceSync = flag
                val accessToken = extra as String
                val cacheItemsSyncedCallback = handler as (Any?) -> Any?
                val onComplete = SyncCompletion(syncFunction, accessToken, forceSync, pendingProducts, cacheItemsSyncedCallback)
                val onSuccess = SyncOutcome(syncFunction, accessToken, forceSync, pendingProducts, cacheItemsSyncedCallback, 0)
                val onError = SyncOutcome(syncFunction, accessToken, forceSync, pendingProducts, cacheItemsSyncedCallback, 1)

                // With nothing to sync, completion runs directly and no request is made.
                if (purchasesToSync.isEmpty()) {
                    val level = LogLevel.DEBUG
                    logLazily(level, LogMessage(level, 28))
                    onComplete.invoke()
                } else {
                    // One list is shared by both batch callbacks, so results from either callback
                    // end up in the same collection.
                    val syncedPurchases = ArrayList<Any?>()
                    (syncFunction.settingsRequestManager as SettingsRequestManager).syncPurchases(
                        purchasesToSync,
                        forceSync,
                        accessToken,
                        SyncSource.UNSYNCED_ACTIVE_PURCHASES,
                        false,
                        SyncBatchCallback(syncedPurchases, syncFunction, purchasesToSync, onSuccess, onError, 0),
                        SyncBatchCallback(syncedPurchases, syncFunction, purchasesToSync, onSuccess, onError, 1)
                    )
                }
            }

            3 -> {
                val action = p1 as Function0<*>
                val service = owner as RequestService
                val key = handler as String
                val forceRefresh = flag
                val settings = extra as RequestSettings
                // The success and failure steps both wrap this single callback, which holds the
                // key, action and settings.
                val callback = RequestCallback(service, key, action, settings, 22)
                val client = service.client as RequestClient
                val onSuccess = RequestCallbackStep(callback, 0)
                val onFailure = RequestCallbackStep(callback, 1)
                val requestKey = RequestKey(key)
                val formatted = RequestKeys.format(requestKey, 3)
                val options = RequestOptions(TextIds.parse(formatted), forceRefresh)
                val task = RequestTask(client, requestKey, key, options, 5)
                // submit receives the client's queue and in-flight state, so the call is made
                // while holding the client's monitor; the cache policy depends on the force flag.
                synchronized(client) {
                    val policy = CachePolicy.forFlag(forceRefresh)
                    client.submit(client.queue, task, client.inFlight, options, Pair(onSuccess, onFailure), policy)
                }
            }

            else -> {
                // Only a WorkStoppedException stops the work, passing its reason; other throwables
                // and null skip straight to ending the trace.
                val error = p1 as Throwable?
                if (error is WorkStoppedException) {
                    (owner as StoppableWork).stop(error.reason)
                }
                if (flag) {
                    var traceTag = handler as String?
                    if (traceTag != null) {
                        val runner = extra as WorkRunner
                        // The cookie is the hash code of the runner's spec.
                        val cookie = runner.spec.hashCode()
                        // Section names are cut to 127 characters
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Example: a 200-character tag is ended under its first 127
                            // characters.
                            TraceApi29.endAsyncSection(cookie, if (traceTag.length > 127) traceTag.substring(0, 127) else traceTag)
                        } else {
                            if (traceTag.length > 127) {
                                traceTag = traceTag.substring(0, 127)
                            }
                            // Before API 29 Trace.asyncTraceEnd is reached through reflection
                            try {
                                // The reflective lookup is cached in
                                // TraceReflection.asyncTraceEnd, so only the first call pays for
                                // getMethod.
                                if (TraceReflection.asyncTraceEnd == null) {
                                    TraceReflection.asyncTraceEnd = Trace::class.java.getMethod(
                                        "asyncTraceEnd",
                                        Long::class.javaPrimitiveType,
                                        String::class.java,
                                        Int::class.javaPrimitiveType
                                    )
                                }
                                val method = requireNotNull(TraceReflection.asyncTraceEnd)
                                // asyncTraceEnd is static, so the receiver is null; appTraceTag is
                                // passed as the long tag argument.
                                method.invoke(null, TraceReflection.appTraceTag, traceTag, cookie)
                            } catch (e: Exception) {
                                // Exceptions other than InvocationTargetException are swallowed
                                // here. For an invocation failure, a RuntimeException cause is
                                // rethrown, and any other cause goes to Failures.propagate before
                                // null is returned.
                                if (e is InvocationTargetException) {
                                    val cause = e.cause
                                    if (cause is RuntimeException) {
                                        throw cause
                                    }
                                    Failures.propagate(cause)
                                    return null
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every path that does not return early or throw ends here with Unit.
        return Unit
    }

    /**
     * Evaluates [message] when [level] is always logged or maps to a severity at or above
     * the configured minimum.
     */
    private fun logLazily(level: LogLevel, message: Function0<*>) {
        // severityCases is indexed by the level's ordinal. Values 2, 6, 12 and 14 always build the
        // message, unmapped values never do, and the rest map to a severity that is checked
        // against the configured minimum.
        val severity = when (LogLevelMappings.severityCases[level.ordinal]) {
            2, 6, 12, 14 -> {
                message.invoke()
                return
            }
            1, 5, 8, 9 -> LogSeverity.DEBUG
            3, 10, 11, 13 -> LogSeverity.WARN
            4, 7 -> LogSeverity.INFO
            else -> return
        }
        // Example: a level mapped to WARN is logged when minSeverity compares at or below WARN.
        // The message function runs only for its side effects, and its result is discarded.
        if (LogConfig.minSeverity.compareTo(severity) <= 0) {
            severity.name
            message.invoke()
        }
    }
}
