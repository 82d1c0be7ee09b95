/*
 * Routes preference, activity-result and Rx completion callbacks to screen code, with kind fixed
 * at construction picking the behaviour. Each handler casts target to the type its kind expects,
 * so an instance must be built with a matching receiver; a mismatch throws ClassCastException when
 * the callback fires. onActivityResult, onComplete and onError switch on kind, while
 * onPreferenceChange, launchPaywall and restorePurchases act on target regardless of it.
 */
package unnamed;

import android.app.Activity;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;
import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;

import java.io.InputStream;
import java.util.List;
import java.util.UUID;

// One class serving several unrelated callbacks; the behavior is selected by kind. In the build:
// kind 7, a screen's billing helper (the paywall), kind 5, the locked biometric entry of the
// passcode settings, kind 4, the settings import, kind 14, a new results-dialog item, kind 2, the
// end of the backup import, and the default result, a new user action. The
// other kinds stand unchanged in TaggedDelegateOther, out of the build.
public final class TaggedDelegate implements Preference.OnPreferenceChangeListener, ActivityResultCallback<ActivityResult>, CompletableObserver {

    /**
     * Set once by a constructor and never changed.
     */
    public final int kind;

    /**
     * Its type depends on kind: a fragment, an activity, a launcher, or for kind 2 a TaggedHolder
     * wrapping the backup fragment.
     */
    public Object target;

    /**
     * Kind 5: while the pro feature is locked, switching the biometric entry opens the paywall and
     * the switch stays as it was.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // The cast does not check kind, so this listener only works when target is a
        // PreferenceSecurityFragment.
        PreferenceSecurityFragment preferenceSecurityFragment = (PreferenceSecurityFragment) target;
        preferenceSecurityFragment.passcodeHelper.launchPaywall();
        return false;
    }

    public void launchPaywall() {
        try {
            PaywallActivityLauncher paywallActivityLauncher = (PaywallActivityLauncher) target;
            paywallActivityLauncher.launch();
        } catch (IllegalStateException e) {
            CompatUtils.recordNonFatal(new WarningException("Failed to launch paywall", e));
        }
    }

    /**
     * Kind 7: asks billing for earlier purchases; one it reports makes the user premium.
     */
    public void restorePurchases() {
        PaywallActivityLauncher paywallActivityLauncher = (PaywallActivityLauncher) target;
        paywallActivityLauncher.restorePurchases();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 4:
                PreferenceImportFragment preferenceImportFragment = (PreferenceImportFragment) target;
                // Any other result does nothing.
                if (result.getResultCode() != Activity.RESULT_OK) {
                    return;
                }
                // Declared outside the try so finally can close it even when reading or importing
                // fails; it stays null if opening threw.
                InputStream inputStream = null;
                try {
                    // Reads the whole chosen document as text and imports it; any failure on the
                    // way, including a missing intent or URI, is caught, recorded and shown as a
                    // failure toast.
                    inputStream = preferenceImportFragment.getActivity().getContentResolver()
                            .openInputStream(result.getData().getData());
                    String text = TextUtils2.readString(inputStream);
                    FragmentActivity fragmentActivity = preferenceImportFragment.getActivity();
                    PreferenceStore.importSettings(fragmentActivity, text);
                    ToastUtils.showSuccess(preferenceImportFragment.getActivity(), R.string.toast_imported_settings);
                } catch (Exception e) {
                    CompatUtils.recordNonFatal(e);
                    ToastUtils.showFailure(preferenceImportFragment.getActivity(), R.string.toast_failed_to_import_settings);
                } finally {
                    TextUtils2.closeQuietly(inputStream);
                }
                return;
            case 14:
                ResultsDialogItemListPreferenceActivity resultsDialogItemListPreferenceActivity = (ResultsDialogItemListPreferenceActivity) target;
                // Only RESULT_OK adds the item: it is appended, the adapter is told about the new
                // last position (with 3 items already shown, position 3), and the whole list is
                // saved.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ResultUserDefinedDefinition resultUserDefinedDefinition = (ResultUserDefinedDefinition) result.getData()
                            .getParcelableExtra(ResultsDialogItemEditPreferenceActivity.EXTRA_USER_DEFINED_RESULT);
                    FunctionListAdapter functionListAdapter = resultsDialogItemListPreferenceActivity.adapter;
                    ((List) functionListAdapter.items).add(resultUserDefinedDefinition);
                    functionListAdapter.notifyItemInserted(((List) functionListAdapter.items).size() - 1);
                    ResultsDialogManager.save((List) resultsDialogItemListPreferenceActivity.adapter.items);
                    return;
                }
                return;
            default:
                UserDefinedActionListPreferenceActivity userDefinedActionListPreferenceActivity = (UserDefinedActionListPreferenceActivity) target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UserDefinedAction userDefinedAction = (UserDefinedAction) result.getData()
                            .getParcelableExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION);
                    // A fresh random UUID is set before the action is stored, so each added action
                    // gets its own id whatever the editor returned.
                    userDefinedAction.setId(UUID.randomUUID().toString());
                    FunctionListAdapter actionsAdapter = userDefinedActionListPreferenceActivity.adapter;
                    ((List) actionsAdapter.items).add(userDefinedAction);
                    actionsAdapter.notifyItemInserted(((List) actionsAdapter.items).size() - 1);
                    UserDefinedActionManager.save((List) userDefinedActionListPreferenceActivity.adapter.items);
                    return;
                }
                return;
        }
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the work it watches.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /** Kind 2: the backup screen's file import is done (the other kinds wait in TaggedDelegateOther). */
    @Override
    public void onComplete() {
        // Only kind 2 reacts; its target is a TaggedHolder whose own target is the backup
        // fragment, reached through two casts.
        switch (kind) {
            case 2:
                ToastUtils.showSuccess(((PreferenceBackupFragment) ((TaggedHolder) target).target).getActivity(), R.string.toast_restored_files);
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (kind) {
            case 2:
                // The error is recorded before the failure toast is shown; other kinds ignore
                // errors.
                CompatUtils.recordNonFatal(th);
                ToastUtils.showFailure(((PreferenceBackupFragment) ((TaggedHolder) target).target).getActivity(), R.string.toast_failed_to_restore_files);
                return;
        }
    }

    /**
     * Receiver becomes target for whichever kind is given, so the caller must pair them correctly.
     */
    public TaggedDelegate(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    /**
     * Fixes kind 7 with the launcher as target; the options argument is not stored.
     */
    public TaggedDelegate(PaywallActivityLauncher launcher, PaywallOptions options) {
        this.kind = 7;
        this.target = launcher;
    }
}
