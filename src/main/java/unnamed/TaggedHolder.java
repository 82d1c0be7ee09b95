package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import java.util.List;
import com.aldelio.notecal.ui.activity.ResultsDialogItemListPreferenceActivity;
import com.aldelio.notecal.ui.activity.ResultsDialogItemEditPreferenceActivity;
import com.aldelio.notecal.model.ResultsDialogManager;
import com.aldelio.notecal.model.ResultsDialogDefinition;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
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
			// The other result kinds but the results-dialog item's edit (the default) are kept out of
			// the build in TaggedHolderOther.
			default: {
				ActivityResult result = (ActivityResult) obj;
				ResultsDialogItemListPreferenceActivity activity = (ResultsDialogItemListPreferenceActivity) this.target;
				if (result.getResultCode() == -1) {
					ResultsDialogDefinition definition =
							(ResultUserDefinedDefinition) result.getData().getParcelableExtra
									(ResultsDialogItemEditPreferenceActivity.EXTRA_USER_DEFINED_RESULT);
					FunctionListAdapter adapter = activity.adapter;
					List items = (List) adapter.items;
					// The item with the same id is replaced in place; with no match the list is
					// unchanged but still saved.
					for (int i = 0; i < items.size(); i++) {
						if (TextUtils.equals(((ResultsDialogDefinition)
								items.get(i)).getId(),
								definition.getId())) {
							items.set(i, definition);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					ResultsDialogManager.save((List) activity.adapter.items);
					return;
				}
				return;
			}
		}
	}

	public TaggedHolder(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
