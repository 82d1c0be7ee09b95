package unnamed

import android.content.DialogInterface
import com.aldelio.notecal.R
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.ui.activity.FileManagerActivity
import com.aldelio.notecal.ui.fragment.BulkRenameDialog
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Every member casts holder to the one type it needs, so an instance only supports the members
 * matching what holder was set to; a null or other type throws at the cast. The file manager's
 * bulk rename result stays here; the main screen's refresh after consent, the consent failure
 * record, the ad cache's load result (waiting for StateRestorer and the ad cache) and the SDK roles
 * stand unchanged in CallbackHolderOther, out of the build.
 */
open class CallbackHolder : CompletableObserver {

    @JvmField
    var holder: Any? = null

    constructor(value: Any?) {
        holder = value
    }

    constructor()

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        val subscriber = holder as ClickHandler
        val fileManagerActivity =
            ((subscriber.owner as RenameRequest).dialogFragment as BulkRenameDialog).parentRef.get() as FileManagerActivity?
        if (fileManagerActivity != null) {
            fileManagerActivity.loadNotes()
        }
        (subscriber.payload as DialogInterface).dismiss()
    }

    override fun onError(e: Throwable) {
        CompatUtils.recordNonFatal(
            WarningException(
                "Failed to rename a notes",
                e,
            ),
        )
        val subscriber = holder as ClickHandler
        val request = subscriber.owner as RenameRequest
        ToastUtils.show(
            (request.dialogFragment as BulkRenameDialog).activity,
            R.string.toast_failed_to_rename_file,
        )
        val fileManagerActivity =
            (request.dialogFragment as BulkRenameDialog).parentRef.get() as FileManagerActivity?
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
