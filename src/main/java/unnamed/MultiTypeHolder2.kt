// Cases of unnamed/MultiTypeHolder.kt (SDK glue: protobuf schema, Compose transforms, coroutine
// requests, action bar, biometric prompt, media lookups) moved here unchanged; kept out of the build.
// MultiTypeHolder.kt keeps the app's category table cases.
class MultiTypeHolder : ThumbnailLookup, MenuCallback, ImageTarget, PageListener, Counter,
    OnSuccessListener<Any?>, AppExceptionListener, DataLoaderFactory {

    val type: Int
    /**
     * The one backing object for this holder. Its class depends on the constructor used, and each
     * method casts it without checking, so calling a method that does not match the holder's role
     * throws ClassCastException.
     */
    val target: Any?

    constructor(type: Int) {
        this.type = type
        // Only codes 1, 12, 28, 18 and 17 get a dedicated target. Any other code, such as 5, falls
        // through to an empty HashSet.
        when (type) {
            1 -> {
                // Looks up a static getInstance method by reflection. If the class, the method,
                // the invocation or the cast fails, the catch substitutes defaultPool. Either
                // result is then wrapped in a CompositeInfoFactory, listed after
                // InfoFactorySource.generated.
                target = (try {
                    java.lang.Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance")
                        .invoke(null) as InfoFactory
                } catch (e: Exception) {
                    defaultPool
                }).let {
                    CompositeInfoFactory().apply {
                        factories = arrayOf<InfoFactory>(InfoFactorySource.generated, it)
                    }
                }
            }
            12 -> {
                // Type 12 backs increment(), which adds to this counter atomically.
                target = AtomicLong()
            }
            28 -> {
                // Type 28 holds the options that build() wraps in every DelegatingLoader it
                // returns.
                target = LoaderOptions(23)
            }
            18 -> {
                // The pool starts with capacity 0 and grows as release() offers requests back to
                // it.
                target = ArrayDeque<PooledRequest>(0)
            }
            17 -> {
                // The 16-slot array is the initial storage for pending requests, which
                // cancelRequests and resumeAll read through content and size.
                target = RequestList(arrayOfNulls<PendingRequest>(16))
            }
            else -> {
                target = HashSet<Any>()
            }
        }
    }

    constructor(type: Int, l: Long) {
        // The stored type is always 24 here. The caller's int is not kept as the type; it is
        // passed on to the pool together with l.
        this.type = 24
        target = IdleConnectionPool(TaskScheduler.shared, type, l)
    }

    constructor(b: ProtoOutput) {
        type = 22
        ProtoChecks.checkNotNull(b, "output")
        target = b
        // Registering this holder as the output's wrapper lets writeMessage hand the schema this
        // holder rather than the raw output.
        b.wrapper = this
    }

    constructor(info: AccessibilityNodeInfo.RangeInfo, type: Int) {
        this.type = type
        // The caller's type is stored as given; fromRangeInfo passes 3.
        target = info
    }

    constructor(wu: FlagSet) {
        type = 10
        // The cast assumes the flag set's bits are a BitSet, which cloneBitSet relies on.
        target = wu.bits as BitSet
    }

    constructor(
        activity: PasscodeActivity,
        executor: Executor?,
        callback: AuthCallback
    ) {
        type = 15

        if (executor == null) {
            Failures.fail("Executor must not be null.")
            throw NullPointerException()
        }

        val gp = activity.B()
        val modelClass = AuthViewModel::class
        val className = modelClass.qualifiedName
        if (className == null) {
            Failures.fail("Local and anonymous classes can not be ViewModels")
            throw NullPointerException()
        }
        // The key follows ViewModelProvider's default-key format, so this lookup returns the same
        // AuthViewModel instance as a default get of that class. The executor and callback are
        // written into that shared model and are not stored in this holder.
        val bj =
            ((ModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
                .get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$className")
                    ) as AuthViewModel).apply {
                this.executor = executor
                this.callback = callback
            }

        target = gp
    }

    companion object {
        /**
         * Volatile so that a write from one thread is seen by reads on others.
         */
        @Volatile
        var instance: MultiTypeHolder? = null

        /**
         * Fallback factory used by type 1 when the reflective lookup fails.
         */
        val defaultPool = InfoFactorySource(1)

        fun fromRangeInfo(f: Float, f1: Float, f2: Float): MultiTypeHolder {
            // The three floats become the range's minimum, maximum and current values. The holder
            // is tagged with type 3.
            return MultiTypeHolder(AccessibilityNodeInfo.RangeInfo.obtain(1, f, f1, f2), 3)
        }

        fun newBitSet(): FlagSet {
            return FlagSet(BitSet())
        }

        /**
         * Single-column projection, so query() returns only each thumbnail's file path.
         */
        val dataProjection: Array<out String> =
            arrayOf(
                MediaStore.Images.Media.DATA
            )

    }

    fun moveTo(f: Float, f1: Float) {
        (target as ScopeAdapter).transform().translate(f, f1)
    }

    fun rotateAround(f: Float, l: Long) {
        (target as ScopeAdapter).transform().let {
            // the pivot is packed as two float bit patterns: x in the high half, y in the low half
            val x = Float.fromBits((l shr 32).toInt())
            // Masking keeps only the low 32 bits, so the sign of the high half cannot leak into y.
            val y = Float.fromBits((l and 0xffffffffL).toInt())
            it.translate(x, y)
            it.rotate(f)
            it.translate(-x, -y)
        }
    }

    fun resizeTo(f: Float, f1: Float, f2: Float, f3: Float) {
        (target as ScopeAdapter).let {
            val iw = it.transform()
            // The current size is shrunk by the insets. For a 100x50 size with f=10, f1=5, f2=20
            // and f3=5, the new size is 70x40 and the content is then shifted by (10, 5).
            val width = Float.fromBits((it.size() shr 32).toInt()) - (f2 + f)
            val height = Float.fromBits((it.size() and 0xffffffffL).toInt()) - (f3 + f1)
            // width goes into the high 32 bits, height into the low 32 bits
            val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
            // Writing the test as !(x >= 0) also rejects NaN widths or heights, not just negative
            // ones.
            if (!(Float.fromBits((packed shr 32).toInt()) >= 0.0f)
                || !(Float.fromBits((packed and 0xffffffffL).toInt()) >= 0.0f)) {
                ArgumentFailures.fail("Width and height must be greater than or equal to zero")
            }
            it.setSize(packed)
            iw.translate(f, f1)
        }
    }

    fun translateAround(f: Float, f1: Float, l: Long) {
        (target as ScopeAdapter).transform().let {
            val x = Float.fromBits((l shr 32).toInt())
            val y = Float.fromBits((l and 0xffffffffL).toInt())
            it.translate(x, y)
            it.scale(f, f1)
            it.translate(-x, -y)
        }
    }

    fun setSelectedItem(i: Int) {
        (target as CompatDelegate).let {
            // The action bar is set up first so actionBar can be read. If it is still null, the
            // indicator change is skipped.
            it.initActionBar()
            it.actionBar?.setHomeAsUpIndicator(i)
        }
    }

    @Throws(IOException::class)
    fun writeMessage(i: Int, o: Any?, vn: WriteSchema) {
        (target as ProtoOutput).let {
            // The message is framed with protobuf group tags: wire type 3 starts the group and
            // wire type 4 ends it, both under field number i. The schema writes the body in
            // between.
            it.writeTag(i, 3)
            val message = o as ProtoMessage
            vn.writeTo(message, it.wrapper)
            it.writeTag(i, 4)
        }
    }



    fun cancelRequests(exception: CancellationException) {
        val continuations = target as RequestList
        // The continuations are copied out first, so the loop does not depend on the list staying
        // unchanged while each cancel runs. Every slot below size must hold a continuation, or the
        // !! throws.
        val requests = arrayOfNulls<CancellableRequest<*>>(continuations.size)
        for (i in 0 until continuations.size) {
            requests[i] = (continuations.content[i] as PendingRequest).continuation
        }
        for (continuation in requests) {
            continuation!!.cancel(exception)
        }

        // Cancelling is expected to leave the list empty. Any request still present afterwards is
        // reported.
        if ((target as RequestList).size != 0) {
            StateFailures.fail("uncancelled requests present")
        }
    }

    fun resumeAll() {
        val continuations = target as RequestList
        val first = 0
        val size = continuations.size
        val step = 1
        // An empty list gives size - 1 = -1, so the loop is skipped but the list is still cleared.
        // With size 3, indices 0, 1 and 2 are each resumed with Unit, in order.
        if (size.plus(-1) >= first) {
            var i = first
            while (true) {
                (continuations.content[i] as PendingRequest).continuation.resumeWith(Result.success(Unit))
                if (i == size + -1) {
                    break
                }
                i += step
            }
        }
        continuations.clear()
    }
    override fun toString(): String {
        // Only type 25 gets custom text, which wraps the converter's own toString.
        return when (type) {
            25 -> {
                "ConverterFacade[${(target as Converter).toString()}]"
            }
            else -> super.toString()
        }
    }

    @Synchronized
    fun release(ut: PooledRequest) {
        ut.apply {
            model = null
            callback = null
        }
        (target as ArrayDeque<PooledRequest>).offer(ut)
    }


    override fun onSuccess(p0: Any?) {
        (target as Function1<Any?, Unit>).invoke(p0)
    }

    fun hideView(view: View) {
        // The view is hidden only if it is attached to a parent, but the listener is told state 0
        // in both cases.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as ViewStateListener).onStateChanged(0)
    }

    fun getHomeAsUpIndicator(): Drawable? {
        val obtainStyledAttributes = StyledAttributes.obtain(
            (target as CompatDelegate).getThemedContext(),
            null,
            intArrayOf(R.attr.homeAsUpIndicator)
        )
        // Index 0 is the single requested attribute. The drawable may be null if the theme does
        // not define it, and it is read before recycle() releases the array.
        val navIcon = obtainStyledAttributes.getDrawable(0)
        obtainStyledAttributes.recycle()
        return navIcon
    }

    /**
     * The page callbacks onPageSelected, onPageScrolled and onScrollStateChanged do nothing in
     * this holder.
     */
    override fun onPageSelected(id: Int) {
    }

    override fun onAppException(params: Bundle?) {
        (target as AnalyticsLogger).logEvent("clx", "_ae", params)
    }

    override fun onPageScrolled(eventId: Int, data: Float) {

    }

    override fun onScrollStateChanged(apiVersion: Int) {

    }

    fun recordUncaughtException(
        prevFuncKey: SettingsSource,
        previousThread: Thread,
        previousException: Throwable
    ) {
        val report = target as CrashController
        // Holding the controller's lock through both submission and waiting means concurrent
        // uncaught exceptions are recorded one at a time.
        synchronized(report) {
            Objects.toString(previousException)
            previousThread.name
            Threads.checkWorker()
            // The time is taken before the task is queued, so the record reflects when the crash
            // was handled, not when the task ran.
            val timestamp = System.currentTimeMillis()
            val task = (report.executors.common as TaskWorker).submit(
                CrashRecordCallable(report, timestamp, previousException, previousThread, prevFuncKey)
            )
            try {
                // Any failure while waiting is swallowed, so this method returns normally even if
                // recording failed.
                TaskAwaiter.await(task)
            } catch (ex: Exception) {
            }
        }
    }

    override fun onOpenSubMenu(update: MenuModel): Boolean {
        (target as ActionMenuHelper).run {
            // Only menus other than the root menu are treated as submenus. Their item id is
            // remembered before delegating, and the cast assumes any such menu is a SubMenuModel.
            // The root menu, or a missing callback, yields false.
            if (update !== menu) {
                openSubMenuId = (update as SubMenuModel).item.id
                callback?.let {
                    return it.onOpenSubMenu(update)
                }
            }
            return false
        }
    }

    override fun onCloseMenu(info: MenuModel, fromUser: Boolean) {
        // Closing a submenu first closes its whole root menu, passing false, and only then
        // forwards the event.
        if (info is SubMenuModel) {
            info.parentMenu.getRootMenu().close(false)
        }
        (target as ActionMenuHelper).callback?.onCloseMenu(info, fromUser)
    }

    override fun build(es: ModelProvider): DataLoader {
        // The provider argument is ignored; every loader shares this holder's options.
        return DelegatingLoader(target as LoaderOptions, 1)
    }

    override fun query(uri: Uri): Cursor? {
        // The URI's last path segment is used as the video id. The caller owns the returned cursor
        // and must close it.
        val path = uri.lastPathSegment
        return (target as ContentResolver).query(
            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
            dataProjection,
            "kind = 1 AND video_id = ?",
            arrayOf(path),
            null
        )
    }

    override fun onStart(drawable: Drawable?) {
        val painter = target as ImagePainter
        // A null drawable produces a loading state with no painter instead of a converted
        // placeholder.
        painter.updateState(LoadingState(if (drawable != null) painter.toPainter(drawable) else null))
    }

    override fun increment() {
        (target as AtomicLong).getAndAdd(1L)
    }

    fun cloneBitSet(): FlagSet {
        // Cloning gives the new FlagSet its own bits, so changes to either set do not affect the
        // other.
        return FlagSet((target as BitSet).clone() as BitSet)
    }

    fun showBiometricPrompt(c: AuthPromptInfo) {
        (target as HostFragmentManager?)?.let { fragmentManager ->
            if (fragmentManager.P()) {
                return
            }
            // An existing fragment is reused by tag. Otherwise a new one is added under that same
            // tag, so later calls find it instead of adding another.
            var biometricFragment = fragmentManager.E("androidx.biometric.BiometricFragment") as AuthFragment?
            if (biometricFragment == null) {
                biometricFragment = AuthFragment()
                val transaction = androidx.fragment.app.a(fragmentManager)
                transaction.c(0, biometricFragment, "androidx.biometric.BiometricFragment", 1)
                transaction.j(true, true)
                fragmentManager.A(true)
                fragmentManager.F()
            }
            // Setup runs only while the fragment is attached to an activity.
            biometricFragment.activity?.let { activity ->
                biometricFragment.viewModel.promptInfo = c
                val requested = c.allowedAuthenticators
                // A requested value of 0 is replaced by 255 before the API-level check. Below API
                // 30, the value 15 gets a fresh crypto object; every other case clears it.
                val authenticators = if (requested == 0) 255 else requested
                if (Build.VERSION.SDK_INT < 30 && authenticators == 15) {
                    biometricFragment.viewModel.cryptoObject = CryptoObjects.create()
                } else {
                    biometricFragment.viewModel.cryptoObject = null
                }

                if (biometricFragment.managesCredentialButton()) {
                    biometricFragment.viewModel.negativeButtonText =
                        biometricFragment.getString(R.string.confirm_device_credential_password)
                } else {
                    biometricFragment.viewModel.negativeButtonText = null
                }
                // If the fragment manages the credential button and canAuthenticate returns
                // non-zero, the result is flagged as awaited and credential confirmation is
                // launched instead. Otherwise the prompt is shown after a 600 ms delay when
                // delayingPrompt is set, or immediately.
                if (biometricFragment.managesCredentialButton()
                    && ScopeAdapter(AuthenticatorContext(activity, 0)).canAuthenticate() != 0) {
                    biometricFragment.viewModel.awaitingResult = true
                    biometricFragment.launchCredentialConfirmation()
                } else if (biometricFragment.viewModel.delayingPrompt) {
                    biometricFragment.handler.postDelayed(ShowPromptRunnable(biometricFragment), 600L)
                } else {
                    biometricFragment.showPrompt()
                }
            }
        }
    }
}

