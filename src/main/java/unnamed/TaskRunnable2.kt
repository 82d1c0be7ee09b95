/*
 * Runs one deferred action per instance, chosen by kind, after casting the three stored arguments
 * to the types that action expects. Because the arguments are kept as fields, the object can be
 * handed to anything that takes a Runnable and run later, and run never changes them. Kinds 0 to
 * 28 each have their own branch, and any other value, including a negative one, falls to the last
 * branch. A mismatch between kind and argument types shows up only when run executes, as a
 * ClassCastException. The secondary constructor fixes kind 15 for Mintegral initialization.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout

import androidx.work.impl.WorkDatabase

import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.common.util.BiConsumer
import com.ironsource.Ae
import com.ironsource.C2
import com.ironsource.F2
import com.ironsource.K2
import com.ironsource.Ka
import com.ironsource.Y9
import com.ironsource.`a2$c`
import com.ironsource.`ac$a`
import com.revenuecat.purchases.ui.revenuecatui.components.video.MediaPlayerThreadOwner
import com.revenuecat.purchases.ui.revenuecatui.components.webview.`PaywallWebViewStartUp$requestStartUp$1`
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.protos.Sdk

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

import org.json.JSONObject

/**
 * Runs one of several deferred tasks, selected by [kind], on up to three arguments.
 */
class TaskRunnable2(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Runnable {
    /**
     * The three fields carry different types for each kind and are read only inside the chosen
     * branch, and any exception not caught in a branch escapes run to whatever executes the task.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val owner = firstArg as AdLoadTask
                val listener = secondArg as com.five_corp.ad.h
                val adResponse = thirdArg as AdResponse
                // The listener gets the response before the load event is queued, and the event
                // carries code 5 and a LoadEventInfo built from the owner's current time source
                // value.
                listener.a(adResponse)
                owner.eventQueue.enqueue(
                    AdLoadEvent(
                        adResponse,
                        5,
                        LoadEventInfo(owner.timeSource.current(), 1, 1, 1, 9),
                        0L,
                        0.0
                    )
                )
            }

            // Kinds 1, 9, 10, 12 and 20 only cast the arguments and pass them, in order, to static
            // functions of the named classes.
            1 -> AnalyticsClient.b(
                firstArg as Sdk.SDKError.Reason,
                secondArg as String,
                thirdArg as com.vungle.ads.internal.util.t
            )

            2 -> {
                val owner = firstArg as TextToolbarHost
                val callback = secondArg as TextToolbarCallback
                val frame = thirdArg as ToolbarSession

                // 1: floating action mode
                val actionMode = owner.view.startActionMode(
                    FloatingCallbackWrapper(callback),
                    1
                )
                // The result is stored even when it is null, which clears owner.actionMode if the
                // view declined to start an action mode, and in that case the session is closed at
                // once.
                owner.actionMode = actionMode
                if (actionMode == null) {
                    frame.close()
                }
            }

            3 -> {
                val db = firstArg as WorkDatabase
                val tag = secondArg as String
                val workManager = thirdArg as WorkManagerHandle

                val workSpecDao = db.u()
                // The statement takes one bind parameter, the work name, and returns the ids of
                // workspec rows linked to that name in workname whose state is not 2, 3 or 5.
                val wakeLockScope = PooledQuery.acquire(
                    1,
                    "SELECT id FROM workspec" +
                            " WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                )
                wakeLockScope.bindString(1, tag)
                val database = workSpecDao.database
                database.b()
                val cursor = database.m(wakeLockScope)
                val workSpecIds: List<String>
                // All ids are read into a list before any cancellation, and the finally block
                // closes the cursor and releases the pooled query even if reading throws.
                try {
                    val count = cursor.getCount()
                    val ids = ArrayList<String>(count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                    workSpecIds = ids
                } finally {
                    cursor.close()
                    wakeLockScope.release()
                }

                // Each matching id is cancelled separately through the handle, and an empty result
                // cancels nothing.
                for (workSpecId in workSpecIds) {
                    SharedUtils.cancelWorkById(workManager, workSpecId)
                }
            }

            4 -> {
                val consumer = firstArg as BiConsumer<String, CallbackPayload>
                val tag = secondArg as String
                val producer = thirdArg as CallbackPayload
                @Suppress("UNCHECKED_CAST")
                consumer.accept(tag, producer)
            }

            5 -> {
                val owner = firstArg as KeyValueReporter
                val producer = secondArg as String
                val value = thirdArg as String
                val handler = owner.core
                // Only IllegalArgumentException from put is caught, and when the context is null
                // or the build is not debuggable it is swallowed and the pair is not stored.
                try {
                    (handler.metadata.store as KeyValueStore).put(producer, value)
                } catch (e: IllegalArgumentException) {
                    val context = handler.context
                    // Rethrown only in debuggable builds
                    if (context != null && (context.getApplicationInfo().flags and 2) != 0) {
                        throw e
                    }
                }
            }

            6 -> {
                val container = firstArg as ViewGroup
                val fragmentView = secondArg as View
                val effect = thirdArg as androidx.fragment.app.c
                // The container's transition for the view is ended before the effect is passed on
                // through effect.c.a.
                container.endViewTransition(fragmentView)
                val animation = effect.c
                val animatingAway = animation.a
                animatingAway.c(effect)
            }

            7 -> {
                val fragmentState = firstArg as androidx.fragment.app.a0
                val expectedFragmentState = secondArg as androidx.fragment.app.a0
                val effect = thirdArg as androidx.fragment.app.g
                val fragment = fragmentState.c
                val operationFragment = expectedFragmentState.c
                val isPop = effect.o
                val specialEffectsController = TransitionHelpers.platformImpl
                // effect.o selects where the enter transition callback is read from: the expected
                // state's fragment when it is true, and the first state's fragment otherwise.
                if (isPop) {
                    operationFragment.getEnterTransitionCallback()
                } else {
                    fragment.getEnterTransitionCallback()
                }
            }

            8 -> {
                val stuffWithConfig = firstArg as EmojiInitTask
                val metadataRepoLoaderCallback = secondArg as EmojiLoadCallback
                val executor = thirdArg as ThreadPoolExecutor
                try {
                    // A null config becomes a RuntimeException that lands in the catch below, so
                    // the callback learns of it through onFailed like any other failure.
                    val emojiExecutor = EmojiConfigs.createFontConfig(stuffWithConfig.context)
                    if (emojiExecutor == null) {
                        val threw = RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                        throw threw
                    }

                    val loader = emojiExecutor.metadataLoader as FontMetadataLoader
                    // The executor is written while holding loader.lock, and load starts only
                    // afterwards, with a callback that wraps the same executor.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    emojiExecutor.metadataLoader.load(ExecutorLoaderCallback(metadataRepoLoaderCallback, executor))
                } catch (throwable: Throwable) {
                    metadataRepoLoaderCallback.onFailed(throwable)
                    executor.shutdown()
                }
            }

            9 -> K2.N(
                firstArg as K2,
                secondArg as View,
                thirdArg as FrameLayout.LayoutParams
            )

            10 -> Ka.s(
                firstArg as LevelPlayAdInfo,
                secondArg as LevelPlayAdError,
                thirdArg as Ka
            )

            11 -> {
                val requestSpecification = firstArg as PlayerHandle
                val errorConception = secondArg as PeriodQueueSource
                val route = thirdArg as MediaPeriodKey?

                val delegate = requestSpecification.analyticsCollector
                val successConception = errorConception.mediaPeriodIds()

                val firstResult = delegate.queueTracker
                val player = delegate.player

                firstResult.mediaPeriodQueue = PeriodIdList.copyOf(successConception)

                // With a non-empty list the first id becomes the playing period and route becomes
                // the reading period, so route must be non-null there or the !! throws. An empty
                // list leaves both unchanged.
                if (!successConception.isEmpty()) {
                    val firstSuccessfulRoute = successConception[0] as MediaPeriodKey
                    firstResult.playingPeriod = firstSuccessfulRoute
                    firstResult.readingPeriod = route!!
                }

                // The current player period is computed only when none is set, from the player and
                // the fields just assigned, and the tracker is then updated with the player's
                // current timeline.
                if (firstResult.currentPlayerPeriod == null) {
                    firstResult.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(
                        player,
                        firstResult.mediaPeriodQueue as PeriodIdList?,
                        firstResult.playingPeriod as MediaPeriodKey?,
                        firstResult.period as PeriodInfo?
                    )
                }

                firstResult.update(player.currentTimeline())
            }

            12 -> MediaPlayerThreadOwner.a(
                firstArg as MediaPlayerThreadOwner,
                secondArg as Surface,
                thirdArg as CountDownLatch
            )

            13 -> {
                val params = firstArg as EventTarget
                val adapter = secondArg as MediaSourceListener
                val loadCallback = thirdArg as MediaLoadData
                // The window index and period key come from the target, and the load data comes
                // unchanged from the third argument.
                adapter.onMediaData(params.windowIndex, params.periodKey, loadCallback)
            }

            14 -> {
                val latch = firstArg as EventForwarder
                val unitIdRequest = secondArg as Pair<*, *>
                val callback = thirdArg as MediaLoadData

                val adapter = latch.owner as PlaybackSession
                val collector = (adapter.collector as PlaybackAnalytics)
                // The Pair's first value must be an Int window index or a ClassCastException
                // follows, and its second value is an optional period key.
                collector.onMediaData(unitIdRequest.first as Int, unitIdRequest.second as MediaPeriodKey?, callback)
            }

            15 -> {
                val params = firstArg as Map<*, *>
                val context = secondArg as Context
                val callback = thirdArg as InitializationCompleteCallback

                // The map is cast unchecked to String keys and values, and completion goes through
                // a DispatchListener of kind 21 that holds the context and callback.
                @Suppress("UNCHECKED_CAST")
                MintegralMediationAdapter.d.init(
                    params as Map<String, String>,
                    context,
                    DispatchListener(
                        21,
                        context,
                        callback
                    )
                )
            }

            16 -> {
                val result = firstArg as LinkedHashMap<Any?, Any?>
                val products = secondArg as List<*>
                val callback = thirdArg as ProductsCallback

                // Capacity is CollectionSizes.sizeOrDefault with 10 as the fallback. Each product
                // maps its productId to a one-element list, and putAll adds these in order, so if
                // two products share id p the second replaces the first, and an id already in
                // result is overwritten.
                val initialResult = ArrayList<kotlin.Pair<String, Any?>>(CollectionSizes.sizeOrDefault(products, 10))
                for (product in products as Iterable<ProductEntry>) {
                    val purchaseData = product.purchasingData
                    val productId = purchaseData.productId
                    initialResult.add(kotlin.Pair(productId, ListFactory.singletonOf(product)))
                }
                result.putAll(initialResult)

                // The callback receives the same map that came in as the first argument, now
                // filled.
                callback.invoke(result)
            }

            17 -> {
                val e = firstArg as PlacementSnapshot
                val consumer = secondArg as PlacementObserver
                val status = thirdArg as Placement?

                val delegate = e.store
                // Store keys with no entry in placementsById are dropped, so newPlacements holds
                // only resolved placements.
                val setAndCachePlacements = StoreKeys.keysOf(delegate) as Iterable<String>

                val newPlacements = ArrayList<Placement>()
                for (placement in setAndCachePlacements) {
                    val value = delegate.placementsById.get(placement) as Placement?
                    if (value != null) {
                        newPlacements.add(value)
                    }
                }

                // A placement is reported unless its id equals status's id. For ids a and b with
                // status id b, only a is reported, and a null status gives a null id to compare
                // against.
                val changedPlacements = ArrayList<Placement>()
                for (placement in newPlacements) {
                    if (placement.id != status?.id) {
                        changedPlacements.add(placement)
                    }
                }

                val listener = consumer.listener
                for (placement in changedPlacements) {
                    listener.onPlacementChanged(placement)
                }

                val repository = consumer.warmupProvider
                val cache = repository.warmup as WebViewWarmup
                // URLs are warmed only when the warmer state holds a WebViewWarmer. URLs from all
                // placements, not just the changed ones, go into one set, so duplicates collapse.
                val cachedConfig = (cache.warmerState as MutableValueHolder).value as WebViewWarmer?

                if (cachedConfig != null) {
                    val webviewUrls = mutableSetOf<Any?>()
                    for (placement in newPlacements) {
                        // A placement with no state, a failed or missing result, or no config or
                        // web content contributes no URLs.
                        val settings = placement.state?.let { it.job.outcome.result.getOrNull() }?.config?.webContent
                        val enabledThirdPartyKeys = settings?.let { WebContentUrls.collect(it).urls } ?: emptySet<Any>()
                        CollectionAdds.addAllTo(
                            enabledThirdPartyKeys,
                            webviewUrls
                        )
                    }
                    cache.warmUrls(webviewUrls)
                }
            }

            18 -> {
                val author = firstArg as WebViewWarmup
                val data = secondArg as WebViewWarmer
                val callback = thirdArg as LinkedHashSet<*>

                // runCatching drops any exception from warming, so a failure neither reaches the
                // caller nor is reported here, and the set is passed as a list in its iteration
                // order.
                runCatching {
                    data.warmWebViewUrls(
                        author.application as Application,
                        CollectionConversions.toList(callback)
                    )
                }
            }

            19 -> {
                val emitter = firstArg as WorkProcessor
                val link3 = secondArg as FutureHolder
                val consumer = thirdArg as WorkRunner

                // An interrupted or failed future counts as true, while other exceptions, such as
                // a cancelled future or a non-Boolean result, propagate out of run.
                val noAds = try {
                    link3.future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }

                // Under the processor lock, the worker is removed only if the one registered for
                // this id is this runner, so a different worker under the same id is left alone.
                // Every execution listener is then told the generational id and the flag.
                synchronized(emitter.lock) {
                    val entity = WorkSpecIds.generationalIdOf(consumer.workSpec)
                    val iop = entity.workSpecId
                    val db1 = emitter.findWorker(iop)
                    if (db1 === consumer) {
                        emitter.removeWorker(iop)
                    }

                    WorkLogger.get()

                    val adSessionListeners = emitter.executionListeners as ArrayList<WorkExecutionListener>
                    for (iPropertyChangedListener in adSessionListeners) {
                        iPropertyChangedListener.onExecuted(entity, noAds)
                    }
                }
            }

            20 -> TTAppEventLogger.f(
                firstArg as String,
                secondArg as JSONObject,
                thirdArg as JSONObject
            )

            21 -> {
                val readyListener = firstArg as WebViewStartUpRequest
                val webMessageListener = secondArg as `PaywallWebViewStartUp$requestStartUp$1`
                val context = thirdArg as Context

                // After the thread check, the first available path is used: direct start-up, then
                // callback start-up with a StartUpCallback of kind 5, and otherwise the fallback
                // below.
                SharedUtils.checkThread()
                if (WebkitFeatures.directStartUp.isSupported()) {
                    WebkitBridge.provider.startUp(
                        readyListener,
                        webMessageListener
                    )
                } else if (WebkitFeatures.callbackStartUp.isSupported()) {
                    WebkitBridge.provider.startUpAsync(
                        readyListener,
                        StartUpCallback(
                            webMessageListener,
                            5
                        )
                    )
                } else {
                    // When preloading is asked for, the default user agent is requested on this
                    // thread before a MainThreadTask of kind 3 is posted to the main looper.
                    if (readyListener.preloadUserAgent) {
                        android.webkit.WebSettings.getDefaultUserAgent(
                            context.getApplicationContext() as Context
                        )
                    }
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(
                        MainThreadTask(
                            webMessageListener,
                            3
                        )
                    )
                }
            }

            22 -> {
                val listener = firstArg as WebViewStartUpRequest
                val app = secondArg as ads_mobile_sdk.ra
                val context = thirdArg as Context

                SharedUtils.checkThread()
                // This follows the same steps as kind 21 without the direct start-up path, and its
                // callback and main-thread tasks use kinds 4 and 2 and wrap app instead.
                if (WebkitFeatures.callbackStartUp.isSupported()) {
                    WebkitBridge.provider.startUpAsync(
                        listener,
                        StartUpCallback(
                            app,
                            4
                        )
                    )
                } else {
                    if (listener.preloadUserAgent) {
                        WebSettings.getDefaultUserAgent(
                            context.getApplicationContext()
                        )
                    }
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(
                        MainThreadTask(
                            app,
                            2
                        )
                    )
                }
            }

            23 -> {
                val dispatcher = firstArg as StartWorkTask
                val instanceId = secondArg as WorkToken
                val recordLabel = thirdArg as WorkExtras

                // The task's processor must be a WorkProcessor or the cast throws.
                val emitter = dispatcher.processor as WorkProcessor
                emitter.startWork(instanceId, recordLabel)
            }

            // Kinds 24 to 28 and every unmatched kind cast their arguments and forward them to
            // static SDK functions, and only kind 26 passes its third argument uncast.
            24 -> Y9.d(
                firstArg as InitRequest, secondArg as Context, thirdArg as InitListener
            )

            25 -> Y9.b(
                firstArg as Ae, secondArg as InitListener, thirdArg as Ae
            )

            26 -> com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c(
                firstArg as com.mbridge.msdk.config.dynamic.binddata.wrapper.d,
                secondArg as String,
                thirdArg
            )

            27 -> com.mbridge.msdk.config.manager.a.b(
                firstArg as com.mbridge.msdk.config.manager.a,
                secondArg as Context,
                thirdArg as String
            )

            28 -> `a2$c`.c(
                firstArg as com.ironsource.a2,
                secondArg as String,
                thirdArg as com.ironsource.a2.d
            )

            else -> `ac$a`.c(
                firstArg as com.ironsource.ac, secondArg as F2, thirdArg as C2
            )
        }
    }

    // Task that initializes the Mintegral SDK (kind 15)
    constructor(
        adapter: MintegralMediationAdapter,
        serverParams: Map<*, *>,
        context: Context,
        callback: InitializationCompleteCallback
    ) : this(15, serverParams, context, callback)
}
