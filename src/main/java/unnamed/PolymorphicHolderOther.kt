/*
 * Implements many unrelated callback, factory and cache interfaces in one class: kind records
 * which role an instance plays and payload holds the object that role works on. The constructors
 * set kind and payload, and each method casts payload to the type its role needs, so calling a
 * method meant for another role fails with a ClassCastException. The roles cover string interning,
 * image memory-cache lookup and key building, content info, toggles, a status text that clears
 * itself, crypto provider selection, fragment result routing, banner and native ad loads, and
 * nested scrolling for a collapsing bar. Only apply(o), onActivityResult and onError choose among
 * roles by kind; the rest rely on payload alone.
 */
package unnamed

import android.content.ClipDescription
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.five_corp.ad.AdLoader.LoadBannerAdCallback
import com.five_corp.ad.AdLoader.LoadNativeAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import java.io.File
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import com.aldelio.notecal.model.ButtonKeypadDefinition
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity
import com.aldelio.notecal.ui.fragment.FindFileDialog

/**
 * The SDK roles of PolymorphicHolder (intern maps, image-loader cache keys, content info, lifecycle
 * owner, toggles, biometric status text, crypto providers, the fragment manager's result, the ad
 * network's banner and native loads, collapsing scroll ...), moved out unchanged; kept out of the
 * build.
 */
class PolymorphicHolderOther : ArgumentFunction, InstanceFactory, ScrollConnection, CompletionSource, ActivityResultHandler, OwnerObserver, ValueObserver, EngineSource, ValueSupplier, LoadBannerAdCallback, LoadNativeAdCallback, ContentInfoHolder {
    val kind: Int
    var payload: Any? = null

    /**
     * Builds the intern map. The key equivalence must not be set yet, and checkState reports the
     * value already there. A strong or unset key strength uses the strong-key helper, a weak one
     * uses the weak-key helper, and any other strength ends in an AssertionError.
     */
    constructor(mapConfig: MapConfig) {
        this.kind = 17
        val equals = KeyEquivalence.EQUALS
        val current = mapConfig.keyEquivalence
        StateChecks.checkState(current, "key equivalence was already set to %s", current == null)
        mapConfig.keyEquivalence = equals
        val strong = KeyStrength.STRONG
        val internMap: InternMap
        if (Fallbacks.firstNonNull(mapConfig.keyStrength, strong) == strong) {
            internMap = InternMap(mapConfig, StrongKeyHelper.INSTANCE)
        } else {
            if (Fallbacks.firstNonNull(mapConfig.keyStrength, strong) != KeyStrength.WEAK) {
                // always throws
                Failures.throwAssertionError()
                throw AssertionError()
            }
            internMap = InternMap(mapConfig, WeakKeyHelper.INSTANCE)
        }
        this.payload = internMap
    }

    constructor(config: ConfigBuilder) {
        this.kind = 13
        // Copies the builder's values before wrapping them, so later changes to config.values do
        // not reach this map.
        this.payload = Collections.unmodifiableMap(HashMap(config.values))
    }

    constructor(imageLoader: ImageLoaderImpl, callbacks: CallbackPair) {
        this.kind = 28
        this.payload = imageLoader
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        this.kind = 16
        // ContentInfoApi25 is used from API level 25 on; older devices get a plain TaggedTuple
        // holding the same three values.
        this.payload = if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoApi25(uri, description, linkUri)
        } else {
            TaggedTuple(21, uri, description, linkUri)
        }
    }

    constructor() {
        this.kind = 11
        this.payload = null
    }

    private fun onOwnerStarted(owner: LifecycleHost) {
    }

    private fun onOwnerStopped(owner: LifecycleHost) {
    }

    override fun onOwnerEvent(owner: LifecycleHost) {
        val currentKind = this.kind
    }

    /**
     * With kind 12 this sorts the given list in place by the payload comparator and returns that
     * same list. Every other kind passes o to the wrapped function as a one-element argument
     * array.
     */
    override fun apply(o: Any?): Any? {
        return when (this.kind) {
            12 -> {
                val list = o as MutableList<Any?>
                Collections.sort(list, this.payload as ItemComparator)
                list
            }

            else -> {
                val wrapper = this.payload as FunctionWrapper
                (wrapper.function as ArrayFunction).apply(arrayOf(o))
            }
        }
    }

    /**
     * Returns a memory-cached image only if it can serve this request. The strong cache is checked
     * first; on a miss, the weak cache's entries for the key are scanned under its lock, and the
     * first one whose bitmap has not been collected wins. Every weak-cache lookup counts toward a
     * cleanup, which runs once the counter has already reached 10.
     */
    fun getCachedValue(request: ImageLoadRequest, key: CacheKey, size: TargetSize, scale: Int): CachedImage? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (this.payload as ImageLoaderImpl).memoryCacheLazy.value as MemoryCacheImpl?
            var cached: CachedImage? = null
            if (memoryCache != null) {
                cached = memoryCache.strongCache.get(key)
                if (cached == null) {
                    val weakCache = memoryCache.weakCache
                    synchronized(weakCache) {
                        val entries = (weakCache.cache as LinkedHashMap<Any?, Any?>).get(key) as ArrayList<*>?
                        if (entries != null) {
                            val size2 = entries.size
                            var i2 = 0
                            while (i2 < size2) {
                                val entry = entries.get(i2) as WeakEntry
                                val bitmap = entry.bitmapRef.get() as Bitmap?
                                cached = if (bitmap != null) CachedImage(bitmap, entry.extras) else null
                                if (cached != null) {
                                    break
                                }
                                i2++
                            }
                            if (weakCache.operationsSinceCleanUp++ >= 10) {
                                weakCache.cleanUp()
                            }
                        }
                    }
                }
            }
            val found = cached
            if (found != null) {
                val bitmap = found.bitmap
                val config = bitmap.config
                var valid: Boolean
                // A hardware bitmap is only reused when the request allows hardware bitmaps. A
                // bitmap with no config is treated as ARGB_8888.
                if (!BitmapUtils.isHardware(if (config == null) Bitmap.Config.ARGB_8888 else config) || request.allowHardware) {
                    val isSampled = found.extras["coil#is_sampled"] as? Boolean ?: false
                    // An ORIGINAL size request needs an unsampled image. A transformed entry must
                    // have been made for exactly this size, matching the coil#transformation_size
                    // extra that newCacheKey writes.
                    if (size == TargetSize.ORIGINAL) {
                        valid = !isSampled
                    } else {
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthDimension = size.width
                            val dstWidth: Int
                            if (widthDimension is PixelDimension) {
                                dstWidth = widthDimension.px
                            } else {
                                // A dimension that is not a pixel value counts as Int.MAX_VALUE,
                                // which the exact check below treats as matching any bitmap size.
                                dstWidth = Int.MAX_VALUE
                            }
                            val heightDimension = size.height
                            val dstHeight: Int
                            if (heightDimension is PixelDimension) {
                                dstHeight = heightDimension.px
                            } else {
                                dstHeight = Int.MAX_VALUE
                            }
                            val multiplier = ScaleMath.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                            val allowInexact = RequestSizeUtils.allowInexactSize(request)
                            var matches = false
                            // Inexact: the multiplier is capped at 1 and one scaled side must land
                            // within 1 px of its target. For example, a multiplier of 0.5 on a
                            // 200x400 bitmap gives 100x200, which matches a 100-wide target.
                            // Exact: each side must be within 1 px or be unbounded, so a 100x100
                            // bitmap matches 101x100 but not 200x200.
                            if (allowInexact) {
                                val downsample: Double
                                if (multiplier > 1.0) {
                                    downsample = 1.0
                                } else {
                                    downsample = multiplier
                                }
                                if (Math.abs(dstWidth - width * downsample) <= 1.0 || Math.abs(dstHeight - downsample * height) <= 1.0) {
                                    matches = true
                                }
                            } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - width) <= 1) && (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)) {
                                matches = true
                            }
                            // Failing the pixel check, the image is still accepted when no scaling
                            // is needed (or inexact sizes are allowed), unless it would have to be
                            // enlarged from a sampled decode.
                            valid = matches || ((multiplier == 1.0 || allowInexact) && (!(multiplier > 1.0) || !isSampled))
                        }
                    }
                } else {
                    valid = false
                }
                if (valid) {
                    return found
                }
            }
        }
        return null
    }

    override fun create(): Any? {
        val bundle = this.payload as ProviderBundle
        // Builds the component from the bundle's seven parts in order; each part's cast must match
        // its position.
        return ComposedComponent(
            bundle.first as SourceProvider,
            bundle.second as SourceProvider,
            bundle.third as SourceProvider,
            bundle.fourth as SourceProvider,
            bundle.fifth as FactoryHolder,
            bundle.sixth as FactoryHolder,
            bundle.seventh as TaggedTuple
        )
    }

    /**
     * Returns the instance already stored for an equal string, or stores s and returns it. If
     * putIfAbsent finds that another thread inserted the string in the meantime, the loop looks it
     * up again and returns that stored key instead of s.
     */
    fun intern(s: String?): Any? {
        val internMap = this.payload as InternMap
        do {
            val entry: InternEntry?
            if (s == null) {
                entry = null
            } else {
                val hash = internMap.hash(s)
                entry = internMap.segmentFor(hash).getEntry(hash, s)
            }
            if (entry != null) {
                val key = entry.key
                if (key != null) {
                    return key
                }
            }
        } while (internMap.putIfAbsent(s, DummyValue.VALUE) != null)
        return s
    }

    /**
     * Builds the memory-cache key from the first keyer whose data class fits the data. Files key
     * as path plus modification time (for example "/x/a.png:42"), so changing a file misses the
     * old entry. If no keyer applies, the result is null and the image is not cached in memory.
     */
    fun newCacheKey(request: ImageLoadRequest, data: Any, options: DecodeOptions, listener: LoadListener?): CacheKey? {
        val transformations = request.transformations
        val keyers = (this.payload as ImageLoaderImpl).components.keyers
        val size = keyers.size
        var s: String? = null
        var i = 0
        while (i < size) {
            val pair = keyers.get(i) as Pair<*, *>
            val keyer = pair.first as CacheKeyer
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                s = when (keyer.type) {
                    0 -> {
                        val file = data as File
                        "${file.path}:${file.lastModified()}"
                    }

                    else -> {
                        val uri = data as Uri
                        if (uri.scheme == "android.resource") {
                            val configuration = options.context.resources.configuration
                            "$uri-${configuration.uiMode and 48}"
                        } else {
                            uri.toString()
                        }
                    }
                }
                if (s != null) {
                    break
                }
            }
            i = i + 1
        }
        if (s == null) {
            return null
        }
        val parameterEntries = request.parameters.entryMap
        val emptyMap = emptyMap<String, Any?>()
        val map: Map<String, Any?>
        if (parameterEntries.isEmpty()) {
            map = emptyMap
        } else {
            map = LinkedHashMap()
            val iterator = parameterEntries.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                InternalErrors.fail()
                return null
            }
        }
        if (transformations.isEmpty() && map.isEmpty()) {
            return CacheKey(s, emptyMap)
        }
        // Each transformation adds its own cache key as coil#transformation_0, _1 and so on, plus
        // the target size, so the same source with other transformations or another size does not
        // share an entry.
        val linkedHashMap2 = LinkedHashMap<String, Any?>(map)
        if (!transformations.isEmpty()) {
            val size2 = transformations.size
            for (i2 in 0 until size2) {
                val transformation = transformations.get(i2) as ImageTransformation
                linkedHashMap2.put("coil#transformation_$i2", (transformation as BaseTransformation).cacheKey)
            }
            linkedHashMap2.put("coil#transformation_size", options.size.toString())
        }
        return CacheKey(s, linkedHashMap2)
    }

    /**
     * Hands the stream over once and forgets it, so ownership passes to the caller and a second
     * call returns null.
     */
    fun takeStream(): InputStream? {
        val inputStream = this.payload as InputStream?
        this.payload = null
        return inputStream
    }

    /**
     * Runs the restore work on the request's history content synchronously; any exception goes to
     * the emitter as an error, otherwise it completes.
     */
    override fun subscribe(emitter: CompletionEmitter) {
        try {
            val request = this.payload as RestoreRequest
            KindedTask(DefaultContext.INSTANCE, 18).run(request.history.content)
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Adds values to the set builder stored under key, creating the map and the builder on first
     * use. A null key throws a NullPointerException whose message lists the values. An empty value
     * list changes nothing, and each value is checked against the key before it is added.
     */
    fun putAll(key: Any?, vararg values: Any?) {
        val iterable: Iterable<Any?> = Arrays.asList(*values)
        if (key != null) {
            val iterator = iterable.iterator()
            if (iterator.hasNext()) {
                var map = this.payload as CompactMap?
                if (map == null) {
                    map = CompactMap.create()
                    this.payload = map
                }
                var builder = map.get(key) as CollectionBuilder?
                if (builder == null) {
                    var expectedSize = 4
                    if (iterable is Set<*>) {
                        expectedSize = Math.max(4, iterable.size)
                    }
                    ArgChecks.checkNonnegative(expectedSize, "expectedSize")
                    val setBuilder = SetBuilder(expectedSize)
                    builder = setBuilder
                    setBuilder.hashTable = arrayOfNulls<Any>(HashSetSizing.chooseTableSize(expectedSize))
                    var map2 = this.payload as CompactMap?
                    if (map2 == null) {
                        map2 = CompactMap.create()
                        this.payload = map2
                    }
                    map2.put(key, builder)
                }
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    ArgChecks.checkEntryNotNull(key, value)
                    builder.add(value)
                }
            }
            return
        }
        Errors.throwNullPointer("null key in entry: null=" + IterableText.toText(iterable))
    }

    /**
     * The callback always hears the new state, but the host only refreshes when the toggle is
     * turned on.
     */
    fun setToggled(enabled: Boolean) {
        val host = this.payload as ToggleHost
        host.toggleCallback.onToggle(host.toggleKey, enabled)
        if (enabled) {
            host.refresh()
        }
    }

    /**
     * Shows the new status text and reschedules its clearing, so the text stays 2 seconds after
     * the latest change rather than the first. If the view is null, only the timer is reset.
     */
    override fun onChanged(o: Any?) {
        val sequence = o as CharSequence
        val controller = this.payload as StatusTextController
        val handler = controller.handler
        val runnable = controller.clearRunnable
        handler.removeCallbacks(runnable)
        val statusView = controller.statusView
        if (statusView != null) {
            statusView.setText(sequence)
        }
        handler.postDelayed(runnable, 2000L)
    }

    /**
     * Tries the named security providers in order, skipping any that are not installed, and
     * returns the first instance one of them creates. If all fail, the GeneralSecurityException
     * carries the first failure as its cause; if none is installed, the cause is null.
     */
    override fun obtain(s: String?): Any? {
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val providers = ArrayList<Provider>()
        var i = 0
        while (i < 3) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                providers.add(provider)
            }
            i = i + 1
        }
        var exception: Exception? = null
        for (provider in providers) {
            try {
                val engine = this.payload as ProviderEngine
                return engine.createInstance(s, provider)
            } catch (e: Exception) {
                if (exception == null) {
                    exception = e
                }
            }
        }
        throw GeneralSecurityException("No good Provider found.", exception)
    }

    override fun onActivityResult(o: Any?) {
        when (this.kind) {
            10 -> {
                val outcome = o as ActivityOutcome
                val fragmentManager = this.payload as FragmentManager
                // Takes the most recently launched request and delivers the result to the fragment
                // with that who, using the request code that was saved when it was launched. If no
                // record exists or the fragment is gone, the result is dropped.
                val record = fragmentManager.mLaunchedFragments.pollLast() as LaunchedFragmentRecord?
                if (record != null) {
                    val who = record.who
                    val requestCode = record.requestCode
                    val fragment = fragmentManager.mFragmentStore.findFragmentByWho(who)
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, outcome.resultCode, outcome.data)
                    }
                }
            }
        }
    }

    /**
     * Turns the ad network's no-ad reason into an AdError, using its code and name under the
     * network's domain. Kind 21 reports the failure to the banner adapter and every other kind to
     * the native adapter.
     */
    override fun onError(reason: NoAdReason) {
        when (this.kind) {
            21 -> {
                val adError = AdError(reason.code, reason.name, "com.five_corp.ad")
                val adapter = this.payload as BannerAdAdapter
                adapter.loadCallback.onFailure(adError)
            }

            else -> {
                val adError = AdError(reason.code, reason.name, "com.five_corp.ad")
                val adapter = this.payload as NativeAdAdapter
                adapter.loadCallback.onFailure(adError)
            }
        }
    }

    /**
     * Stores the loaded native ad and turns its sound on unless the video options start muted. It
     * then launches the loaded-ad task in the adapter's scope.
     */
    override fun onLoad(nativeAd: NativeAdUnit) {
        val adapter = this.payload as NativeAdAdapter
        adapter.nativeAd = nativeAd
        val options = adapter.nativeAdOptions
        val videoOptions = if (options != null) {
            options.videoOptions
        } else {
            null
        }
        if (videoOptions != null) {
            adapter.nativeAd.enableSound(!videoOptions.startMuted)
        }
        Coroutines.launch(adapter.scope, null, NativeAdLoadedTask(adapter, null, 0), 3)
    }

    /**
     * A fling with positive vertical velocity resets the bar offset to 0. The result is the parent
     * connection's post-fling velocity plus whatever the bar's settle step consumed.
     */
    override suspend fun onPostFling_RZ2iAVY(consumed: Long, available: Long): Any? {
        val host = this.payload as CollapsingScrollHost
        val barState = host.barState
        if (VelocityValue.getY(available) > 0.0f) {
            barState.offsetState.writeValue(0.0f)
        }
        val parentResult = (super<ScrollConnection>.onPostFling_RZ2iAVY(consumed, available) as VelocityValue).packed
        val settled = FlingSettler.settle(barState, VelocityValue.getY(available), host.snapSpec, host.flingDecay) as VelocityValue
        return VelocityValue(VelocityValue.plus(parentResult, settled.packed))
    }

    /**
     * Offsets arrive packed into a Long with the y float in the low 32 bits. When enabled, the
     * consumed y is added to the bar offset. The content offset then moves by the consumed y if
     * either y is negative, or by the available y if it is positive. The return value is an offset
     * of (0, change actually applied), so a clamped move reports only what was used.
     */
    override fun onPostScroll_DzOQY0M(consumed: Long, available: Long, source: Int): Long {
        val host = this.payload as CollapsingScrollHost
        val barState = host.barState
        if (host.isEnabled.invoke() as Boolean) {
            val value = barState.offsetState.readValue()
            val consumedBits = (consumed and 0xffffffffL).toInt()
            barState.offsetState.writeValue(Float.fromBits(consumedBits) + value)
            val availableBits = (available and 0xffffffffL).toInt()
            if (Float.fromBits(availableBits) < 0.0f || Float.fromBits(consumedBits) < 0.0f) {
                val h = barState.contentOffsetState.readValue()
                val h2 = barState.contentOffsetState.readValue()
                barState.setContentOffset(Float.fromBits(consumedBits) + h2)
                val result = barState.contentOffsetState.readValue() - h
                return (0.0f.toRawBits().toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
            }
            if (Float.fromBits(availableBits) > 0.0f) {
                val h = barState.contentOffsetState.readValue()
                val h2 = barState.contentOffsetState.readValue()
                barState.setContentOffset(Float.fromBits(availableBits) + h2)
                val result = barState.contentOffsetState.readValue() - h
                return (0.0f.toRawBits().toLong() shl 32) or (result.toRawBits().toLong() and 0xffffffffL)
            }
        }
        return 0L
    }

    /**
     * Before the child scrolls, only upward or zero y (not above 0) moves the content offset.
     * Consumption is reported only if the offset actually changed; otherwise 0 leaves the whole
     * scroll to the child.
     */
    override fun onPreScroll_OzD1aCk(available: Long, source: Int): Long {
        val host = this.payload as CollapsingScrollHost
        val barState = host.barState
        if (host.isEnabled.invoke() as Boolean) {
            val y = Float.fromBits((available and 0xffffffffL).toInt())
            if (!(y > 0.0f)) {
                val h = barState.contentOffsetState.readValue()
                val h2 = barState.contentOffsetState.readValue()
                barState.setContentOffset(y + h2)
                if (h != barState.contentOffsetState.readValue()) {
                    return PackedOffsets.copyWithMask(available, 2, 0.0f)
                }
            }
        }
        return 0L
    }

    override fun apply(): Any? {
        return this.payload as ActionHandle
    }

    /**
     * Stores the banner view, sets its sound from the enableAdSound extra (off when missing), and
     * listens for its events. The success callback's returned banner callback is kept for later
     * events.
     */
    override fun onLoad(adView: BannerAdUnit) {
        val adapter = this.payload as BannerAdAdapter
        adapter.adView = adView
        val bundle = adapter.mediationExtras
        if (bundle != null) {
            adView.enableSound(bundle.getBoolean("enableAdSound", false))
        }
        adapter.adView.setEventListener(adapter)
        adapter.bannerCallback = adapter.loadCallback.onSuccess(adapter) as MediationBannerAdCallback
    }

    companion object {
        @JvmStatic
        fun newSuccessResult(chain: InterceptorChain, request: ImageLoadRequest, key: CacheKey, cached: CachedImage): ImageSuccessResult {
            val bitmap = cached.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = cached.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain is InterceptorChainImpl && chain.isPlaceholderCached
            return ImageSuccessResult(drawable, request, 1, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    // The older file search result, moved from PolymorphicHolder unchanged, out of the build.
    override fun onSuccess(o: Any?) {
        // Replaces the dialog's list with the search results and clears the filter text before
        // adding them.
        val list = o as List<*>
        val adapter = (this.payload as FindFileDialog).fileAdapter
        adapter.filterText = ""
        adapter.clear()
        adapter.addFiles(list)
    }

}
