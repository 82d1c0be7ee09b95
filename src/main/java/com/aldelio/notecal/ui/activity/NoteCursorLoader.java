package com.aldelio.notecal.ui.activity;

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
 * One class, two roles. As a task, target must be a NoteLoadRequest; as an activity-result
 * callback (NoteCursorLoaderOther, out of the build until the keypad editor compiles), it must be
 * a KeypadEditorPreferenceActivity.
 */
public final class NoteCursorLoader implements SingleOnSubscribe<CalculationNote> {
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

      // Before switching notes, store where the cursor and scroll were in the outgoing note. A
      // note without an id has no row yet, so it is skipped.
      if (activity.currentNote != null && activity.currentNote.getId() != null) {
        final CursorPosition cursorPosition = new CursorPosition(
            activity.editFormulas.getSelectionStart(),
            activity.scrollView.getScrollY());
        final long currentNoteId = activity.currentNote.getId();
        final SQLiteStatement sqLiteStatement = appContext.getWritableDatabase()
            .compileStatement("UPDATE calculation_note SET cursor_position=? WHERE _id = ?");
        // The statement is closed even when the update throws.
        try {
          sqLiteStatement.bindString(1, cursorPosition.toString());
          sqLiteStatement.bindLong(2, currentNoteId);
          sqLiteStatement.executeUpdateDelete();
        } finally {
          TextUtils2.closeQuietly(sqLiteStatement);
        }
      }

      final CalculationNote loadedNote = calculationNoteDao.getNoteById(id);
      // A missing row is reported as FileNotFoundException carrying the requested id.
      if (loadedNote == null) {
        taskCallback.onError(new FileNotFoundException("Note id=" + id));
      } else {
        taskCallback.onSuccess(loadedNote);
      }
    } catch (Exception e) {
      taskCallback.onError(e);
    }

  }
}
