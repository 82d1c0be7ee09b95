package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceImportFragment;
import com.aldelio.notecal.ui.fragment.PreferenceUiFragment;

/**
 * One class serves many callbacks: `kind` picks the behaviour where a method switches on it, and
 * `target` holds the object each path casts to, so a mismatched target fails with
 * ClassCastException. In the build: the UI settings' action-bar warning (12) and the settings
 * export (11); the other callbacks stand unchanged in TaggedHolderOther, out of the build.
 */
public final class TaggedHolder implements Preference.OnPreferenceChangeListener, ActivityResultCallback<ActivityResult> {

	public Object target;

	public final int kind;

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		// Only false shows the warning; the result is always accepted.
		if (!((Boolean) value).booleanValue()) {
			FragmentActivity activity = ((PreferenceUiFragment) this.target).getActivity();
			ToastUtils.showToast(activity, 1, ResourceStrings.getString(R.string
				.toast_warning_show_action_bar));
		}
		return true;
	}

	@Override
	public void onActivityResult(ActivityResult obj) {
		switch (this.kind) {
			case 11: {
				ActivityResult result = (ActivityResult) obj;
				PreferenceImportFragment fragment = (PreferenceImportFragment) this.target;
				int resultCode = result.getResultCode();
				Intent data = result.getData();
				// Without RESULT_OK and a URI the pending path is left untouched.
				if ((resultCode == -1) && (data != null) && (data.getData() != null)) {
					try {
						Uri uri = data.getData();
						TextUtils2.write(fragment.pendingFilePath,
								fragment.getActivity().getContentResolver().openOutputStream(uri));
					} catch (Exception e) {
						CompatUtils.recordNonFatal(e);
						ToastUtils.showErrorToast(fragment.getActivity(),
								R.string.toast_failed_to_save_file);
					} finally {
						// Cleared whether the write succeeded or failed.
						fragment.pendingFilePath = null;
					}
				}
				return;
			}
			default:
				// The other result kinds are kept out of the build in TaggedHolderOther.
				return;
		}
	}

	public TaggedHolder(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
