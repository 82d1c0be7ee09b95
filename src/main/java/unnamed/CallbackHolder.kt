package unnamed

import android.content.DialogInterface
import com.aldelio.notecal.R
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.ui.activity.FileManagerActivity
import com.aldelio.notecal.ui.activity.StateRestorer
import com.aldelio.notecal.ui.fragment.BulkRenameDialog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Every member casts holder to the one type it needs, so an instance only supports the members
 * matching what holder was set to; a null or other type throws at the cast. The app's roles stay
 * here (main screen refresh after consent, consent failure, the ad cache's load result, the bulk
 * rename result); the SDK roles stand unchanged in CallbackHolderOther, out of the build.
 */
open class CallbackHolder :
    ConsentFailureListener,
    AdLoadListener,
    CompletionObserver,
    ErrorCodeListener {

    @JvmField
    var holder: Any? = null

    constructor(value: Any?) {
        holder = value
    }

    constructor()

    override fun onSubscribe(d: SubscriptionHandle) {
    }

    override fun onAdLoadedHandled(argInt: Int) {
        val callbackHolder = holder as StateRestorer
        val mainViewModel = callbackHolder.owner
        val activity = callbackHolder.activity
        activity.invalidateMenu()
        activity.refreshViews()
        // Menu and views are always refreshed; the ad is refreshed only for Int.MIN_VALUE once the
        // tutorial has been shown.
        if (argInt == Int.MIN_VALUE && mainViewModel.tutorialShown.get()) {
            mainViewModel.refreshAd()
        }
    }

    override fun onAdFailedToLoad(t45: AdLoadError) {
        ((holder as AdCache).loading as AtomicBoolean).set(false)
    }

    override fun onAdLoaded(o: Any?) {
        // The ad is stored, the loading flag cleared and the time stamped before any waiting
        // callback runs.
        val ad = o as LoadedAd?
        @Suppress("UNCHECKED_CAST")
        ((holder as AdCache).loadedAd as AtomicReference<Any?>).set(ad)
        ((holder as AdCache).loading as AtomicBoolean).set(false)
        (holder as AdCache).loadedAt = System.currentTimeMillis()
        val cache = holder as AdCache
        // The pending list is copied and cleared under the lock and dispatched outside it, so each
        // callback runs once and callbacks run without the lock held.
        val list = synchronized(cache.lock) {
            val copy = ArrayList<Any?>(cache.pendingCallbacks as CopyOnWriteArrayList<*>)
            (cache.pendingCallbacks as CopyOnWriteArrayList<*>).clear()
            copy
        }
        for (item in list) {
            cache.dispatch(CallbackRunnable(item as AdReadyCallback, 9))
        }
    }

    override fun onComplete() {
        val subscriber = holder as RenameSubscriber
        val fileManagerActivity =
            ((subscriber.request as RenameRequest).dialogFragment as BulkRenameDialog).activityRef.get() as FileManagerActivity?
        if (fileManagerActivity != null) {
            fileManagerActivity.loadNotes()
        }
        (subscriber.payload as DialogInterface).dismiss()
    }

    override fun onConsentInfoUpdateFailure(pn3: ConsentError) {
        val message: String =
            "onConsentInfoUpdateFailure code=" + pn3.code + " message=" + pn3.message
        // The same message is stored under the debug key and recorded before the code is
        // forwarded.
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

    override fun onError(e: Throwable?) {
        CompatUtils.recordNonFatal(
            WarningException(
                "Failed to rename a notes",
                e,
            ),
        )
        val subscriber = holder as RenameSubscriber
        val request = subscriber.request as RenameRequest
        ToastUtils.show(
            (request.dialogFragment as BulkRenameDialog).activity,
            R.string.toast_failed_to_rename_file,
        )
        val fileManagerActivity =
            (request.dialogFragment as BulkRenameDialog).activityRef.get() as FileManagerActivity?
        if (fileManagerActivity != null) {
            // A null error reloads the notes. A non-null error is recorded a second time on its
            // own and the list is not reloaded.
            if (e == null) {
                fileManagerActivity.loadNotes()
            } else {
                CompatUtils.recordNonFatal(e)
            }
        }
        (subscriber.payload as DialogInterface).dismiss()
    }
}
