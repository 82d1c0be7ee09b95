package unnamed

import android.app.Activity
import com.aldelio.notecal.R
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.model.ButtonKeypadDefinition
import com.aldelio.notecal.ui.activity.FileHistoryActivity
import com.aldelio.notecal.ui.activity.FileManagerActivity
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity
import com.aldelio.notecal.ui.fragment.FindFileDialog

/**
 * One class serving many roles, picked by kind; each constructor fixes kind and what payload
 * holds, and each method casts payload to the type its role needs. The app's roles stay here (the
 * file manager's export and the keypad list's editor results, the file history restore, the file
 * search result); the SDK roles stand unchanged in PolymorphicHolderOther, out of the build.
 */
class PolymorphicHolder : ActivityResultHandler, CompletionObserver, ResultObserver {
    val kind: Int
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun onActivityResult(o: Any?) {
        when (this.kind) {
            5 -> {
                val outcome = o as ActivityOutcome
                val activity = this.payload as FileManagerActivity
                val resultCode = outcome.resultCode
                val intent = outcome.data
                // -1 is Activity.RESULT_OK; a cancelled pick or one without a URI writes nothing.
                if (resultCode == -1 && intent != null && intent.data != null) {
                    try {
                        val data = intent.data!!
                        IoUtils.writeTo(activity.pendingExport, activity.getContentResolver().openOutputStream(data))
                    } catch (t: Exception) {
                        CrashReporter.report(t)
                        Toasts.showError(activity, R.string.toast_failed_to_save_file)
                    } finally {
                        // The pending export is cleared even when writing fails, so it is never
                        // written twice.
                        activity.pendingExport = null
                    }
                }
            }

            // Kind 10 (the fragment manager's result) stands in PolymorphicHolderOther, out of the build.
            else -> {
                val outcome = o as ActivityOutcome
                val keypadListPreferenceActivity = this.payload as KeypadListPreferenceActivity
                if (outcome.resultCode == -1) {
                    val buttonKeypadDefinition = outcome.data!!.getParcelableExtra<ButtonKeypadDefinition>(KeypadEditorPreferenceActivity.EXTRA_DEFINITION)
                    KeypadListPreferenceActivity.applyDefinition(keypadListPreferenceActivity, buttonKeypadDefinition)
                    val sharedPreferences = PreferenceStore.get(keypadListPreferenceActivity)
                    val lastVerified = sharedPreferences.getLong("last_verified_time", 0L)
                    // 216000000 ms is 60 hours; a zero time, meaning never verified, skips the
                    // check.
                    if (lastVerified > 0L && System.currentTimeMillis() - lastVerified > 216000000L && StateChecks.isDue(30000)) {
                        LicenseCheck.run()
                    }
                }
            }
        }
    }

    override fun onComplete() {
        val activity: Activity = this.payload as FileHistoryActivity
        Toasts.showInfo(activity, R.string.toast_file_is_restored)
        activity.finish()
    }

    override fun onSuccess(o: Any?) {
        val list = o as List<*>
        val adapter = (this.payload as FindFileDialog).fileAdapter
        // The old filter is cleared before the new list is added so the new results are not hidden
        // by stale text.
        adapter.filterText = ""
        adapter.clear()
        adapter.addFiles(list)
    }

    override fun onError(e: Throwable) {
        when (this.kind) {
            4 -> {
                // Restore failures are reported as warnings; other kinds report the error
                // unchanged.
                val warningException = WarningException("Failed to restore a note", e)
                CrashReporter.report(warningException)
                val activity = this.payload as FileHistoryActivity
                Toasts.showError(activity, R.string.toast_failed_to_restore_file)
            }

            else -> CrashReporter.report(e)
        }
    }
}
