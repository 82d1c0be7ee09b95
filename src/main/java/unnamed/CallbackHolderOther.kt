/*
 * Serves many unrelated callback roles from one untyped `holder` field, whose type is set by the
 * constructor or companion factory that made the object. Each method casts `holder` to the one
 * type it needs, so a method works only on an instance built for that role; otherwise the cast
 * throws. The roles include a calendar item style factory, arc piece tables, hover-delayed
 * submenus, a decay fling, reflective window layout listeners, Parcel and protobuf writing,
 * CoordinatorLayout insets, a settings sync continuation, ad cache results and consent failure
 * reporting. Most methods are independent of one another; the exceptions are the hover pair, the
 * byte/float writers used by `writeTextUnit` and `writeGroup`/`writeMessage` sharing a
 * ProtoOutput.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.ui.activity.StateRestorer
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.ClassReference

/**
 * The SDK roles of CallbackHolder (calendar item style, accessibility node provider, menu hover,
 * fling, font and model loaders, insets, protobuf writer, settings sync task ...), moved out
 * unchanged; kept out of the build.
 */
open class CallbackHolderOther :
    LoaderFactory,
    AssetFetcherSource,
    OnFailureListener,
    MenuItemHoverCallback,
    FlingAnimator,
    SuccessContinuation<Any?, Void?>,
    InsetsListener {

    /**
     * The only state: its runtime type decides which methods can be called on this instance
     * without a ClassCastException.
     */
    @JvmField
    var holder: Any? = null

    companion object {
        /**
         * Used when the descriptor-based message info factory cannot be obtained by reflection in
         * the catch-all constructor branch.
         */
        @JvmField
        val EMPTY_INFO_SOURCE = BasicInfoSource(1)

        @JvmField
        val SHARED_SELECTOR = ActionSelector(26)

        @JvmStatic
        fun create(context: Context, styleResId: Int): CallbackHolder {
            // A style resource id of 0 is rejected before any attribute is read.
            Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val attributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            // Attribute indices are not in Rect order: index 0 is left, 1 right, 2 top and 3
            // bottom, hence the reordering below.
            val left = attributes.getDimensionPixelOffset(0, 0)
            val top = attributes.getDimensionPixelOffset(2, 0)
            val right = attributes.getDimensionPixelOffset(1, 0)
            val bottom = attributes.getDimensionPixelOffset(3, 0)
            val insets = Rect(left, top, right, bottom)
            ResourceUtils.getColorStateList(context, attributes, 4)
            ResourceUtils.getColorStateList(context, attributes, 9)
            ResourceUtils.getColorStateList(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            val shape = ShapeModel.builder(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0)).build()
            // The TypedArray is recycled after its last read; reading from it afterwards is not
            // allowed.
            attributes.recycle()
            val style = CallbackHolder()
            // Each inset is checked non-negative after the attributes are released; the returned
            // style's holder is the built shape model.
            Checks.checkNonNegative(insets.left)
            Checks.checkNonNegative(insets.top)
            Checks.checkNonNegative(insets.right)
            Checks.checkNonNegative(insets.bottom)
            style.holder = shape
            return style
        }
    }

    constructor(kind: Int) {
        // Kind 2 picks a node provider by SDK level (API 26 and up get NodeProviderApi26), 8 a
        // copy-on-write list, 25 an async main-looper handler, 27 a concurrent map, 28 a deque,
        // and every other kind a composite message info source.
        when (kind) {
            2 -> holder = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderBase(this)
            }

            8 -> holder = CopyOnWriteArrayList<Any>()
            25 -> holder = HandlerFactory.createAsync(Looper.getMainLooper())
            27 -> holder = ConcurrentHashMap<Any, Any>(16)
            28 -> holder = ArrayDeque<Any>()
            else -> {
                // Falls back to the empty source when the descriptor-based one cannot be loaded.
                var descriptorSource: MessageInfoSource?
                try {
                    // Looked up reflectively, so any failure (class or method absent, invocation
                    // error, wrong result type) lands in the catch and uses the empty source; a
                    // null result is kept as null.
                    descriptorSource = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance")
                        .invoke(null) as MessageInfoSource?
                } catch (e: Exception) {
                    descriptorSource = EMPTY_INFO_SOURCE
                }
                val composite = CompositeInfoSource()
                // Generated-code info is consulted ahead of the descriptor-based source in the
                // composite.
                composite.sources = arrayOf<MessageInfoSource?>(BasicInfoSource.GENERATED, descriptorSource)
                holder = composite
            }
        }
    }

    constructor(classLoader: ClassLoader) {
        // This holder serves `addLayoutInfoListener`, which loads Consumer through it.
        holder = classLoader
    }

    /** Builds one row of arc pieces per interval; mode 3 alternates between 1 and 2. */
    constructor(table: IntArray, bitsPerCoord: FloatArray, bits: Array<FloatArray>) {
        // There is one segment per interval between consecutive scales, so `bitsPerCoord` of size
        // 4 gives 3 segments and needs `table` entries 0–2 and `bits` rows 0–3.
        val m: Int = bitsPerCoord.size - 1
        val segments = arrayOfNulls<Array<ArcPiece?>>(m)
        var toggle = 1
        var stride = 1
        for (i1 in 0 until m) {
            // Codes 0, 4 and 5 fix the stride, 1 and 2 also reset the toggle, and any other code
            // keeps the previous stride; e.g. table [3, 3, 0, 3] gives strides 2, 1, 3, 2.
            when (table[i1]) {
                0 -> stride = 3
                1 -> {
                    toggle = 1
                    stride = toggle
                }

                2 -> {
                    toggle = 2
                    stride = toggle
                }

                3 -> {
                    toggle = if (toggle != 1) 1 else 2
                    stride = toggle
                }

                4 -> stride = 4
                5 -> stride = 5
            }
            // Segment i pairs row i with row i+1 and their scales, so each piece spans from one
            // coordinate row to the next.
            val wBits: FloatArray = bits[i1]
            val yBits: FloatArray = bits[i1 + 1]
            val wScale: Float = bitsPerCoord[i1]
            val yScale: Float = bitsPerCoord[i1 + 1]
            val cellCount: Int = wBits.size / 2
            // Count rounds down: 6 values give 3 cells, while 5 values give 2, and the odd last
            // value is not read. yBits must be at least as long as wBits.
            val count: Int = cellCount
            val cells = arrayOfNulls<ArcPiece>(count)
            for (index in 0 until count) {
                // Cells read consecutive pairs: cell 1 takes elements 2 and 3 of both rows.
                val j: Int = index * 2
                cells[index] = ArcPiece(
                    stride,
                    wScale,
                    yScale,
                    wBits[j],
                    wBits[j + 1],
                    yBits[j],
                    yBits[j + 1],
                )
            }
            segments[i1] = cells
        }
        holder = segments
    }

    fun addExtraData(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, bundle: Bundle?) {
    }

    /**
     * Removes only the messages posted with this menu as token by `onItemHoverEnter`, cancelling
     * its pending 200 ms submenu action.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (holder as HoverMenuController).handler.removeCallbacksAndMessages(menu)
    }

    fun build(): ProviderGraph {
        val module = holder as ComponentModule?
        if (module == null) {
            // Fails fast with the module's class name when no ComponentModule was given.
            throw IllegalStateException(ComponentModule::class.java.canonicalName + " must be set")
        }
        val graph = ProviderGraph()
        // Variants 0 and 2 are cached and variant 1 is not; the combined providers read these
        // three fields back, so they must be set first.
        graph.primaryProvider = Providers.cached(ModuleProvider(module, 0))
        val secondary = Providers.cached(ModuleProvider(module, 2))
        graph.secondaryProvider = secondary
        val direct = ModuleProvider(module, 1)
        graph.directProvider = direct
        val primary = graph.primaryProvider as CachedProvider
        // Each combined provider (variants 3, 2, 0, 1) wraps the same three base providers and is
        // cached on its own.
        graph.variantThreeProvider = Providers.cached(CombinedProvider(primary, secondary, direct, 3))
        val primary1 = graph.primaryProvider as CachedProvider
        val secondary1 = graph.secondaryProvider as CachedProvider
        val direct1 = graph.directProvider as ModuleProvider
        graph.variantTwoProvider = Providers.cached(CombinedProvider(primary1, secondary1, direct1, 2))
        val primary2 = graph.primaryProvider as CachedProvider
        val secondary2 = graph.secondaryProvider as CachedProvider
        val direct2 = graph.directProvider as ModuleProvider
        graph.variantZeroProvider = Providers.cached(CombinedProvider(primary2, secondary2, direct2, 0))
        val primary3 = graph.primaryProvider as CachedProvider
        val secondary3 = graph.secondaryProvider as CachedProvider
        val direct3 = graph.directProvider as ModuleProvider
        graph.variantOneProvider = Providers.cached(CombinedProvider(primary3, secondary3, direct3, 1))
        return graph
    }

    override fun fling(
        scope: FlingScope,
        target: Float,
        velocity: Float,
        onStep: Function1<Any?, Unit>,
        q1: Resumable,
    ): Any? {
        // Runs a decay animation from a start value of 0 at the given velocity, with `holder` as
        // the decay spec and `onStep` receiving each frame.
        val result = AnimationRunner.run(
            scope,
            target,
            AnimationValues.create(28, 0.0f, velocity),
            holder as DecaySpec,
            onStep,
            q1,
        )
        // Follows the suspend convention: the suspension marker is returned unchanged so the
        // caller suspends; any other value is the finished outcome.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as AnimationOutcome
    }

    override fun onItemHoverEnter(
        mb: MenuModel,
        item: MenuItemModel,
    ) {
        val controller = holder as HoverMenuController
        val handler = controller.handler
        // A null token clears every pending callback, so only the latest hovered item can fire.
        handler.removeCallbacksAndMessages(null)
        val queue = controller.entries
        val size = queue.size
        // Linear search for the entry whose menu is `mb`; with no match the index becomes -1 and
        // nothing is posted.
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (mb === (queue[index] as MenuEntry).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The entry after the hovered menu's one, or null if it is last: with entries [A, B],
        // hovering in A gives B and hovering in B gives null.
        index++
        val nextEntry: MenuEntry? = if (index < queue.size) queue[index] as MenuEntry else null
        // Posted 200 ms ahead with `mb` as token, which is what lets `onItemHoverExit` cancel it
        // for the same menu.
        handler.postAtTime(
            DelayedRunnable(
                this,
                nextEntry,
                item,
                mb,
                1,
            ),
            mb,
            SystemClock.uptimeMillis() + 200L,
        )
    }

    fun resolveHolder(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun addLayoutInfoListener(
        component: Any,
        reference: ClassReference,
        activity: Activity,
        callback: LayoutCallback,
    ): ListenerRegistration {
        // Consumer is loaded through the held class loader and implemented by a dynamic proxy
        // forwarding to the handler; add and remove methods are found by name on the component's
        // runtime class.
        val classLoader = holder as ClassLoader
        val handler = ConsumerInvocationHandler(reference, callback)
        val consumerType = classLoader.loadClass("java.util.function.Consumer")
        val consumer = Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(consumerType), handler)
        val componentType = component.javaClass
        val addParameterTypes = arrayOf<Class<*>>(Activity::class.java, classLoader.loadClass("java.util.function.Consumer"))
        componentType.getMethod("addWindowLayoutInfoListener", *addParameterTypes).invoke(component, activity, consumer)
        val removeMethod = component.javaClass.getMethod(
            "removeWindowLayoutInfoListener",
            classLoader.loadClass("java.util.function.Consumer"),
        )
        // The registration keeps the same proxy instance, so removal passes exactly the consumer
        // that was added.
        return ListenerRegistration(removeMethod, component, consumer)
    }

    fun requireHolder() {
        // Only checks the cast: it throws when `holder` is null or not a TrackedResource.
        holder as TrackedResource
    }

    override fun createFontFetcher(
        sm: AssetManager,
        className: String,
    ): ResourceFetcher {
        return AssetStreamFetcher(sm, className, 0)
    }

    fun disconnectConnection() {
        (holder as HttpURLConnection).disconnect()
    }

    override fun createModelLoader(el: ColorsObject): ResourceLoader {
        return AssetLoader(0, holder as AssetManager, this)
    }

    fun writeByte2(b: Byte) {
        (holder as Parcel).writeByte(b)
    }

    override fun onFailure(e: Exception) {
        CallResumer.fail(holder as PendingCall, e)
    }

    /**
     * Work is done only when the insets differ from the last ones seen; the same insets object is
     * always returned.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val impl = insets.impl
        val layout = holder as CoordinatorLayout
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            // A positive top inset turns on the status bar background, and the layout then draws
            // if it has that or its own background.
            val drawStatusBar = insets.topInset() > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            layout.setWillNotDraw(!(drawStatusBar || layout.background != null))
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as ChildLayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    fun writeFloat2(f: Float) {
        (holder as Parcel).writeFloat(f)
    }

    /** Writes the unit type code (0, 1 or 2), then the value unless the type is 0. */
    fun writeTextUnit(sp2: Long) {
        // The type sits in the upper bits: type 0 writes byte 0 and no value, 1L shl 32
        // (4294967296) writes 1 then the float, 2L shl 32 writes 2 then the float.
        val type = PackedTextUnit.typeOf(sp2)
        var code = 0
        if (!TextUnitKind.same(type, 0L)) {
            if (TextUnitKind.same(type, 4294967296L)) {
                code = 1
            } else if (TextUnitKind.same(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte2(code.toByte())
        if (!TextUnitKind.same(PackedTextUnit.typeOf(sp2), 0L)) {
            writeFloat2(PackedTextUnit.valueOf(sp2))
        }
    }

    fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    fun createFlow(): StateHolder {
        val loader = EmojiLoader.get()
        // Load state 1 gives an already-true state at once; otherwise a false state is returned
        // and handed to LoadCallback along with this.
        if (loader.loadState() == 1) {
            return FixedState(true)
        }
        val state = StateFactory.createState(false)
        loader.registerInitCallback(LoadCallback(state, this))
        return state
    }

    override fun then(o: Any?): Task<Void?> {
        val settings = o as FetchedSettings?
        val attempt = holder as SyncAttempt
        // A missing settings result, or an OutOfMemoryError as the attempt's failure, completes at
        // once with null.
        if (settings == null) {
            return Tasks.forResult(null)
        }
        val failure = attempt.failure
        val controller = attempt.controller
        if (failure is OutOfMemoryError) {
            return Tasks.forResult(null)
        }
        // Completes only when both the pending sync and the submitted worker task complete.
        return Tasks.whenAll(
            SettingsController.syncPending(controller),
            controller.worker.submit(null, controller.executors.executor as SettingsExecutor),
        )
    }

    fun handleAction(i: Int, i2: Int, bundle: Bundle?): Boolean = false

    /**
     * Group encoding: a start tag (wire type 3), the message body, then an end tag (wire type 4)
     * with the same field number.
     */
    fun writeGroup(fieldNumber: Int, message: Any?, schema: ProtoSchema) {
        val output = holder as ProtoOutput
        val protoMessage = message as ProtoMessage
        output.writeTag(fieldNumber, 3)
        schema.writeTo(protoMessage, output.writer)
        output.writeTag(fieldNumber, 4)
    }

    fun writeMessage(fieldNumber: Int, message: Any?, schema: ProtoSchema) {
        val protoMessage = message as ProtoMessage
        val output = holder as ProtoOutput
        // Length-delimited encoding: tag with wire type 2, then the varint body size, which must
        // precede the body so a reader knows where it ends.
        output.writeTag(fieldNumber, 2)
        output.writeVarint32(protoMessage.serializedSize(schema))
        schema.writeTo(protoMessage, this)
    }

    // The app's roles for screens still out of the build (main screen refresh after consent,
    // consent failure, the ad cache's load result), moved from CallbackHolder unchanged.
    override fun onAdLoadedHandled(argInt: Int) {
        // Menu and views are refreshed on every call; the ad is refreshed only for Int.MIN_VALUE
        // when the tutorial-shown flag is set.
        val callbackHolder = holder as StateRestorer
        val mainViewModel = callbackHolder.owner
        val activity = callbackHolder.activity
        activity.invalidateMenu()
        activity.refreshViews()
        if (argInt == Int.MIN_VALUE && mainViewModel.tutorialShown.get()) {
            mainViewModel.refreshAd()
        }
    }

    override fun onAdFailedToLoad(t45: AdLoadError) {
        ((holder as AdCache).loading as AtomicBoolean).set(false)
    }

    override fun onAdLoaded(o: Any?) {
        val ad = o as LoadedAd?
        @Suppress("UNCHECKED_CAST")
        ((holder as AdCache).loadedAd as AtomicReference<Any?>).set(ad)
        ((holder as AdCache).loading as AtomicBoolean).set(false)
        (holder as AdCache).loadedAt = System.currentTimeMillis()
        val cache = holder as AdCache
        // Waiting callbacks are copied and cleared under the lock, then dispatched outside it; a
        // callback added after the copy waits for the next load.
        val list = synchronized(cache.lock) {
            val copy = ArrayList<Any?>(cache.pendingCallbacks as CopyOnWriteArrayList<*>)
            (cache.pendingCallbacks as CopyOnWriteArrayList<*>).clear()
            copy
        }
        for (item in list) {
            cache.dispatch(CallbackRunnable(item as AdReadyCallback, 9))
        }
    }

    override fun onConsentInfoUpdateFailure(pn3: ConsentError) {
        // The failure text is saved under a debug preference key, recorded as a non-fatal
        // WarningException, and its code forwarded to the held ErrorCodeListener.
        val message: String =
            "onConsentInfoUpdateFailure code=" + pn3.code + " message=" + pn3.message
        PreferenceStore.put(
            PreferenceKey.DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE,
            message,
        )
        CompatUtils.recordNonFatal(
            WarningException(
                message,
            ),
        )
        (holder as ErrorCodeListener).onAdLoadedHandled(pn3.code)
    }

}
