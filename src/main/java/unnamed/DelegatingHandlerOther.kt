/*
 * One object acts as many single-method callbacks. Each method casts the same target to the type
 * its role needs, and kind selects the branch in onResult, accept and createComponents. Roles
 * include subscribing a config listener, collecting in-app event names, marking test devices,
 * scoring codecs against a track format, committing keyboard content, and pushing window insets to
 * consumers. Others stop sounds, filter campaigns by trigger, activate fetched config and notify
 * subscribers, convert time to a sample index, and build a product map. The constructor fixes
 * target and kind together, so one instance serves exactly one role.
 */
package unnamed

import android.content.ClipData
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.CheckableImageButton
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.ironsource.A
import com.ironsource.B
import com.ironsource.D
import com.ironsource.H
import com.ironsource.Ha
import com.ironsource.Pf
import com.ironsource.T5
import com.ironsource.U2
import com.ironsource.W2
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult

import org.json.JSONArray
import org.json.JSONException

import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * The SDK roles of DelegatingHandler (component creation, in-app messaging event names and test
 * devices, product details, content commit, insets, tasks, end icon ...), moved out unchanged; kept
 * out of the build.
 */
public class DelegatingHandlerOther(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ComponentCreator, Continuation<Any?, Boolean>, ProductListCallback, W2, ValueConsumer, TimeConverter,
    MatchScorer, ResultHandler, Command, Cancellable, ProviderHandler, ProductDetailsListener, SplitStrategy,
    EntryFilter, EndIconUpdater, InsetsListener, Pf.a, D {

    /**
     * Kind 14 just stores the provided value. Any other kind adds the target to the subscriber set
     * first and then attaches a success listener on the cached config task. The listener runs on
     * the handler's executor, so a cached result can reach the new subscriber.
     */
    override fun onResult(provider: ValueProvider) {
        when (kind) {
            14 -> {
                val target = target as ProviderHolder
                target.value = provider.get()
            }
            else -> {
                val target = target as ConfigSubscriber
                val x = provider.get()

                val interop = (x as ConfigInterop)
                val jureference = (interop as ConfigComponent).defaultConfig().subscriptionHandler

                val lt = target
                val d = (jureference.subscribers as MutableSet<Any?>)
                d.add(lt)
                val task = (jureference.cache as ConfigCache).get()
                val executor = (jureference.executor as Executor)
                task.addOnSuccessListener(
                    executor,
                    CallbackDispatcher(12, jureference, task, lt)
                )
            }
        }
    }

    /**
     * Kind 5 registers the distinct non-empty trigger event names of all campaigns, and kind 6
     * updates test-device state. Every other kind forwards the value to a QueueHandler.
     */
    override fun accept(value: Any?) {
        when (kind) {
            5 -> {
                val manager = target as EventsManager
                val response = value as CampaignsResponse
                val names = HashSet<String>()
                for (campaign in response.campaigns()) {
                    for (condition in (campaign as CampaignContent).triggerConditions() as Iterable<TriggerCondition>) {
                        if (!TextUtils.isEmpty(condition.event().name())) {
                            names.add(condition.event().name())
                        }
                    }
                }
                names.size
                names.toString()
                manager.analyticsHandle.registerEventNames(names)
            }
            6 -> {
                val tracker = target as TestDeviceTracker
                val response = value as CampaignsResponse
                val preferences = tracker.preferences as PreferenceStore
                if (!tracker.isTestDevice) {
                    // The counter advances only while the install is still fresh, because &&
                    // short-circuits. On the fifth call the fresh-install flag is cleared and
                    // persisted, and later calls no longer count.
                    if (tracker.isFreshInstall && ++tracker.foregroundCount >= 5) {
                        tracker.isFreshInstall = false
                        preferences.putBoolean("fresh_install", false)
                    }
                    // The first test campaign marks the device and stops scanning. Once
                    // isTestDevice is true, this whole block is skipped on later responses.
                    for (campaign in response.campaigns()) {
                        if ((campaign as CampaignContent).isTestCampaign()) {
                            tracker.isTestDevice = true
                            preferences.putBoolean("test_device", true)
                            return
                        }
                    }
                }
            }
            else -> (target as QueueHandler).handle(value as QueuedItem)
        }
    }

    /**
     * The observers collection is replaced with a copy lacking the listener under the registry
     * lock, so code already iterating the old collection is unaffected.
     */
    fun removeFromListeners() {
        val listener = target as Function2<*, *, *>
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers.minus(listener)
        }
    }

    /**
     * Returns 1 only when the codec's MIME type equals the track's type, or its alternative type,
     * and the codec supports the format. Every other case returns 0.
     */
    override fun matchScore(type: Any?): Int {
        val key = target as TrackFormat
        val subscriber = type as CodecInfo

        val m = key.sampleMimeType
        val b = subscriber.mimeType
        if (b == m || b == CodecUtil.alternativeMimeType(key)) {
            if (subscriber.isFormatSupported(key, false)) return 1
            return 0
        }
        return 0
    }

    override fun findMatches(text: TextSplitter, ranges: CharSequence): Iterator<Any?> {
        val candidate = target as CharPredicate
        return CharSeparatorIterator(text, ranges, candidate)
    }

    /**
     * Each upload is sent with default priority, and failures go to a fresh ErrorReporter(1).
     */
    fun uploadBytes(data: ByteArray) {
        val uploader = target as EventTransport
        val payload = EventPayload(data, EventPriority.DEFAULT)

        val callback = ErrorReporter(1)

        uploader.send(payload, callback)
    }

    /**
     * On API 25 and later with bit 1 of flags set, read permission is requested first, and a
     * failure returns false before anything is inserted. The content info is then stored under the
     * INPUT_CONTENT_INFO key in a new or copied Bundle, so the caller's opts is never modified.
     */
    fun onCommitContent(
        contentMessage: PolymorphicHolder,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val view = target as AppCompatEditText
        val versionSdkInt = Build.VERSION.SDK_INT

        var extras = opts

        val api25Plus = versionSdkInt >= 25

        if (api25Plus && (flags and 1) != 0) {
            try {
                (contentMessage.payload as InputContentImpl).requestPermission()
            } catch (exception: Exception) {
                return false
            }

            val parcelable = (contentMessage.payload as InputContentImpl).unwrap() as Parcelable?

            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }

            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        val content = contentMessage.payload as InputContentImpl

        val clipData = ClipData(
            content.description, ClipData.Item(
                content.contentUri()
            )
        )

        // API 31 and later use the platform builder; older versions fill the compat builder with
        // the same clip and source 2.
        val contentBuilder: ContentBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PlatformContentBuilder(clipData, 2)
        } else {
            val compatBuilder = CompatContentBuilder(0)
            compatBuilder.clip = clipData
            compatBuilder.source = 2
            compatBuilder
        }

        contentBuilder.setLinkUri(content.linkUri())
        contentBuilder.setExtras(extras)

        val payload = contentBuilder.build()
        val inserted = ViewCompatHelper.performReceiveContent(view, payload)

        // performReceiveContent returns what the view did not consume, so true means everything
        // was taken.
        return inserted == null
    }

    /**
     * The width is scaled by the host's current factor, for example 100f at factor 1.5 gives 150f.
     */
    fun scaleByFactor(width: Float): Float {
        val b = target as ScaleHost
        val a = width * b.scale.factor()
        return a
    }

    override fun onActivityResult(result: Any?) {
        val activity = target as PaywallActivity
        PaywallActivity.B(activity, result as PaywallResult?)
    }

    override fun onProductDetailsResponse(
        p0: FlowView,
        p1: ProductDetailsResult,
    ) {
        val flowView = target as DetailsRequest

        ResponseDispatcher.deliverDetails(flowView, p0, p1, null, 12)
    }

    /**
     * Live and visibility-ignoring insets are each built from the same two type masks. Consumers
     * are updated last to first and told to apply only when either value differs from the stored
     * one. The snapshot is returned unconsumed.
     */
    override fun onApplyWindowInsets(
        view: View?,
        windowInsets: InsetsSnapshot,
    ): InsetsSnapshot {
        val vh = target as ViewHolderDetacher

        val items = vh.consumers
        val impl = windowInsets.impl

        val gestureInsets = InsetPadding.of(
            impl.insets(519),
            impl.insets(64)
        )

        val overlayInsets = InsetPadding.of(
            impl.insetsIgnoringVisibility(519),
            impl.insetsIgnoringVisibility(64)
        )

        if (gestureInsets != vh.insets || overlayInsets != vh.maxInsets) {
            vh.insets = gestureInsets
            vh.maxInsets = overlayInsets

            var index = items.size - 1
            while (index >= 0) {
                (items[index] as InsetsConsumer).also {
                    it.insets = gestureInsets
                    it.maxInsets = overlayInsets
                    it.apply()
                }
                index--
            }
        }

        return windowInsets
    }

    /**
     * Expects at least two stream ids. Each stream is stopped separately, so a failure stopping
     * the first still lets the second stop, and the pool is released only after both.
     */
    override fun run() {
        val state = target as SoundState

        val pool = state.pool as SoundPool?
        val ids = state.streamIds as IntArray

        val firstId = ids[0]
        if (pool != null) {
            try {
                pool.stop(firstId)
            } catch (ignored: Exception) {
            }
        }

        val secondId = ids[1]
        if (pool != null) {
            try {
                pool.stop(secondId)
            } catch (ignored: Exception) {
            }
        }

        pool?.release()
    }

    /**
     * "ON_FOREGROUND" matches every test campaign regardless of its triggers. Otherwise a campaign
     * matches when any condition's trigger text or event name equals the required string.
     */
    override fun test(p0: Any?): Boolean {
        val required = target as String
        val entry = p0 as CampaignContent

        if (required == "ON_FOREGROUND" && entry.isTestCampaign()) {
            return true
        }

        val actions = entry.triggerConditions() as Iterable<TriggerCondition>
        for (action in actions) {
            if (action.trigger().toString() == required ||
                action.event().name() == required
            ) {
                return true
            }
        }

        return false
    }

    /**
     * A failed task returns false and changes nothing. On success the cached task is reset to a
     * completed null result and the stored file is deleted, each under its own lock, before the
     * new snapshot is delivered.
     */
    override fun then(result: Task<Any?>): Boolean {
        val service = target as ConfigService
        if (!result.isSuccessful) {
            return false
        }

        val store = service.activeCache

        synchronized(store) {
            store.cachedTask = Tasks.forResult(null)
        }

        val diskStorage = store.storage
        synchronized(diskStorage) {
            diskStorage.context.deleteFile(diskStorage.fileName)
        }

        // A null snapshot delivers nothing. Experiment parse errors are ignored so subscribers are
        // still notified, but a ConfigClientException from building the payload stops all
        // notifications.
        fun deliver(update: ConfigSnapshot?) {
            if (update == null) {
                return
            }

            val entries: JSONArray = update.experimentsJson
            val historyService = service.experiments

            if (historyService != null) {
                try {
                    historyService.replaceAll(ConfigService.toExperimentMaps(entries))
                } catch (ignored: ExperimentException) {
                } catch (ignored: JSONException) {
                }
            }

            val callback = service.subscriptionHandler

            try {
                val payload = (callback.stateFactory as StateFactory).create(update)
                val observers = (callback.subscribers as Set<ConfigSubscriber>)

                for (observer in observers) {
                    val target = (callback.executor as Executor)
                    target.execute(SubscriberNotifier(observer, payload, 1))
                }
            } catch (ignored: ConfigClientException) {
                return
            }
        }

        val update = result.result as ConfigSnapshot?
        deliver(update)

        // True is returned whenever the task succeeded, even if there was no snapshot to deliver.
        return true
    }

    /**
     * Kind 0 builds the display registrar's components; any other kind builds the base
     * registrar's.
     */
    override fun createComponents(cc: ComponentLookup): Any {
        when (kind) {
            0 -> {
                val target = target as FirebaseInAppMessagingDisplayRegistrar
                return FirebaseInAppMessagingDisplayRegistrar.a(target, cc)
            }
            else -> {
                val target = target as FirebaseInAppMessagingRegistrar
                return FirebaseInAppMessagingRegistrar.a(target, cc)
            }
        }
    }

    override fun a(flag: Boolean): U2 {
        val context = target as Ha
        val send = Ha.b(context, flag)
        return send
    }

    override fun a(
        instanceFactory: B,
        range: H,
    ): A {
        val snapshot = target as U2
        val node = U2.l(snapshot, instanceFactory, range)
        return node
    }

    /**
     * Converts microseconds to a sample index clamped to the valid range. For example, 500000 µs
     * at 44100 Hz gives 22050, which becomes 999 when only 1000 samples exist.
     */
    override fun convert(timeUs: Long): Long {
        val formatter = target as SampleTimeline
        return AndroidUtil.clamp((timeUs * formatter.sampleRate) / 1000000, 0L, formatter.sampleCount - 1)
    }

    override fun cancel() {
        val future = target as ScheduledFuture<*>
        T5.b(future)
    }

    override fun updateEndIconDescription() {
        val host = target as com.google.android.material.textfield.b
        val button: CheckableImageButton = host.d
        val action = host.i
        BitmapConverter.setEndIconDescription(button, action, button.contentDescription)
    }

    /**
     * Products are keyed by normalized id, so associate keeps the last product when two ids
     * normalize to the same key. Every product is mapped with an offer filter derived from the
     * query's filter tag.
     */
    override fun applyProductDetails(
        p0: FlowView,
        p1: List<*>,
    ) {
        val screen = target as ProductScreen
        val products = screen.query.filterTag

        val details = (p1 as Iterable<BillingProduct>).associate {
            val id = it.productId()
            ProductKeys.normalize(id) to StoreProductMapper.map(it, OfferFilter.from(products), null, null, null, null)
        }

        ResponseDispatcher.deliverProductMap(screen, p0, details, null, 12)
    }
}
