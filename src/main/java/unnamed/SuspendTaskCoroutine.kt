/*
 * Holds nine coroutine bodies in one suspend function object that is handed to coroutine launches.
 * Each constructor stores the kind code and up to six untyped slots (target, input, detail,
 * payload, config, handler), and invoke dispatches on the kind. Each body casts those slots back
 * to the types its caller put in them, so what a slot means depends entirely on the kind. The
 * bodies cover forwarding queued values, running a worker, observing database tables, folding
 * shared-preference migrations, dispatching events, restarting a serial job, collecting ad
 * signals, handling an ad URI and answering a network request from a script.
 */
package unnamed

import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.work.impl.WorkDatabase_Impl
import ads_mobile_sdk.AdContext
import ads_mobile_sdk.AdEventSink
import ads_mobile_sdk.AdRequestConfig
import ads_mobile_sdk.AdRequestInfo
import ads_mobile_sdk.HttpFailure
import ads_mobile_sdk.HttpRequestBuilder
import ads_mobile_sdk.HttpResponse
import ads_mobile_sdk.HttpStatusError
import ads_mobile_sdk.HttpSuccess
import ads_mobile_sdk.NetworkBridge
import ads_mobile_sdk.NetworkLog
import ads_mobile_sdk.ResponseBody
import ads_mobile_sdk.RtbAdapterWrapper
import ads_mobile_sdk.RtbSignalCallback
import ads_mobile_sdk.SdkCore
import ads_mobile_sdk.SerialJobRunner
import ads_mobile_sdk.SignalCollector
import ads_mobile_sdk.SignalOutcome
import ads_mobile_sdk.UriActionHandler
import ads_mobile_sdk.UriParamsParser
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.rtb.RtbSignalData
import java.net.URL
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Several suspend blocks handed to coroutine launches; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTaskCoroutine : suspend (Any?) -> Any? {
    /**
     * Fixed per instance: values 0 to 8 pick a body in invoke, and any other value runs
     * handleNetworkRequest.
     */
    private val kind: Int
    /**
     * The slots are only assigned in constructors. Slots that a shorter constructor does not set
     * stay null, so that constructor must only be paired with a kind whose body never reads them.
     */
    private var target: Any? = null
    private var input: Any? = null
    private var detail: Any? = null
    private var payload: Any? = null
    private val config: Any?
    private val handler: Any?

    constructor(
        networkExtras: Bundle,
        serverParameters: Bundle,
        sizeSpec: AdSizeSpec?,
        collector: SignalCollector,
        adapterClassName: String,
        format: String
    ) {
        // Kind 7 fills every slot in the order that collectRtbSignals casts them back.
        kind = 7
        target = collector
        input = adapterClassName
        detail = format
        payload = networkExtras
        config = serverParameters
        handler = sizeSpec
    }

    constructor(
        source: EventSource,
        onValue: Function1<*, *>,
        onError: Function1<*, *>,
        onUpdate: Function3<*, *, *, *>,
        onComplete: Function1<*, *>
    ) {
        // Kind 4 leaves input null, which collectEvents never reads.
        kind = 4
        target = source
        detail = onValue
        payload = onError
        config = onUpdate
        handler = onComplete
    }

    constructor(
        database: WorkDatabase_Impl,
        observer: TableObserver,
        signals: BufferedQueue,
        query: QueryCallable,
        results: BufferedQueue
    ) {
        // Kind 2 leaves target null, and observeTables reads only the other five slots.
        kind = 2
        input = database
        detail = observer
        payload = signals
        config = query
        handler = results
    }

    constructor(
        target: Any?,
        input: Any?,
        detail: Any?,
        payload: Any?,
        config: Any?,
        handler: Any?,
        kind: Int
    ) {
        // The general form trusts the caller to match kind to slot contents. A mismatch only
        // surfaces as a ClassCastException once invoke runs.
        this.kind = kind
        this.target = target
        this.input = input
        this.detail = detail
        this.payload = payload
        this.config = config
        this.handler = handler
    }

    constructor(payload: Any?, config: Any?, handler: Any?, kind: Int) {
        // Leaves target, input and detail null, which suits bodies reading only payload, config
        // and handler, such as kind 1 or the network request body.
        this.kind = kind
        this.payload = payload
        this.config = config
        this.handler = handler
    }

    constructor(config: Any?, handler: Any?, kind: Int) {
        // Leaves everything but config and handler null, enough for kinds 3 and 5.
        this.kind = kind
        this.config = config
        this.handler = handler
    }

    constructor(queue: ReceiveQueue, valueHandler: ValueHandler, primaryState: StateHolder, secondaryState: StateHolder) {
        // Kind 0 stores the queue in detail and the value handler and two state holders in the
        // remaining slots.
        kind = 0
        detail = queue
        payload = valueHandler
        config = primaryState
        handler = secondaryState
    }

    /**
     * Kinds 0, 1, 4 and 5 treat the argument as the launching scope, and kind 3 treats it as the
     * data to migrate. All other kinds ignore it.
     */
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> forwardLatest(p1 as TaskScope)
        1 -> runWorker(p1 as TaskScope)
        2 -> observeTables()
        3 -> runMigrations(p1)
        4 -> collectEvents(p1 as TaskScope)
        5 -> restartJob(p1 as TaskScope)
        6 -> collectSignals()
        7 -> collectRtbSignals()
        8 -> handleUri()
        else -> handleNetworkRequest()
    }

    /**
     * Runs until the queue's iterator reports no more values, launching one ScopedTask per
     * received value without waiting for earlier launches, then returns Unit.
     */
    private suspend fun forwardLatest(scope: TaskScope): Any? {
        val queue = detail as ReceiveQueue
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // prefer a newer queued value over the one just received
            val latest = QueueResult.getOrNull(queue.poll()) ?: next
            Launcher.launch(
                scope, null, null,
                ScopedTask(latest, payload as ValueHandler, config as StateHolder, handler as StateHolder, null, 1),
                3
            )
        }
        return Unit
    }

    /**
     * Awaits the worker's future while a watcher child runs alongside it. The watcher is handed
     * the worker record, progress reporter, shared stopReason and the future itself.
     */
    private suspend fun runWorker(scope: TaskScope): Any? {
        val worker = payload as TaskWorker
        // -256: no stop reason recorded
        val stopReason = AtomicInteger(-256)
        // The future is started before the watcher is launched so that the watcher receives the
        // future it observes.
        val future = worker.startWork()
        val watcher = Launcher.launch(
            scope, null, null,
            ScopedTask(config as WorkerRecord, handler as ProgressReporter, stopReason, future, null, 3),
            3
        )
        try {
            return FutureAwait.await(future) as WorkResult
        } catch (e: CancellationException) {
            WorkLogger.get()
            worker.javaClass.toString()
            // A cancellation becomes WorkerStoppedException only when the future itself was
            // cancelled and some holder of stopReason, such as the watcher, stored a reason.
            // Otherwise the original cancellation propagates.
            if (future.isCancelled && stopReason.get() != -256) {
                throw WorkerStoppedException(stopReason.get())
            }
            throw e
        } catch (e: Throwable) {
            WorkLogger.get()
            worker.javaClass.toString()
            throw e
        } finally {
            // Cancelling the watcher on every exit path keeps it from outliving the await.
            watcher.cancel(null)
        }
    }

    /**
     * Registers the observer with the database's tracker, re-runs the query for each signal, and
     * unregisters when the signal stream ends or fails.
     */
    private suspend fun observeTables(): Any? {
        val observer = detail as TableObserver
        val tracker = (input as WorkDatabase_Impl).d
        // views expand to the tables they are built on
        val resolvedTables = buildSet {
            for (table in observer.tables) {
                if (tracker.viewTables.containsKey(table.lowercase(Locale.US))) {
                    addAll(tracker.viewTables[table.lowercase(Locale.US)]!!)
                } else {
                    add(table)
                }
            }
        }.toTypedArray()
        val idList = ArrayList<Int>(resolvedTables.size)
        for (table in resolvedTables) {
            val id = tracker.tableIds[table.lowercase(Locale.US)]
                ?: ArgumentChecks.fail("There is no table with name $table")
            idList.add(id)
        }
        val ids = idList.toIntArray()
        val wrapper = ObserverWrapper(observer, ids, resolvedTables)
        // Under the observers lock, an already registered observer keeps its existing wrapper and
        // nothing is appended. A new one is linked at the tail, the size is bumped, and null is
        // returned.
        val existing = synchronized(tracker.observers) {
            val registry = tracker.observers
            val entry = registry.entryFor(observer)
            (if (entry != null) {
                entry.value
            } else {
                val created = RegistryEntry(observer, wrapper)
                registry.size++
                val tail = registry.tail
                if (tail == null) {
                    registry.head = created
                    registry.tail = created
                } else {
                    tail.next = created
                    created.previous = tail
                    registry.tail = created
                }
                null
            }) as ObserverWrapper?
        }
        // Only a fresh registration raises reference counts, so re-registering the same observer
        // never counts its tables twice.
        if (existing == null) {
            val refCounts = tracker.tableRefCounts
            val addedIds = Arrays.copyOf(ids, ids.size)
            var changed = false
            synchronized(refCounts) {
                for (id in addedIds) {
                    // The post-increment compares the old value. Example: counts[3] going from 0
                    // to 1 sets needsSync and changed, while 2 to 3 changes neither.
                    if (refCounts.counts[id]++ == 0L) {
                        refCounts.needsSync = true
                        changed = true
                    }
                }
            }
            if (changed) {
                val database = tracker.database
                val openDatabase = database.a
                // Triggers are synced only against an open database. Otherwise the counts stay
                // flagged through needsSync.
                if (openDatabase != null && (openDatabase.delegate as SQLiteDatabase).isOpen) {
                    tracker.syncTriggers(database.h().writableDatabase)
                }
            }
        }
        try {
            val iterator = QueueIterator(payload as BufferedQueue)
            // Each signal from the payload queue causes one query run, and its result is sent to
            // the handler queue.
            while (iterator.hasNext()) {
                iterator.next()
                val result = (config as QueryCallable).call()
                (handler as BufferedQueue).send(result)
            }
        } finally {
            // Removal runs even on cancellation or a failing query, so the observer is never left
            // registered.
            tracker.removeObserver(observer)
        }
        return Unit
    }

    /**
     * Folds the data through the migrations in list order. Each migration's shouldMigrate sees the
     * output of the migrations before it, and the final data is returned.
     */
    private suspend fun runMigrations(initialData: Any?): Any? {
        var data = initialData
        val cleanups = handler as ArrayList<Any?>
        for (migration in config as List<SharedPrefsMigration>) {
            if (migration.shouldMigrate(data)) {
                // The cleanup is queued before migrate runs, so a migration that throws still has
                // its cleanup entry in the handler list.
                cleanups.add(MigrationCleanup(migration, null, 0))
                data = migration.migrate(
                    SharedPrefsView(migration.sharedPreferences.value as SharedPreferences, migration.keys),
                    data
                )
            }
        }
        return data
    }

    private suspend fun collectEvents(scope: TaskScope): Any? {
        val source = target as EventSource
        val dispatcher = EventDispatcher(
            scope,
            SourceWatcher(source),
            detail as Function1<*, *>,
            payload as Function1<*, *>,
            config as Function3<*, *, *, *>,
            handler as Function1<*, *>,
            null
        )
        // Suspends while the source delivers to the dispatcher, which routes events to the four
        // stored callbacks within the given scope.
        SourceCollector.collect(source, dispatcher)
        return Unit
    }

    private suspend fun restartJob(scope: TaskScope): Any? {
        val runner = config as SerialJobRunner
        val lock = runner.lock
        val block = handler as Function2<*, *, *>
        // While the lock is held, the previous job is cancelled and joined before the new one is
        // launched and recorded, so overlapping restarts through this path never leave two active
        // jobs.
        lock.lock()
        val job = try {
            val previous = runner.activeJob
            if (previous != null) {
                JobUtils.cancelAndJoin(previous)
            }
            Launcher.launch(scope, null, StartMode.UNDISPATCHED, RunnerBlock(runner, block, null, 8), 1)
                .also { runner.activeJob = it }
        } finally {
            // The lock is released before join so that a later restart can cancel this job while
            // this call waits.
            lock.unlock(null)
        }
        // Returns only once the new job finishes or is cancelled.
        job.join()
        return Unit
    }

    private suspend fun collectSignals(): Any? {
        (target as SignalCollector).collect(
            input as Map.Entry<*, *>,
            detail as SignalSource,
            payload as Map<*, *>,
            config as AdRequestConfig,
            handler as AdSizeSpec?
        )
        return Unit
    }

    /**
     * Resumes with a SignalOutcome, either through the adapter callback or directly when the
     * adapter could not be created.
     */
    private suspend fun collectRtbSignals(): Any? {
        val collector = target as SignalCollector
        val adapterClassName = input as String
        val format = detail as String
        val networkExtras = payload as Bundle
        val serverParameters = config as Bundle
        val sizeSpec = handler as AdSizeSpec?
        val loaded = AdapterFactory.create(collector.adapterRegistry, adapterClassName, true, null, 12)
        return suspendCancellableCoroutine { continuation ->
            val startTime = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
            if (loaded is RtbAdapterWrapper) {
                SdkCore.getInstance().state.requestMetadata.adapterVersion =
                    loaded.mediationAdapter.versionInfo.toString()
                val callback = RtbSignalCallback(adapterClassName, loaded, startTime, collector.clock, continuation)
                // Prefers the current activity and falls back to the application context.
                val context = collector.activityTracker.currentActivity() ?: collector.appContext
                // "app_open" and "app_open_ad" both map to APP_OPEN_AD, and any unlisted string
                // becomes UNKNOWN.
                val adFormat = when (format) {
                    "banner" -> AdFormat.BANNER
                    "native" -> AdFormat.NATIVE
                    "rewarded" -> AdFormat.REWARDED
                    "interstitial" -> AdFormat.INTERSTITIAL
                    "app_open" -> AdFormat.APP_OPEN_AD
                    "app_open_ad" -> AdFormat.APP_OPEN_AD
                    "rewarded_interstitial" -> AdFormat.REWARDED_INTERSTITIAL
                    else -> AdFormat.UNKNOWN
                }
                val configuration = MediationConfiguration(adFormat, serverParameters)
                var size: AdSize? = null
                // Without a size spec, the signal data carries a null size.
                if (sizeSpec != null) {
                    size = AdSize(
                        sizeSpec.width,
                        sizeSpec.height,
                        sizeSpec.name,
                        sizeSpec.fullWidth,
                        sizeSpec.autoHeight,
                        sizeSpec.height
                    )
                }
                loaded.rtbAdapter.collectSignals(
                    RtbSignalData(context, listOf(configuration), networkExtras, size),
                    callback
                )
            } else {
                // Resuming immediately keeps the caller from waiting on an adapter that will never
                // call back.
                continuation.resume(
                    SignalOutcome(adapterClassName, null, null, "Adapter failed to instantiate.", 1, 78)
                )
            }
        }
    }

    private suspend fun handleUri(): Any? {
        val uriHandler = target as UriActionHandler
        val uri = input as Uri
        val retryPolicy = (detail as AdContext).pingSettings.retryPolicy
        // The URI is handled with zero delay and the retry policy from the context's ping
        // settings.
        val delay = 0.toDuration(DurationUnit.MILLISECONDS)
        val requestToken = (payload as AdRequestInfo).requestToken
        // Query parameters are parsed from the same URI that is then handled.
        val params = (uriHandler.queryParser as UriParamsParser).parse(input as Uri)
        uriHandler.handle(
            uri,
            retryPolicy,
            1,
            delay,
            requestToken,
            params,
            config as AdEventSink,
            detail as AdContext,
            handler as Boolean?
        )
        return Unit
    }

    /**
     * Reads id, method, url, headersJson and body from the script's request, sends it over HTTP,
     * and passes a JSON reply to globalThis.__handleNetworkResponse. Every failure is logged
     * rather than thrown.
     */
    private suspend fun handleNetworkRequest(): Any? {
        val scriptRunner = handler as ScriptRunner
        val bridge = config as NetworkBridge
        val request = payload as JsonMap
        // Starts empty so that an error payload can still be built if reading "id" throws.
        var requestId = ""
        try {
            requestId = request.get("id").asText()
            val method = request.get("method").asText()
            val url = request.get("url").asText()
            // A missing or JSON-null field falls back to "{}" for headers and "" for body.
            val headersJson = request.get("headersJson")?.takeUnless { it is JsonNullNode }?.asText() ?: "{}"
            val body = request.get("body")?.takeUnless { it is JsonNullNode }?.asText() ?: ""
            val codec = bridge.codec as JsonCodec
            // Every header value is converted to text, whatever its JSON type.
            val headers = (codec.parse(headersJson, TypeRef(JsonMap::class.java)) as JsonMap).members.entries
                .associate { it.key to (it.value as JsonNode).asText() }
            // methods that carry a body get an empty one when none was given
            val bytes = if (body.length > 0) {
                body.toByteArray(Charsets.UTF_8)
            } else if (setOf("POST", "PUT", "PATCH").contains(method.uppercase(Locale.ROOT))) {
                ByteArray(0)
            } else {
                null
            }
            val builder = HttpRequestBuilder()
            builder.url = URL(url)
            // The method is uppercased here too, so "post" is sent as "POST".
            builder.setMethod(method.uppercase(Locale.ROOT), bytes)
            // Clearing first leaves only the request's own headers on the builder.
            builder.headers.clear()
            builder.headers.putAll(headers)
            val httpRequest = builder.build()
            val response = HttpTransport.send(bridge.transport as HttpTransport, httpRequest, null, 30)
            val result = when (response) {
                is HttpSuccess -> {
                    val http = response.value as HttpResponse
                    val json = JsonMap()
                    json.putString("requestId", requestId)
                    json.putNumber("statusCode", http.statusCode)
                    // A missing status text becomes "OK" for 200 and empty for any other code.
                    json.putString("statusText", http.statusText ?: if (http.statusCode == 200) "OK" else "")
                    val bodyBuffer = http.body
                    // The body is read from the buffer when present, else from the body source,
                    // else it is empty.
                    val bodyText = if (bodyBuffer != null) {
                        ResponseBody.readText(bodyBuffer)
                    } else {
                        http.bodySource?.read()?.let { ResponseBody.readText(it) } ?: ""
                    }
                    json.putString("body", bodyText)
                    val headerJson = JsonMap()
                    for (entry in http.headers.entries) {
                        headerJson.putString(entry.key as String, entry.value as String)
                    }
                    json.putNode("headers", headerJson)
                    json
                }
                is HttpStatusError -> {
                    // A status error still reaches the script as a normal reply, with its code, an
                    // empty body and no headers.
                    val json = JsonMap()
                    json.putString("requestId", requestId)
                    json.putNumber("statusCode", response.statusCode)
                    json.putString("statusText", response.statusText ?: "")
                    json.putString("body", "")
                    json.putNode("headers", JsonMap())
                    json
                }
                is HttpFailure -> NetworkBridge.errorPayload(bridge, requestId)
            }
            // Delivery failures are caught here so they are only warned about, instead of reaching
            // the outer catch and sending the script a second reply.
            try {
                scriptRunner.evaluate("globalThis.__handleNetworkResponse($result);")
            } catch (e: Throwable) {
                NetworkLog.warn("Failed to deliver network response: " + e.message, null)
            }
        } catch (e: Throwable) {
            // Any failure while reading, building or sending gets an error payload, keyed with the
            // id if it had been read and with "" otherwise.
            NetworkLog.error("Error processing network request from JS", e)
            val errorJson = NetworkBridge.errorPayload(bridge, requestId)
            try {
                scriptRunner.evaluate("globalThis.__handleNetworkResponse($errorJson);")
            } catch (e1: Throwable) {
                NetworkLog.warn("Failed to deliver network error to JS: " + e1.message, null)
            }
        }
        return Unit
    }
}
