package unnamed

import android.app.Activity
import com.aldelio.notecal.R
import com.aldelio.notecal.firebase.WarningException
import com.aldelio.notecal.ui.activity.FileHistoryActivity
import com.aldelio.notecal.ui.activity.FileManagerActivity
import com.aldelio.notecal.model.ButtonKeypadDefinition
import com.aldelio.notecal.ui.activity.KeypadEditorPreferenceActivity
import com.aldelio.notecal.ui.activity.KeypadListPreferenceActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable

/**
 * One class serving many roles, picked by kind; each constructor fixes kind and what payload
 * holds, and each method casts payload to the type its role needs. The app's roles stay here (the
 * file manager's export result, the file history restore, the keypad list's editor result); the
 * older file search result and the SDK roles stand unchanged in PolymorphicHolderOther, out of the
 * build.
 */
class PolymorphicHolder : ActivityResultCallback<ActivityResult>, CompletableObserver {
    val kind: Int
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun onActivityResult(o: ActivityResult) {
        when (this.kind) {
            5 -> {
                val outcome = o
                val activity = this.payload as FileManagerActivity
                val resultCode = outcome.resultCode
                val intent = outcome.data
                // A cancelled pick or one without a URI writes nothing.
                if (resultCode == Activity.RESULT_OK && intent != null && intent.data != null) {
                    try {
                        val data = intent.data!!
                        TextUtils2.write(activity.pendingExport, activity.getContentResolver().openOutputStream(data))
                    } catch (t: Exception) {
                        CompatUtils.recordNonFatal(t)
                        ToastUtils.showErrorToast(activity, R.string.toast_failed_to_save_file)
                    } finally {
                        // The pending export is cleared even when writing fails, so it is never
                        // written twice.
                        activity.pendingExport = null
                    }
                }
            }

            else -> {
                val outcome = o
                val keypadListPreferenceActivity = this.payload as KeypadListPreferenceActivity
                if (outcome.resultCode == Activity.RESULT_OK) {
                    val buttonKeypadDefinition = outcome.data!!.getParcelableExtra<ButtonKeypadDefinition>(KeypadEditorPreferenceActivity.KEYPAD_DEFINITION_EXTRA)
                    KeypadListPreferenceActivity.addDefinition(keypadListPreferenceActivity, buttonKeypadDefinition)
                    val sharedPreferences = PreferenceStore.getPreferences()
                    val lastVerified = sharedPreferences.getLong("last_verified_time", 0L)
                    // 216000000 ms is 60 hours; a zero time, meaning never verified, skips the
                    // check.
                    if (lastVerified > 0L && System.currentTimeMillis() - lastVerified > 216000000L && Preconditions6.randomChance(30000)) {
                        LicenseCheck.run()
                    }
                }
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        val activity: Activity = this.payload as FileHistoryActivity
        ToastUtils.showToast(activity, R.string.toast_file_is_restored)
        activity.finish()
    }

    override fun onError(e: Throwable) {
        when (this.kind) {
            4 -> {
                // Restore failures are reported as warnings; other kinds report the error
                // unchanged.
                val warningException = WarningException("Failed to restore a note", e)
                CompatUtils.recordNonFatal(warningException)
                val activity = this.payload as FileHistoryActivity
                ToastUtils.showErrorToast(activity, R.string.toast_failed_to_restore_file)
            }

            else -> CompatUtils.recordNonFatal(e)
        }
    }
}
