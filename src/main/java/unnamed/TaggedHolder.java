/*
 * Acts at once as a preference-change listener, an activity-result callback and a
 * bottom-navigation listener. A preference change can only warn, through the target cast to
 * PreferenceUiFragment. Activity results switch on kind to write the pending export, start a
 * background file import, or replace and save an edited results-dialog item. Navigation selections
 * drive the file manager's actions on the selected notes. Only target and kind are held; each
 * callback reads the rest of its state from the cast target.
 */
package unnamed;

import java.util.ArrayList;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import com.google.android.material.navigation.NavigationBarView;

import java.util.ArrayList;
import java.util.Date;
import android.text.TextUtils;
import android.net.Uri;
import android.widget.Toast;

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
 * ClassCastException. In the build: the UI settings' action-bar warning (12), the settings
 * export (11), the restore's file import (9), a results-dialog item's edit (the default result)
 * and the file manager's bottom bar (13: rename, delete, back up to a document); the other callbacks stand unchanged in TaggedHolderOther, out of the build.
 */
public final class TaggedHolder implements Preference.OnPreferenceChangeListener, ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemSelectedListener {

	/**
	 * Not final, unlike kind, so the object the callbacks work on can be reassigned after
	 * construction.
	 */
	public Object target;

	public final int kind;

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		// Only a switch turned off (false) shows the warning; returning true in both cases lets
		// the preference store the new value.
		if (!((Boolean) value).booleanValue()) {
			FragmentActivity activity = ((PreferenceUiFragment) this.target).getActivity();
			ToastUtils.showToast(activity, Toast.LENGTH_LONG, ResourceStrings.getString(R.string
				.toast_warning_show_action_bar));
		}
		return true;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		switch (this.kind) {
			case 11: {
				PreferenceImportFragment fragment = (PreferenceImportFragment) this.target;
				int resultCode = result.getResultCode();
				Intent data = result.getData();
				// Needs RESULT_OK and a URI; on cancel nothing is written and pendingFilePath
				// stays set.
				if ((resultCode == Activity.RESULT_OK) && (data != null) && (data.getData() != null)) {
					try {
						Uri uri = data.getData();
						// TextUtils2.write gets pendingFilePath and an output stream opened on the
						// picked URI through the content resolver; any exception, including a
						// failed open, is recorded and shown as a save error toast.
						TextUtils2.write(fragment.pendingFilePath,
								fragment.getActivity().getContentResolver().openOutputStream(uri));
					} catch (Exception e) {
						CompatUtils.recordNonFatal(e);
						ToastUtils.showErrorToast(fragment.getActivity(),
								R.string.toast_failed_to_save_file);
					} finally {
						// Cleared in finally, on success and failure alike, so a later result
						// cannot reuse the same path.
						fragment.pendingFilePath = null;
					}
				}
				return;
			}
			case 9: {
				// Multi-selection ClipData wins over the single data URI.
				if (result.getResultCode() == Activity.RESULT_OK) {
					Intent data = result.getData();
					if (data != null) {
						// Raw list of Uri; it stays empty if the intent carries neither ClipData
						// nor a data URI, and the import still starts.
						ArrayList uris = new ArrayList();
						if (data.getClipData() != null) {
							ClipData clipData = data.getClipData();
							for (int i = 0; i < clipData.getItemCount(); i++) {
								uris.add(clipData.getItemAt(i).getUri());
							}
						} else if (data.getData() != null) {
							uris.add(data.getData());
						}
						// The task gets this holder and the URIs; a TaggedDelegate with tag 2
						// observes completion.
						FileImportTask task =
								new FileImportTask(this, uris);
						// The import runs on the IO scheduler and is observed on the main thread.
						Completable.create(task).subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new TaggedDelegate(this, 2));
					}
				}
				return;
			}
			// The other result kinds but the results-dialog item's edit (the default) are kept out of
			// the build in TaggedHolderOther.
			default: {
				ResultsDialogItemListPreferenceActivity activity = (ResultsDialogItemListPreferenceActivity) this.target;
				if (result.getResultCode() == Activity.RESULT_OK) {
					ResultsDialogDefinition definition =
							(ResultUserDefinedDefinition) result.getData().getParcelableExtra
									(ResultsDialogItemEditPreferenceActivity.EXTRA_USER_DEFINED_RESULT);
					FunctionListAdapter adapter = activity.adapter;
					List items = (List) adapter.items;
					for (int i = 0; i < items.size(); i++) {
						// TextUtils.equals treats two null ids as equal; only the first match is
						// replaced, and if none matches the list stays as it was.
						if (TextUtils.equals(((ResultsDialogDefinition)
								items.get(i)).getId(),
								definition.getId())) {
							items.set(i, definition);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					// Saves the whole adapter list on every OK result, whether or not an item was
					// replaced.
					ResultsDialogManager.save((List) activity.adapter.items);
					return;
				}
				return;
			}
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// The file manager's bottom bar (kind 13): returns true even if no notes are selected and
		// nothing happens.
		{
			FileManagerActivity activity = (FileManagerActivity) this.target;
			ArrayList selectedNotes = activity.getSelectedNotes();
			if (!selectedNotes.isEmpty()) {
				int itemId = item.getItemId();
				// Checked in the order backup, delete, rename; any other item id does nothing.
				if (itemId != R.id.action_backup) {
					if (itemId != R.id.action_delete) {
						if (itemId == R.id.action_rename) {
							FragmentManager host = activity.getSupportFragmentManager();
							try {
								BulkRenameDialog dialog = new BulkRenameDialog();
								Bundle bundle = new Bundle();
								// The selection reaches the dialog as a parcelable list under the
								// key BulkRenameDialog.NOTES.
								bundle.putParcelableArrayList("BulkRenameDialog.NOTES", selectedNotes);
								dialog.setArguments(bundle);
								FragmentDialogs.showDialog(host, dialog, "BulkRenameDialog");
							} catch (Exception e) {
								// A failure to build or show the dialog is recorded as non-fatal
								// instead of propagating out of the listener.
								CompatUtils.recordNonFatal(e);
							}
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(R.string.dialog_title_confirm_delete_file);
						String message = ResourceStrings.getString(R.string
								.dialog_message_confirm_delete_selected_files);
						builder.setMessage(message);
						// No deletion happens here: the positive button hands the activity and
						// selection to DeleteDialogListener with tag 1, and the negative button
						// goes to DialogCancelListener with tag 8.
						builder.setPositiveButton(R.string.button_delete, new
								DeleteDialogListener(1, activity, selectedNotes));
						builder.setNegativeButton(R.string.button_cancel,
								new DialogCancelListener(8));
						builder.show();
					}
				} else {
					// The selected notes are serialized now, before the document picker opens, and
					// kept on the activity in pendingExport.
					activity.pendingExport = BackupSerializer.serialize(selectedNotes);
					Date date = new Date();
					// The suggested name is CalcNoteBackup- followed by the date as formatted by
					// BackupFormats.TIMESTAMP, then .json.
					String fileName = String.format("%s%s.json", "CalcNoteBackup-",
							BackupFormats.TIMESTAMP.format(date));
					// These strings are Android's ACTION_CREATE_DOCUMENT, CATEGORY_OPENABLE and
					// EXTRA_TITLE, asking the system for a new JSON document to write into.
					Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
					intent.addCategory("android.intent.category.OPENABLE");
					intent.setType("application/json");
					intent.putExtra("android.intent.extra.TITLE", fileName);
					try {
						// Set before the launch; if no activity handles the intent, the flag stays
						// set and only a warning toast appears.
						CalcNoteApplication.getInstance()
								.launchingExternalActivity = true;
						activity.createDocumentLauncher.launch(intent);
					} catch (ActivityNotFoundException e) {
						ToastUtils.showWarningToast(activity, R.string
								.toast_cannot_handle_intent);
					}
				}
			}
		}
		return true;
	}

	/**
	 * kind is fixed for the holder's life; target is only assigned here and never checked against
	 * kind.
	 */
	public TaggedHolder(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
