/*
 * Most cases cast the captured target to the type their body needs, so a target of another type
 * throws ClassCastException. Results differ by case: strings, booleans, files, database helpers,
 * JSON objects or Unit, so callers must know which id they built. Any id without a case, such as a
 * negative one or 29 and above, falls through to treat the target as a nullable one-argument
 * function, call it with UnitValue.instance and return Unit.
 */
package unnamed

import android.database.sqlite.SQLiteOpenHelper
import android.graphics.BitmapFactory
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.security.MessageDigest
import java.util.Date
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several captured lambda bodies, chosen by [switchId], against the captured [target].
 */
class ResultInvoker(
    val target: Any?,
    val switchId: Int,
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val storage = (target as CallbackPair).second as PrefsStorage
                // The key is the storage's base key with a fixed suffix appended, so each base key
                // yields its own distinct key.
                return storage.baseKey() + ".amazon.tokens"
            }
            1 -> {
                // The text input handle's coroutine scope is cancelled with a null cause.
                CoroutineRunner.cancel(
                    (target as TextInputHandle).scope,
                    null,
                )
                return Unit
            }
            2 ->
                return Unit
            3 -> {
                val holder = target as StateHolder
                // True only when the holder's current state and its state flow's value are both
                // PostExit; either one alone gives false.
                return holder.current() == ExitState.PostExit && (holder.stateFlow.value == ExitState.PostExit)
            }
            4 ->
                return (target as AsyncImageState).currentState.value
            5 -> {
                target as Listener
                return Unit
            }
            6 ->
                return BitmapDecoder.decode(
                    target as BitmapDecoder,
                    BitmapFactory.Options(),
                )
            7 ->
                return target as FloatRect
            8 -> {
                val holder = target as WorkHolder
                val database = holder.workDatabase
                // The BillingTask built with code 13 runs inside the database's transaction, and
                // scheduling starts only after runInTransaction returns.
                database.runInTransaction(
                    BillingTask(
                        13,
                        database,
                        holder,
                    ),
                )
                WorkScheduler.schedule(holder.config, database, holder.schedulers)
                return Unit
            }
            9 -> {
                val registry = target as ComponentRegistry
                val view = registry.view
                val size: SizePair
                // Both arguments are the constant 0L, so which branch runs depends only on how
                // SizeMath.isZero treats zero.
                if (SizeMath.isZero(0L, 0L)) {
                    size = ClearEffect.fromView(view)
                } else {
                    val converted = Preconditions5
                        .forContext(view.context)
                        .convert(
                            TextLayouts.pack(0L),
                        )
                    size = SizePair(0L, converted)
                }
                return size
            }
            10 -> {
                ConfigHolder.encoder()
                val values = (target as ConfigHolder).values
                // The values map is encoded with the key and value serializers into a JSON
                // element, whose string form is then hashed.
                val json = ConfigEncoder.encodeToElement(
                    MapElements.build(KeySerializer.instance, values, ValueSerializer.instance),
                ).toString()
                val digest = MessageDigest.getInstance("SHA-256").digest(json.toByteArray(Charsets.UTF_8))
                // SHA-256 yields 32 bytes, each converted by ByteFormatters.toHex and joined with
                // no separator; if every byte becomes two hex digits, the result has 64
                // characters.
                return digest.joinToString("", transform = ByteFormatters.toHex)
            }
            11 -> {
                val listener = target as PurchaseListener
                val date = Date()
                // Builds a preview-mode customer record with NOT_REQUESTED verification and the
                // same Date in both date fields, then hands it to the listener.
                val status = StatusPair(
                    EmptyResult.instance,
                    VerificationResult.NOT_REQUESTED,
                )
                // The subscriber object carries empty subscriptions and non_subscriptions objects.
                val customerJson: JSONObject =
                    JSONObject()
                        .put(
                            "subscriber",
                            JSONObject()
                                .put("subscriptions", JSONObject())
                                .put("non_subscriptions", JSONObject()),
                        )
                listener.onReceived(
                    PurchaseRecord(
                        status,
                        EmptyResult.instance,
                        EmptyResult.instance,
                        date,
                        3,
                        date,
                        "\$RC_PREVIEW_MODE_USER",
                        null,
                        null,
                        customerJson,
                        Ledger.create(),
                        true,
                        emptySet(),
                    ),
                )
                return Unit
            }
            12 -> {
                val holder = target as CacheDirHolder
                val file = File(holder.context.cacheDir, holder.directoryName)
                // The directory and any missing parents are created on first use; the File is
                // returned whether or not mkdirs succeeds.
                if (!file.exists()) {
                    file.mkdirs()
                }
                return file
            }
            13 -> {
                val level = LogLevel.VERBOSE
                if (LogSettings.minLevel.compareTo(level) <= 0) {
                    level.name
                }
                (target as ComposeCoordinator).controller.reset()
                return Unit
            }
            14 ->
                return ClickCallback(target as ClickState, 1)
            15 -> {
                val lock = FileRegistry.lock
                val file = target as File
                // Removal happens under FileRegistry.lock, so it is serialized with other code
                // holding the same lock.
                synchronized(lock) {
                    FileRegistry.activePaths.remove(file.absolutePath)
                }
                return Unit
            }
            16 -> {
                (target as UpdateQueue).flush()
                return Unit
            }
            17 -> {
                val cacheDir = (target as FontFileCache).context.cacheDir
                // Without a cache directory the result is null rather than a File.
                return if (cacheDir != null) File(cacheDir, "rc_paywall_fonts") else null
            }
            18 -> {
                val config = target as DbConfig
                val context = config.context
                val name = config.name
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is present and
                // useNoBackupDirectory is set; otherwise config.name, possibly null, goes straight
                // to DbOpenHelper.
                if (name != null && config.useNoBackupDirectory) {
                    // requireNonNull throws NullPointerException if the context has no no-backup
                    // directory.
                    val path = File(Objects.requireNonNull(context.noBackupFilesDir), name).absolutePath
                    helper = DbOpenHelper(context, path, HelperHolder(), config.callback, config.allowDataLoss)
                } else {
                    helper = DbOpenHelper(context, config.name, HelperHolder(), config.callback, config.allowDataLoss)
                }
                // Write-ahead logging is set before the helper is returned, so callers receive it
                // already configured.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return helper
            }
            19 -> {
                val raw = (target as ConfigJson).rawJson
                // Blank and unparseable text both end in a new empty JSONObject, never null; for
                // example "  " and "{" each yield {}.
                val json: String? = if (raw.isBlank()) null else raw
                if (json != null) {
                    val parsed: JSONObject? = try {
                        JSONObject(json)
                    } catch (e: JSONException) {
                        null
                    }
                    if (parsed != null) {
                        return parsed
                    }
                }
                return JSONObject()
            }
            20 -> {
                val storage = (target as PurchaseHandler).storage
                // Locking on storage keeps the key scan and the removals together against other
                // code synchronized on the same object.
                synchronized(storage) {
                    val editor = storage.prefs.edit()
                    for (key in storage.prefs.all.keys) {
                        // Matching is case-sensitive: with prefix "p.", "p.a" is removed but "P.a"
                        // and "q.p.a" stay.
                        if (key != null && key.startsWith(storage.keyPrefix, false)) {
                            editor.remove(key)
                        }
                    }
                    // apply writes all removals from the one editor asynchronously.
                    editor.apply()
                }
                return Unit
            }

            21 -> {
                // The input method service is looked up by name through the view's context and
                // cast to InputMethodManager.
                val service = ((target as FocusTargets).view as View).context.getSystemService("input_method")
                return service as InputMethodManager
            }
            22 -> {
                val runtime = (target as ActiveNode).runtime
                runtime.host.visible = true
                // A null timer is skipped, leaving only the host visibility changed.
                runtime.timer?.isActive = true
                return Unit
            }

            23 -> {
                val state = target as ContinuationState
                // The context value must be a Boolean; the job is completed only while it is
                // false, and a null job is skipped.
                if (!(state.context.value as Boolean)) {
                    val job = state.job
                    if (job != null) {
                        (job as CompletableTask).complete()
                    }
                }
                return Unit
            }
            24 -> {
                val values = (target as Holder).slot.value as ManagedValues
                // Installation happens at most once per values object; a warning is logged first
                // if entered was already true.
                if (!values.installed) {
                    if (values.entered) {
                        Diagnostics.warn("ManagedValuesStore tried to enter composition twice. Did you attempt " + "to install the same store multiple times or into two compositions?")
                    }
                    values.install()
                    values.entered = true
                }
                return Unit
            }
            25 -> {
                (target as DisposableResource).dispose()
                return Unit
            }
            26 ->
                return (target as ValueHolder).value
            27 ->
                return (target as ViewModelHolder).currentData()
            28 -> {
                val popup = target as PopupView
                val coordinates = PopupView.parentCoordinates(popup)
                // True only when the parent coordinates exist and are attached and the popup
                // content size is known; a detached parent gives false.
                return (if (coordinates != null && coordinates.isAttached()) coordinates else null) != null &&
                    popup.popupContentSize != null
            }
        }

        (target as Function1<Any?, Any?>?)?.invoke(UnitValue.instance)
        return Unit
    }


}
