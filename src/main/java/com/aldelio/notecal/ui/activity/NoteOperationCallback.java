/*
 * Callback for loading and saving notes in CalcNoteActivity, chosen by kind. Kind 0 fills the
 * editor from a loaded note and moves the cursor to a search hit or to the saved position. Other
 * kinds put the payload text into a fresh editor. Errors are recorded as non-fatal and shown as a
 * toast. confirmDiscardChanges asks whether to save unsaved edits before the given task goes on;
 * it reads the activity from payload, as the two-activity constructor sets it.
 */
package com.aldelio.notecal.ui.activity;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import unnamed.CompatUtils;
import unnamed.ConfirmClickListener;
import unnamed.MenuTinter;
import unnamed.ResultObserver;
import unnamed.Task2;
import unnamed.TaskCallback;
import unnamed.ToastUtils;
import unnamed.pk2;

public final class NoteOperationCallback
	implements Task2, ResultObserver {

	public final CalcNoteActivity activity;

	/**
	 * Holds the search text for kind 0, or a CalcNoteActivity for the two-activity constructor;
	 * each branch casts it to the type it expects.
	 */
	public final Object payload;

	public final int kind;

	public NoteOperationCallback(final CalcNoteActivity owner, final CalcNoteActivity activity) {
		this.kind = 2;
		this.payload = owner;
		this.activity = activity;
	}

	private void handleIgnored(pk2 disposable) {
	}

	private void handleIgnoredSubscription(pk2 disposable) {
	}

	@Override
	public void onReady(pk2 disposable) {
	}

	@Override
	public void onSuccess(Object o) {
		switch (this.kind) {
			default: {
				final Boolean flag = (Boolean) o;
				final CalcNoteActivity ref = this.activity;
				ref.prepareEditor(true);
				ref.editFormulas.setText((String) this.payload);
				ref.onFormulasLoaded();
				ref.refreshUi();
				break;
			}
			case 0: {
				final CalculationNote note = (CalculationNote) o;
				final CalcNoteActivity ref = this.activity;
				ref.prepareEditor(false);
				ref.editFormulas.setText(note.getFormulas());
				ref.setCurrentNote(note, true);
				ref.editHistory.clear();
				ref.refreshNoteViews();
				ref.onFormulasLoaded();
				final String searchText = (String) this.payload;
				String formulas;
				int index;
				// The hit is used only when the search text and the formulas are both non-empty
				// and the text occurs: searching "x" in "y=2; x=3" gives index 5. Otherwise the
				// note's saved selection and scroll position are restored.
				if ((!TextUtils.isEmpty(searchText)) && (!TextUtils.isEmpty(formulas = note.getFormulas())) && ((index = formulas.indexOf(searchText)) >= 0)) {
					MenuTinter.setSelection(ref.editFormulas, index);
					// Scrolling is posted so it runs after the editor has laid out the text just
					// set.
					ref.editFormulas.post(new EditorScrollRunnable(ref, index));
				} else {
					MenuTinter.setSelection(ref.editFormulas, note.getCursorPosition().getSelection());
					ref.scrollView.setScrollY(note.getCursorPosition().getScrollY());
				}
				ref.refreshUi();
				break;
			}
		}
	}

	@Override
	public void confirmDiscardChanges(final TaskCallback task) {
		final CalcNoteActivity owner = (CalcNoteActivity) this.payload;
		final boolean textEmpty = TextUtils.isEmpty(owner.editFormulas.getText());
		// -1 means no dialog; Android string resource ids are positive, so only the two unsaved
		// cases below open one.
		int resourceId = -1;
		if (!textEmpty) {
			final CalculationNote calculationNote = owner.currentNote;
			if (calculationNote == null) {
				resourceId = R.string.dialog_message_confirm_save_changed_draft;
			} else if (calculationNote.isChanged(owner.editFormulas.getText())) {
				resourceId = R.string.dialog_message_confirm_save_changed_file;
			}
		}
		if (resourceId > 0) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			builder.setTitle(R.string.dialog_title_confirm_save_changed);
			builder.setMessage(resourceId);
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.button_save, new ConfirmClickListener(task, 1));
			builder.setNegativeButton(R.string.button_dont_save, new ConfirmClickListener(task, 0));
			builder.show();
			return;
		}
		// Empty text, or an open note with no changes, skips the dialog and continues with false
		// at once.
		task.onSuccess(false);
	}

	public NoteOperationCallback(final CalcNoteActivity activity, final String searchText, final int kind) {
		this.kind = kind;
		this.activity = activity;
		this.payload = searchText;
	}

	@Override
	public void onError(Throwable e1) {
		switch (this.kind) {
			default:
				CompatUtils.recordNonFatal(new WarningException("Failed to append a new note", e1));
				ToastUtils.show(this.activity, R.string.toast_failed_to_save_file);
				break;
			case 0:
				CompatUtils.recordNonFatal(new WarningException("Failed to open note", e1));
				ToastUtils.show(this.activity, R.string.toast_failed_to_open_file);
				break;
		}
	}
}
