// Cases of unnamed/ListenerAdapter.kt (Play Tasks listeners, Firebase, media, protobuf and other SDK
// glue) moved here unchanged; kept out of the build. ListenerAdapter.kt keeps the app's bulk rename and
// file history cases.
class ListenerAdapter(@JvmField var target : Any?) : ThumbnailQuery, EngineFactoryPolicy, LoaderFactory,
    AssetFetcherSource, PopupPositioner, AnalyticsEventListener, FlowableSubscribeAction, HandlerRegistrar,
    CompletableSubscribeAction, OnCompleteListener<Any?>, CompletionObserver, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, ExecutorCallback, SuccessContinuation<Any?, Any?>,
    JavaScriptEvaluator, InsetsListener, SingleSubscribeAction {

    /**
     * Leaves target null, so any member below that casts target to a non-null type throws on an
     * instance made this way.
     */
    constructor() : this(null)

    /**
     * Picks the target from a kind code: 9 gives a fresh LookupTable, 16 a latch of count 1 that
     * onSuccess, onFailure and onCanceled count down, 20 a state cell starting at
     * DefaultStates.INITIAL for getCurrentState and updateState, and any other kind an
     * AtomicInteger at 0.
     */
    constructor(kind: Int) : this(
        when (kind) {
            9 -> LookupTable()
            16 -> CountDownLatch(1)
            20 -> StateCells.create(DefaultStates.INITIAL)
            else -> AtomicInteger(0)
        }
    )

    /**
     * Builds the asset URI resolver over the AssetManager held in target and passes this adapter,
     * which is also an AssetFetcherSource, as its third argument.
     */
    override fun createLoader(factory: MultiLoaderFactory): UriModelLoader {
        return AssetUriResolver(0, target as AssetManager, this)
    }

    /**
     * Copies the left, top and right insets into the step's offsets before applyOffsets reads
     * them; the bottom inset is not copied, and the insets are returned as received.
     */
    override fun onApplyWindowInsets(
        v: View, insets: InsetsInfo
    ): InsetsInfo {
        val step = target as IncomingMediaOptionsStep
        step.leftOffset = insets.insetLeft()
        step.topOffset = insets.insetTop()
        step.rightOffset = insets.insetRight()
        step.applyOffsets()
        return insets
    }

    /**
     * A null settings result ends at once with a null-result task and sends nothing. Otherwise it
     * logs the app exception events, sends the reports on the common background worker, and
     * completes unsentReportsHandled before returning a null-result task.
     */
    override fun then(task: Any?): Task<Any?> {
        val settings = task as AppSettings?
        val coordinator = target as LongClickCoordinator

        return if(settings == null) {
            Tasks.forResult(null)
        } else {
            val controller = coordinator.controller as ReportController
            ReportController.logAppExceptionEvents(controller)
            controller.reportCoordinator.sendReports(null, controller.workers.common as BackgroundWorker)
            controller.unsentReportsHandled.trySetResult(null)

            Tasks.forResult(null)
        }
    }

    /**
     * On success it waits for both the fetched and activated cache tasks, then continues on the
     * handler's executor with a TaskContinuationSwitch of kind 4 that holds both. On failure it
     * logs the exception when there is one. Any exception thrown while wiring this up is caught
     * and dropped.
     */
    override fun onComplete(task: Task<Any?>) {
        try {
            if (task.isSuccessful) {
                val handler = target as ConfigActivationHandler
                val fetchedTask = handler.fetchedCache.get()
                val activatedTask = handler.activatedCache.get()
                val tasks = arrayOf<Task<*>>(fetchedTask, activatedTask)
                Tasks.whenAllComplete(*tasks).continueWithTask(handler.executor,
                    TaskContinuationSwitch(4, handler, fetchedTask, activatedTask))
            } else {
                if (task.exception != null) {
                    ConfigLog.logFailure(task.exception)
                }
            }
        } catch (exception: Exception) {
        }
    }

    override fun onSubscribe(d: CancelHandle) {
        (target as CompletionObserver).onSubscribe(d)
    }

    override fun onError(e: Throwable) {
        (target as CompletionObserver).onComplete()
    }

    override fun onComplete() {
        (target as CompletionObserver).onComplete()
    }

    /**
     * The success, failure and cancel callbacks each count the latch down once. A waiter on the
     * kind-16 latch of count 1 is therefore released by whichever outcome arrives first.
     */
    override fun onSuccess(`object`: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Returns a packed capability: 0 when the MIME type is missing or not an image, 4 for the
     * listed formats the running SDK can handle, and 1 for any other image. Example: image/avif on
     * SDK 33 fails the >= 34 test, falls out of the when and returns 1.
     */
    fun getImageFormatSupport(format: TrackFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null && MimeTypeChecks.isImage(mimeType)) {
            val sdkInt = PlatformInfo.sdkInt

            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/heic", "image/heif" -> if (sdkInt >= 26) {
                    return Capabilities.create(4, 0, 0, 0)
                }
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
            }
            return Capabilities.create(1, 0, 0, 0)
        } else {
            return Capabilities.create(0, 0, 0, 0)
        }
    }

    override fun openAsset(p: AssetManager, path: String?): ResourceFetcher {
        return AssetFileFetcher(p, path, 1)
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * The cast fails if the kind-20 cell holds anything other than a LoadState.
     */
    fun getCurrentState(): LoadState {
        return (target as MutableStateCell).value as LoadState
    }

    /**
     * Lock-free update that rereads the cell and retries the compare-and-set until no other writer
     * has changed it in between. newState replaces INITIAL or an idle state, and replaces a
     * progress state only when its level is strictly higher. A finished state is kept. Example:
     * progress at level 3 stays for a new level 3 but is replaced by level 4.
     */
    fun updateState(newState: LoadState) {
        val cell = target as MutableStateCell
        var current: Any?
        var next: LoadState
        do {
            current = cell.value
            next = current as LoadState
            if (if (next is IdleLoadState) false else next != DefaultStates.INITIAL) {
                if (next !is ProgressLoadState) {
                    if (next is FinishedLoadState) {
                        // In a do-while, continue jumps to the compare-and-set with next still
                        // equal to current, so the cell keeps its finished state unless another
                        // writer changed it meanwhile.
                        continue
                    }
                    Unreachable.fail()
                    return
                }
                // An equal level counts as no progress, so only a higher level moves on.
                if (newState.level <= next.level) {
                    continue
                }
            }
            next = newState
        } while (!cell.compareAndSet(current, next))
    }

    /**
     * Asks the factory for algorithm a from each installed provider of the two named ones, in
     * order, and returns the first that succeeds. If neither provider is installed or both throw,
     * it falls back to the factory with a null provider, whose exception is not caught.
     */
    override fun getCryptoProvider(a: String): Any? {
        val factory = target as EngineSupplier

        val array = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()

        for (i in 0 until 2) {
            val providerName = array[i]
            val provider = Security.getProvider(providerName)
            if (provider != null) {
                providers.add(provider)
            }
        }

        var lastException: Exception? = null
        for (provider in providers) {
            try {
                return factory.getInstance(a, provider)
            } catch (e: Exception) {
                if (lastException == null) {
                    lastException = e
                }
            }
        }

        return factory.getInstance(a, null)
    }

    /**
     * Runs the task on the given executor inside a TaskRunnable of kind 0 that also holds this
     * adapter.
     */
    override fun runOnExecutor(executor: Executor, task: ExecutorTask) {
        executor.execute(TaskRunnable(0, this, task))
    }

    override fun dispatchOnExecutor(executor: Executor, listener: ExecutorListener) {
    }

    override fun isDisposed(): Boolean {
        return false
    }

    override fun close() {
    }

    /**
     * Registers a SwitchCallback of kind 10, carrying the subscriber as payload, with the hub's
     * connector under the name "fiam". The returned handle is stored on the hub.
     */
    override fun subscribeActual(subscriber: FlowEmitter) {
        val hub = target as AnalyticsEventsHub
        val skemoteCreateDiHtml = hub.connector
        val fiamIamContextManager = SwitchCallback(10, false)
        fiamIamContextManager.payload = subscriber
        hub.listenerHandle = skemoteCreateDiHtml.registerListener("fiam", fiamIamContextManager)
    }

    /**
     * Queries the thumbnail rows of kind 1 whose image_id equals the URI's last path segment,
     * returning only the DATA column. The cast throws on a null uri.
     */
    override fun queryThumbnail(uri: Uri?): Cursor? {
        uri as Uri
        return (target as ContentResolver).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            PROJECTION,
            "kind = 1 AND image_id = ?", arrayOf(uri.lastPathSegment), null)
    }

    /**
     * Each axis adds the offset from the target function to the anchor's left or top edge, then
     * alignCoordinate fits that coordinate to the popup and window size on the same axis. Only x
     * takes the layout direction into account; y is always aligned as if left to right.
     */
    override fun calculatePosition(
        anchorBounds: PixelBounds, windowSize: Long, layoutDirection: LayoutDir, popupContentSize: Long
    ): Long {
        // Packed values keep x in the high 32 bits and y in the low 32 bits.
        val offset = ((target as Function0<*>).invoke() as PackedOffset).packedValue
        val x = PopupAlignment.alignCoordinate(anchorBounds.left + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(), (windowSize shr 32).toInt(), layoutDirection == LayoutDir.Ltr)
        val y = PopupAlignment.alignCoordinate(anchorBounds.top + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(), (windowSize and 0xffffffffL).toInt(), true)
        // Masking y to 32 bits stops a negative y's sign bits from overwriting x in the high word.
        // Example: y = -4 is stored as 0xFFFFFFFC, and toInt reads it back as -4.
        return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
    }

    /**
     * The message is $A$: followed by the event's JSON. It is timed from the core's start time and
     * written on the common background worker. Without a sink nothing happens, and a JSON failure
     * drops the event.
     */
    override fun onEvent(bundle: Bundle, event: String?) {
        val sink = target as BreadcrumbSink?
        if (sink != null) {
            try {
                val msg = "\$A\$:" + buildJsonRequest(bundle, event)
                val core = sink.core
                val timeSpan = System.currentTimeMillis() - core.startTime
                (core.workers.common as BackgroundWorker).submit(LogWriteTask(core, timeSpan, msg))
            } catch (e: JSONException) {
            }
        }
    }



    override fun setTarget(target: BreadcrumbSink?) {
        this.target = target
    }

    /**
     * Marks an ASCII character in the target BitSet; anything above 0x7F goes to Checks.fail
     * instead.
     */
    fun addChar(c: Char) {
        if (c <= '\u007f') {
            (target as BitSet).set(c.code)
            return
        }
        Checks.fail("Can only match ASCII characters")
    }

    /**
     * Adds each character from from to to inclusive; when from is greater than to, nothing is
     * added.
     */
    fun addRange(from: Char, to: Char) {
        var c = from
        while (c <= to) {
            addChar(c)
            c++
        }
    }

    /**
     * The upper bits are kept and only the six-bit field changes. Example: a low field of 16 is
     * read as 17, while 15 stays 15.
     */
    fun readColorValue(): Long {
        val packed = (target as Parcel).readLong()
        val lowBits = 0x3fL and packed
        // Values from 16 upwards in the low six bits are shifted up by one.
        return if (lowBits >= 16L) (packed and 0x3fL.inv()) or (lowBits + 1L) else packed
    }

    /**
     * Reads a type byte, then a float packed with unit 0x100000000 for type 1 or 0x200000000 for
     * type 2. Any other type returns TextSizes.UNSPECIFIED without reading a float, so the parcel
     * must carry a float only after types 1 and 2.
     */
    fun readFloat(): Long {
        val parcel = target as Parcel
        val type: Int = parcel.readByte().toInt()
        val unitInt: Long
        when(type) {
            1 -> unitInt = 0x100000000L
            2 -> unitInt = 0x200000000L
            else -> unitInt = 0x0L
        }
        return if(UnitTypeChecks.isEqual(unitInt, 0L)) {
            TextSizes.UNSPECIFIED
        }else{
            TextSizeFactory.pack(parcel.readFloat(), unitInt)
        }
    }

    /**
     * Writes the field as length-delimited: a tag with wire type 2, then the size in bytes, then
     * the body through the schema with this adapter as the writer. The written size must match
     * what writeTo emits.
     */
    fun writeMessage(fieldNumber: Int, value: Any?, output: MessageSchema) {
        val message = value as AbstractMessage
        val stream = target as CodedOutput
        stream.writeTag(fieldNumber, 2)
        stream.writeUInt32NoTag(message.getSerializedSize(output))
        output.writeTo(message, this)
    }

    /**
     * Wraps the body between a start tag (wire type 3) and an end tag (wire type 4) with the same
     * field number, and writes no length.
     */
    fun writeGroup(fieldNumber: Int, value: Any?, output: MessageSchema) {
        val message = value as AbstractMessage
        val stream = target as CodedOutput
        stream.writeTag(fieldNumber, 3)
        output.writeTo(message, this)
        stream.writeTag(fieldNumber, 4)
    }

    /**
     * Calls the target synchronously and returns a future that already holds either its result or
     * the exception it threw. The tag changes to a descriptive string only after a successful
     * call.
     */
    override fun evaluateJavascript(str: String?): ListenableFuture<*> {
        val completer = FutureCompleter()
        completer.cancellationFuture = ResolvableResult()
        val future = CompleterFuture(completer)
        completer.future = future
        completer.tag = ScriptEvaluation::class.java
        try {
            completer.set((target as JsCallable).call())
            completer.tag = "evaluateJavascript Future"
        } catch (t: Exception) {
            future.setException(t)
        }
        return future
    }

    companion object {
        /**
         * The only column that queryThumbnail asks for.
         */
        @JvmField
        val PROJECTION = arrayOf(
            MediaStore.Images.Thumbnails.DATA
        )

        /**
         * Every bundle key becomes an entry of "parameters" with its stored value, next to the
         * event under "name".
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildJsonRequest(payload: Bundle, event: String?): String {
            val dataObj = JSONObject()
            val paramObj = JSONObject()
            for (key in payload.keySet()) {
                paramObj.put(key, payload[key])
            }
            dataObj.put("name", event)
            dataObj.put("parameters", paramObj)
            return dataObj.toString()
        }
    }
}
