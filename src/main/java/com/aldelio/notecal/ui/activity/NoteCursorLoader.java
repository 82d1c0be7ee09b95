/*
 * As a Single source it first saves the cursor and scroll position of the note currently open,
 * then loads the requested note by id and emits it. As an activity result callback it applies the
 * button action chosen in SelectButtonActionActivity to the selected keypad button, keeping the
 * preference row, the edited definition and the button view in step. The single target field is
 * cast to whichever type the called role needs, so calling the other method throws
 * ClassCastException.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;

import com.aldelio.notecal.CalcNoteApplication;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import java.io.FileNotFoundException;

import unnamed.NoteDatabaseHelper;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import unnamed.CalculationNoteDao;
import unnamed.NoteLoadRequest;
import unnamed.TextUtils2;

/**
 * One class, two roles. As a task, target must be a NoteLoadRequest; as the keypad editor's
 * result callback of SelectButtonActionActivity, it must be a KeypadEditorPreferenceActivity.
 */
public final class NoteCursorLoader implements SingleOnSubscribe<CalculationNote>, ActivityResultCallback<ActivityResult> {
  public final Object target;

  public NoteCursorLoader(Object target) {
    this.target = target;
  }

  @Override
  public void subscribe(SingleEmitter<CalculationNote> taskCallback) {
    NoteLoadRequest request = (NoteLoadRequest) this.target;
    long id = request.noteId;
    CalcNoteActivity activity = (CalcNoteActivity) request.owner;
    try {
      final NoteDatabaseHelper appContext = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
      final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(appContext);

      // Only a note with an id can have its position stored; its formulas are not written here,
      // only the cursor_position column through a direct UPDATE.
      if (activity.currentNote != null && activity.currentNote.getId() != null) {
        final CursorPosition cursorPosition = new CursorPosition(
            activity.editFormulas.getSelectionStart(),
            activity.scrollView.getScrollY());
        final long currentNoteId = activity.currentNote.getId();
        final SQLiteStatement sqLiteStatement = appContext.getWritableDatabase()
            .compileStatement("UPDATE calculation_note SET cursor_position=? WHERE _id = ?");
        // The statement is closed in finally even when the update throws; the exception then
        // reaches the outer catch and is emitted as an error.
        try {
          sqLiteStatement.bindString(1, cursorPosition.toString());
          sqLiteStatement.bindLong(2, currentNoteId);
          sqLiteStatement.executeUpdateDelete();
        } finally {
          TextUtils2.closeQuietly(sqLiteStatement);
        }
      }

      final CalculationNote loadedNote = calculationNoteDao.getNoteById(id);
      // A missing row is reported as FileNotFoundException naming the id, e.g. "Note id=42",
      // rather than as a null success.
      if (loadedNote == null) {
        taskCallback.onError(new FileNotFoundException("Note id=" + id));
      } else {
        taskCallback.onSuccess(loadedNote);
      }
    } catch (Exception e) {
      taskCallback.onError(e);
    }

  }

  @Override
  public void onActivityResult(ActivityResult result) {
    KeypadEditorPreferenceActivity activity = (KeypadEditorPreferenceActivity) this.target;
    int resultCode = result.getResultCode();
    Intent data = result.getData();
    // Any other result code leaves everything unchanged.
    if (resultCode == Activity.RESULT_OK) {
      // viewId tells which of the three action slots was being edited; when the extra is absent it
      // is 0 and falls to the default case.
      final int viewId = data.getIntExtra(SelectButtonActionActivity.EXTRA_VIEW_ID, 0);
      final ButtonAction action = data.getParcelableExtra(SelectButtonActionActivity.EXTRA_BUTTON_ACTION);
      // pos[0] picks the keypad's button definitions and pos[1] the button within them; that
      // definition is changed in place inside editingDefinition.
      final int[] pos = KeypadEditorPreferenceActivity.findButtonPosition(activity.selectedButton);
      final ButtonDefinition buttonDefinition = activity.editingDefinition.getKeypadButtonDefinitions(pos[0])[pos[1]];
      switch (viewId) {
        case R.id.preference_button_main:
          activity.preferenceButtonMain.setButtonAction(action);
          buttonDefinition.setMainAction(action);
          activity.selectedButton.setButtonMain(action);
          break;

        case R.id.preference_button_sub1:
          activity.preferenceButtonSub1.setButtonAction(action);
          buttonDefinition.setSubAction1(action);
          activity.selectedButton.setButtonSub1(action);
          break;

        case R.id.preference_button_sub2:
          activity.preferenceButtonSub2.setButtonAction(action);
          buttonDefinition.setSubAction2(action);
          activity.selectedButton.setButtonSub2(action);
          break;

        // An unknown slot changes nothing, but the button is still redrawn and the save state
        // rechecked.
        default:
          break;
      }
      activity.selectedButton.invalidate();
      activity.updateSaveEnabled();
    }
  }
}
