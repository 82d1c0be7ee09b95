/*
 * Keeps untyped slots that each constructor fills with different collaborators, and fans events
 * out to the listener lists kept in them. The dispatch methods cast a slot to a
 * CopyOnWriteArrayList, walk it, and check each entry's state under that entry's own lock before
 * notifying it. setState and checkVerification rely on the second constructor's slot types.
 * setState stores the session and finds an action, and checkVerification compares that action with
 * the last one and notifies on the main thread. Each method works only on an instance whose slots
 * hold the types it casts to.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.impl.WorkDatabase
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

// Each constructor fills the same slots with its own collaborators
internal class ListenerRegistry {
    @JvmField val loadRequests: Any
    @JvmField val idProvider: Any
    @JvmField val cache: Any
    @JvmField val callbacks: Any
    @JvmField val analytics: Any?
    @JvmField val mainHandler: Any
    /**
     * Read and written only under this instance's monitor in setState and checkVerification.
     */
    @JvmField var currentState: Any? = null
    /**
     * Last action accepted by checkVerification; null means no action has been recorded yet.
     */
    @JvmField var pendingState: Any? = null

    /**
     * Every slot, nullable ones included, gets a fresh empty list, so each dispatch loop on such
     * an instance iterates nothing.
     */
    constructor() {
        loadRequests = CopyOnWriteArrayList<Any>()
        idProvider = CopyOnWriteArrayList<Any>()
        cache = CopyOnWriteArrayList<Any>()
        callbacks = CopyOnWriteArrayList<Any>()
        analytics = CopyOnWriteArrayList<Any>()
        mainHandler = CopyOnWriteArrayList<Any>()
        currentState = CopyOnWriteArrayList<Any>()
        pendingState = CopyOnWriteArrayList<Any>()
    }

    constructor(
        prefsStorage: PrefsStorage,
        purchaseHandler: PurchaseHandler,
        cacheProvider: CacheProvider,
        appConfig: AppConfig,
        analyticsTracker: AnalyticsTracker?,
    ) {
        // checkVerification compares the calling thread with this main-looper thread to choose
        // between running directly and posting. currentState and pendingState stay null here, so
        // there is no session and no previous action at first.
        val handler = Handler(Looper.getMainLooper())
        loadRequests = prefsStorage
        idProvider = purchaseHandler
        cache = cacheProvider
        callbacks = appConfig
        analytics = analyticsTracker
        mainHandler = handler
    }

    constructor(
        context: Context,
        settings: WorkSettings,
        executor: WorkExecutor,
        host: WorkHost,
        database: WorkDatabase,
        processor: WorkProcessor,
        extras: ArrayList<Any?>,
    ) {
        loadRequests = settings
        idProvider = executor
        cache = host
        callbacks = database
        analytics = processor
        mainHandler = extras
        currentState = context.applicationContext
        pendingState = ImageStyle(1)
    }

    /**
     * Reports each load request at most once. The finished flag is tested and set under the
     * request's lock, so repeated or concurrent calls skip requests that were already reported.
     */
    fun notifyLoadFinished(resultCode: Int) {
        for (req in loadRequests as CopyOnWriteArrayList<LoadRequest>) {
            val alreadyFinished = synchronized(req.lock) {
                if (req.finished) {
                    true
                } else {
                    req.finished = true
                    false
                }
            }
            if (alreadyFinished) continue

            val registry = req.registry
            // The snapshot is copied under the lock, so later changes to the pending map do not
            // reach the result, and the notification runs outside the lock.
            val pendingSnapshot = synchronized(req.lock) { ArrayList(req.pending.values) }
            registry.notifyEvent(
                LoadResult(req.tag, req.id, req.request, req.registry, resultCode, pendingSnapshot, req),
            )
        }
    }

    /**
     * For each cache entry, attaches a wrapper of the event to the entry's image style, then posts
     * a kind-0 ListenerTask to each listener's own handler, so the listeners run on their
     * handlers' threads.
     */
    fun notifyEvent(event: HubEvent) {
        for (entry in pendingState as CopyOnWriteArrayList<CacheEntry>) {
            val imageStyle = entry.imageStyle
            imageStyle.addListener(EventWrapper(event, imageStyle.tertiary as DelegatingCallback))
            for (listener in entry.listeners as ArrayList<ListenerHandle>) {
                listener.handler.post(ListenerTask(listener, 0))
            }
        }
    }

    /**
     * A session counts as closed only if it has a state and that state reports closed, so a
     * session with a null state still receives the event, tagged with its tag and id.
     */
    fun dispatchRequestInfo(info: RequestInfo) {
        for (listener in callbacks as CopyOnWriteArrayList<com.five_corp.ad.internal.hub.global.c>) {
            val session = listener as SessionController
            val isClosed = synchronized(session.lock) {
                val state = session.state
                state != null && state.isClosed()
            }
            if (isClosed) continue
            session.dispatcher.notifyEvent(SessionEvent(info, session.tag, session.id))
        }
    }

    fun dispatchLeveledEvent(event: LeveledEvent) {
        for (listener in callbacks as CopyOnWriteArrayList<com.five_corp.ad.internal.hub.global.c>) {
            val session = listener as SessionController
            // Skips closed sessions and sessions whose minimum level is above the event's level
            val skip = synchronized(session.lock) {
                val state = session.state
                // && binds before ||, so a closed session is skipped whatever the levels. An open
                // one is skipped when its rank is higher, for example a minimum rank of 2 against
                // an event rank of 1.
                state != null && state.isClosed() || Levels.rank(session.minLevel) > Levels.rank(event.level)
            }
            if (skip) continue
            session.dispatcher.notifyEvent(SessionEvent(event, session.tag, session.id))
        }
    }

    /**
     * Uses the same open-session filter as dispatchRequestInfo.
     */
    fun dispatchStateEvent(event: StateEvent) {
        for (listener in callbacks as CopyOnWriteArrayList<com.five_corp.ad.internal.hub.global.c>) {
            val session = listener as SessionController
            val isClosed = synchronized(session.lock) {
                val state = session.state
                state != null && state.isClosed()
            }
            if (isClosed) continue
            session.dispatcher.notifyEvent(SessionEvent(event, session.tag, session.id))
        }
    }

    /**
     * Uses the same open-session filter as dispatchRequestInfo.
     */
    fun dispatchIndexInterval(value: IndexInterval) {
        for (listener in callbacks as CopyOnWriteArrayList<com.five_corp.ad.internal.hub.global.c>) {
            val session = listener as SessionController
            val isClosed = synchronized(session.lock) {
                val state = session.state
                state != null && state.isClosed()
            }
            if (isClosed) continue
            session.dispatcher.notifyEvent(SessionEvent(value, session.tag, session.id))
        }
    }

    /**
     * Returns after only a debug log when the product differs from the current one, so nothing is
     * logged to analytics or notified.
     */
    fun checkVerification(action: ActionContext, productId: String) {
        val current = (idProvider as PurchaseHandler).currentProductId()

        if (productId != current) {
            log(LogIntent.DEBUG, UserMismatchLogMessage(LogIntent.DEBUG, productId, current, 0))
            return
        }

        // The session and the previous action are read together in one synchronized block, so both
        // come from the same moment.
        val oldClient: SessionState?
        val oldColor: ActionContext?

        synchronized(this) {
            oldClient = currentState as SessionState?
            oldColor = pendingState as ActionContext?
        }

        // A verification result is tracked even when no session is set, as long as the action
        // changed and a tracker exists.
        if (oldColor != action) {
            val tracker = analytics as AnalyticsTracker?
            if (tracker != null) {
                val verification = action.state.verification
                if (verification != VerificationStatus.NOT_REQUESTED) {
                    tracker.log(
                        DiagnosticsEvent.CUSTOMER_INFO_VERIFICATION_RESULT,
                        mapOf(
                            "verification_result" to verification.name,
                        ),
                    )
                }
            }
        }

        // The comparison uses equals, so an action equal to the recorded one triggers no log or
        // notification. Without a session, the action is not recorded.
        if (oldClient == null || oldColor == action) {
            return
        }

        // A different message is logged when no action was recorded before than when one is
        // replaced.
        val logMsg = when (oldColor) {
            null -> ListenerLogMessage(LogIntent.DEBUG, 18)
            else -> ListenerLogMessage(LogIntent.DEBUG, 17)
        }
        log(LogIntent.DEBUG, logMsg)

        // The action is recorded before the listener runs, so a later call with an equal action
        // returns early.
        synchronized(this) {
            pendingState = action
        }

        val notifyListener = SwitchLambdaCases(16, oldClient, action)

        val handler = mainHandler as Handler
        // Off the main thread the notification is posted to the main handler, and on it the
        // notification runs at once, so the listener always runs on the main looper's thread.
        when {
            Thread.currentThread() != handler.looper.thread -> {
                handler.post(DeferredTask(notifyListener, 18))
            }
            else -> {
                notifyListener()
            }
        }
    }

    /**
     * A null state only clears the stored session.
     */
    fun setState(state: SessionState?) {
        synchronized(this) {
            currentState = state
        }

        if (state != null) {
            log(LogIntent.DEBUG, ListenerLogMessage(LogIntent.DEBUG, 16))
            // When this config flag is set, no action is looked up or checked.
            val shouldSimulateDeclinedUpdates = (callbacks as AppConfig).connectionConfig.enabled

            if (!shouldSimulateDeclinedUpdates) {
                val productID = (idProvider as PurchaseHandler).currentProductId()

                // A cached action wins, and the stored one for the current product is loaded only
                // when the cache is empty. If neither exists, nothing is checked.
                val action = (cache as CacheProvider).cachedAction as ActionContext?
                    ?: (loadRequests as PrefsStorage).load(productID)

                if (action != null) {
                    checkVerification(action, productID)
                }
            }
        }
    }
}
