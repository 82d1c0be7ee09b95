/*
 * Packs six suspend bodies into one callable type: each constructor stores its captured arguments
 * in the shared untyped fields and fixes caseIndex, and invoke casts those fields back to the
 * types its case expects. The image case runs a load and may write the bitmap to a memory cache.
 * The fetch case awaits parallel byte reads, and the disk case loads a string map, wakes listeners
 * and flushes queued writes. The settings case streams the animator duration scale, the registry
 * case runs a block under a lock, and the last case performs a traced prewarm.
 */
package unnamed

import ads_mobile_sdk.AppContextHolder
import ads_mobile_sdk.CuiName
import ads_mobile_sdk.PlayPrewarmer
import ads_mobile_sdk.PrewarmClient
import ads_mobile_sdk.PrewarmRequest
import ads_mobile_sdk.SdkCancellationException
import ads_mobile_sdk.SdkException
import ads_mobile_sdk.SdkInternalException
import ads_mobile_sdk.SdkTimeoutException
import ads_mobile_sdk.SpanCounterConfig
import ads_mobile_sdk.SpanErrorConfig
import ads_mobile_sdk.SpanFactory
import ads_mobile_sdk.SpanLatencyConfig
import ads_mobile_sdk.SpanOptions
import ads_mobile_sdk.SpanTimingConfig
import ads_mobile_sdk.TraceRegistry
import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import kotlin.coroutines.Continuation
import kotlin.io.use
import kotlin.text.Charsets
import java.util.concurrent.CancellationException

/**
 * Suspend block shared by several call sites; [caseIndex] selects which body runs.
 */
class SuspendTaskLambda : suspend (Any?) -> Any? {

  /**
   * Untyped slots reused by every case. Which slot holds what depends on the constructor, so the
   * casts in invoke only hold under the caseIndex that constructor set.
   */
  var firstOwner: Any? = null
  var firstValue: Any? = null
  var fourthValue: Any? = null
  var secondValue: Any? = null
  var thirdValue: Any? = null
  /**
   * Every constructor assigns extraA and extraB once. The var slots stay null unless a constructor
   * sets them.
   */
  val extraA: Any?
  val extraB: Any?

  val caseIndex: Int

  constructor(
    owner: ImageEngine,
    request: ImageLoadRequest,
    value: Any?,
    group: RequestOptions,
    label: ImageEventListener,
    cacheKey: CacheKey?,
    chain: RequestChain,
    continuation: Continuation<*>?,
  ) {
    this.firstOwner = owner
    this.firstValue = request
    this.fourthValue = value
    this.secondValue = group
    this.thirdValue = label
    this.extraA = cacheKey
    this.extraB = chain
    this.caseIndex = 0
  }

  override suspend fun invoke(receiver: Any?): Any? {
    // Any caseIndex outside 0..4 falls to the prewarm branch and casts extraA to PlayPrewarmer, so
    // the general constructor must pass 1 or 4 with arguments matching that case.
    return when (this.caseIndex) {
      // Runs the image request and writes the decoded bitmap to the memory cache when allowed.
      0 -> {
        val engine = this.firstOwner as ImageEngine
        val cacheKey = this.extraA as CacheKey?
        val result = ImageEngine.execute(
          engine,
          this.firstValue as ImageLoadRequest,
          this.fourthValue,
          this.secondValue as RequestOptions,
          this.thirdValue as ImageEventListener,
        )
        val memoryCacheService = engine.memoryCacheService
        var isCached = false
        // The bitmap is stored only if the policy allows writes, a memory cache exists, cacheKey
        // is non-null and the drawable is a BitmapDrawable with a bitmap. In every other case
        // isCached stays false.
        if ((this.firstValue as ImageLoadRequest).memoryCachePolicy.writeEnabled) {
          val memoryCache = (memoryCacheService.loader as DefaultImageLoader).memoryCacheLazy.value as ImageMemoryCache?
          if (memoryCache != null && cacheKey != null) {
            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) {
              // The extras always record sampling, and they record the disk cache key only when
              // the result has one.
              val extras = LinkedHashMap<String, Any>()
              extras["coil#is_sampled"] = result.isSampled
              val diskCacheKey = result.diskCacheKey
              if (diskCacheKey != null) {
                extras["coil#disk_cache_key"] = diskCacheKey
              }
              // The stored key is rebuilt from cacheKey's key, with its extras passed through
              // toImmutableMap.
              memoryCache.store.put(
                CacheKey(cacheKey.key, MapCopies.toImmutableMap(cacheKey.extras)),
                bitmap,
                MapCopies.toImmutableMap(extras),
              )
              isCached = true
            }
          }
        }
        val request = this.firstValue as ImageLoadRequest
        val chain = this.extraB as RequestChain
        BitmapConfigs.VALID_CONFIGS
        // The result reports cacheKey as its memory key only when the bitmap was actually stored,
        // and null otherwise.
        LoadSuccessResult(
          result.drawable,
          request,
          result.dataSource,
          if (isCached) cacheKey else null,
          result.diskCacheKey,
          result.isSampled,
          chain is DefaultRequestChain && chain.isPlaceholderCached,
        )
      }
      // Fetches the bytes for every name concurrently and waits for all of them.
      1 -> {
        val scope = receiver as WorkScope
        val names = this.thirdValue as List<*>
        val source = this.extraA as ByteSource
        val options = this.extraB as ByteSourceOptions
        // Every task starts before any await, so the reads run concurrently. They are then awaited
        // in list order, giving a map from name to possibly-null bytes.
        names
          .associateWith { name ->
            CoroutineLaunchers.startAsync(scope, null, IndexedTaskLambda(source, options, name as String, null, 24), 3)
          }
          .mapValues { (_, deferred) -> deferred.await() as ByteArray? }
      }
      // Loads the stored strings from disk, notifies listeners, then writes queued changes back.
      2 -> {
        val store = this.extraB as DiskBackedStringMap
        val diskStore = DiskBackedStringMap.cacheOpener.open(
          this.fourthValue as Context,
          this.secondValue as String,
          this.thirdValue as StoreOption,
          this.extraA as StoreOption,
        )
        // A disk store that fails to open yields null, which later marks the load as not from
        // disk.
        val loaded: ArrayList<Pair<String, String>>? = if (diskStore != null) {
          // Keys are listed while holding the disk store's monitor. A StoreException during
          // listing gives an empty key list instead of failing.
          val keys: List<String> = try {
            synchronized(diskStore) {
              (diskStore.cleanEntries.items.keys + diskStore.dirtyEntries.items.keys).toList()
            }
          } catch (e: StoreException) {
            emptyList()
          }
          val pairs = ArrayList<Pair<String, String>>()
          for (key in keys) {
            // Entries that read as null or throw are skipped, so one bad entry doesn't abort the
            // load.
            val pair = try {
              val bytes = diskStore.read(key)
              if (bytes != null) Pair(key, String(bytes, Charsets.UTF_8)) else null
            } catch (e: StoreException) {
              null
            }
            if (pair != null) {
              pairs.add(pair)
            }
          }
          pairs
        } else {
          null
        }
        val listeners = synchronized(store) {
          if (loaded != null) {
            for ((key, value) in loaded) {
              // Values already present in memory win over the ones read from disk.
              if (!store.values.containsKey(key)) {
                store.values[key] = value
              }
            }
          }
          // This is true whenever the disk store opened, even if it held zero entries.
          store.isLoadedFromDisk = loaded != null
          store.isLoaded = true
          // Listeners are copied and cleared inside the lock, then called outside it. Each one
          // runs once, and none runs while the store's monitor is held.
          val copy = store.loadListeners.toList()
          store.loadListeners.clear()
          copy
        }
        for (listener in listeners) {
          listener(loaded != null)
        }
        // Queued writes are drained only after the load. Without a disk store each write is
        // consumed and discarded, and a null value passes null bytes to DiskStore.write.
        val writes = EventChannelIterator(store.pendingWrites)
        while (writes.hasNext()) {
          val write = writes.next() as PendingWrite
          if (diskStore != null) {
            try {
              val key = write.key
              val value = write.value
              DiskStore.write(diskStore, key, value?.toByteArray(Charsets.UTF_8))
            } catch (e: StoreException) {
              val failedKey = write.key
            }
          }
        }
        Unit
      }
      // Emits the animator duration scale each time the observed setting changes.
      3 -> {
        val collector = receiver as ValueCollector
        val observer = this.thirdValue as SettingsObserver
        val resolver = this.firstValue as ContentResolver
        // The observer is registered before the loop, and the finally unregisters it on normal
        // end, cancellation or an emit failure.
        resolver.registerContentObserver(this.secondValue as Uri, false, observer)
        try {
          val changes = EventChannelIterator(this.extraA as EventChannel)
          while (changes.hasNext()) {
            changes.next()
            val context = this.extraB as Context
            DurationScaleHolder.instance
            // The scale is re-read on every event rather than taken from the event, defaulting to
            // 1.0 when the setting is absent. Nothing is emitted before the first event.
            val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            collector.emit(scale)
          }
        } finally {
          resolver.unregisterContentObserver(observer)
        }
        Unit
      }
      // Runs the block under the registry's lock with a resolver for workflow bodies.
      4 -> {
        val workflows = this.thirdValue as WorkflowRegistry
        val lock = workflows.bodyLock
        val block = this.extraA as suspend (String, suspend (String) -> Any?) -> Any?
        val name = this.extraB as String
        // The lock stays held across the whole suspend block, including its suspensions, and the
        // finally releases it even if the block throws.
        lock.lock()
        try {
          block(name, workflows::resolveWorkflowBody)
        } finally {
          lock.unlock()
        }
        Unit
      }
      // Starts a traced prewarm and restarts the follow-up job.
      else -> {
        val prewarmer = this.extraA as PlayPrewarmer
        val spanFactory = prewarmer.spanFactory
        val cuiName = CuiName.CUI_NAME_PLAY_PREWARM
        val name = this.extraB as String
        val attributes = emptyList<Any>()
        val options = SpanOptions(SpanTimingConfig(), SpanErrorConfig(), SpanLatencyConfig(), SpanCounterConfig())
        // The span is a child of the active trace if there is one, otherwise a standalone span
        // with default configs. use closes it after the block.
        val span = if (TraceRegistry.current().activeTrace != null) {
          TraceRegistry.startSpan(cuiName, attributes, true)
        } else {
          SpanFactory.createSpan(spanFactory, cuiName, attributes, options)
        }
        span.use {
          try {
            val lock = prewarmer.prewarmLock
            lock.lock()
            try {
              var client = prewarmer.client
              // The client is created lazily under the lock, preferring the application context
              // and falling back to the given context.
              if (client == null) {
                val context = prewarmer.appContext.context
                client = PrewarmClient(AppContextHolder(context.applicationContext ?: context), 1)
                prewarmer.client = client
              }
              // elapsedRealtime is monotonic, so the stamp is unaffected by wall-clock changes.
              prewarmer.lastPrewarmTime = SystemClock.elapsedRealtime()
              val request = PrewarmRequest()
              // An empty name yields a request with no names.
              if (name.length > 0) {
                request.names.add(name)
              }
              client.prewarm(PrewarmRequest(request))
              // The previous follow-up job is cancelled before its replacement is launched, all
              // under the lock, so the prewarmer keeps one current job reference.
              prewarmer.prewarmJob?.cancel(null)
              prewarmer.prewarmJob = CoroutineLaunchers.startLaunch(
                prewarmer.scope,
                null,
                null,
                IndexedScopeLambda(prewarmer, null, 22),
                3,
              )
            } finally {
              lock.unlock(null)
            }
          } catch (e: Throwable) {
            span.recordFailure(e)
            if (e is FatalError) {
              throw e
            }
            if (e !is TimedOutException && e !is CancellationException) {
              span.reportError(e)
            }
            if (e is TimedOutException) {
              throw SdkTimeoutException(e)
            }
            if (e is CancellationException) {
              throw SdkCancellationException(e)
            }
            if (e is SdkException) {
              throw e
            }
            throw SdkInternalException(e)
          }
        }
        Unit
      }
    }
  }

  /**
   * Sets up the settings case (3), with extraA as the event channel and extraB as the context used
   * for reads.
   */
  constructor(
    resolver: ContentResolver,
    uri: Uri,
    observer: SettingsObserver,
    channel: EventChannel,
    context: Context,
    continuation: Continuation<*>?,
  ) {
    this.firstValue = resolver
    this.secondValue = uri
    this.thirdValue = observer
    this.extraA = channel
    this.extraB = context
    this.caseIndex = 3
  }

  /**
   * Sets up the disk load case (2). The two options are forwarded in order to the cache opener.
   */
  constructor(
    context: Context,
    name: String,
    firstOption: StoreOption,
    secondOption: StoreOption,
    store: DiskBackedStringMap,
    continuation: Continuation<*>?,
  ) {
    this.fourthValue = context
    this.secondValue = name
    this.thirdValue = firstOption
    this.extraA = secondOption
    this.extraB = store
    this.caseIndex = 2
  }

  /**
   * General form for cases taking three captured values, such as the fetch case (1) and the
   * registry case (4). Here index becomes caseIndex directly.
   */
  constructor(
    a: Any?,
    b: Any?,
    c: Any?,
    continuation: Continuation<*>?,
    index: Int,
  ) {
    this.thirdValue = a
    this.extraA = b
    this.extraB = c
    this.caseIndex = index
  }

  /**
   * Sets up the prewarm case. Its index is 5, which invoke handles in the else branch.
   */
  constructor(
    prewarmer: PlayPrewarmer,
    name: String,
    continuation: Continuation<*>?,
  ) {
    this.extraA = prewarmer
    this.extraB = name
    this.caseIndex = 5
  }
}
