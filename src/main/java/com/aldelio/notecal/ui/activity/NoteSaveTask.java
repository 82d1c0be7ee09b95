/*
 * Saves the formula editor's text when asked, then reports back through the TaskCallback. A
 * non-empty editor with no open note becomes a new draft note, a changed open note takes the new
 * text, and an empty editor or unchanged note writes nothing. New notes are inserted; existing
 * ones are updated and a compressed diff against the stored copy goes to the changelog.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import java.io.IOException;

import unnamed.NoteDatabaseHelper;
import unnamed.DiffCodec;
import unnamed.CalcNoteActivityRef;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.ChangelogDao;
import unnamed.Task2;
import unnamed.TaskCallback;

public final class NoteSaveTask implements Task2 {
  public final CalcNoteActivityRef holder;
  public final Boolean saveRequested;

  public NoteSaveTask(CalcNoteActivityRef holder, Boolean saveRequested) {
    this.holder = holder;
    this.saveRequested = saveRequested;
  }

  @Override
  public final void execute(TaskCallback taskCallback) {
    final CalcNoteActivity activity = this.holder.activity;
    final Boolean saveRequested = this.saveRequested;
    // Without a save request nothing is written and onSuccess gets false; on success the reported
    // value is the request flag, not whether a write happened.
    if (saveRequested) {
      try {
        final CalculationNote updatedNote;
        if (!TextUtils.isEmpty(activity.editFormulas.getText())) {
          if (activity.currentNote == null) {
            // The new draft is inserted below but is not assigned to activity.currentNote here.
            updatedNote = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, activity.editFormulas.getText().toString());
          } else {
            if (activity.currentNote.isChanged(activity.editFormulas.getText())) {
              updatedNote = activity.currentNote;
              updatedNote.setFormulas(activity.editFormulas.getText().toString());
            } else {
              updatedNote = null;
            }
          }
        } else {
          updatedNote = null;
        }

        if (updatedNote != null) {
          final NoteDatabaseHelper appContext = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
          final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(appContext);
          // The cursor and scroll position are stored with every write.
          final CursorPosition cursorPosition = new CursorPosition(activity.editFormulas.getSelectionStart(), activity.scrollView.getScrollY());
          updatedNote.setCursorPosition(cursorPosition);

          if (updatedNote.getId() == null) {
            calculationNoteDao.insertNote(updatedNote);
          } else {
            // The stored copy is read before the update so the diff compares old against new.
            final CalculationNote previousNote = calculationNoteDao.getNoteById(updatedNote.getId());
            calculationNoteDao.updateNote(updatedNote);
            try {
              final byte[] diffData = DiffCodec.compress(DiffCodec.diffFormulas(previousNote, updatedNote));
              if (diffData != null) {
                ChangelogDao noteDiffDao = new ChangelogDao(appContext);
                noteDiffDao.write(updatedNote, false, diffData);
                noteDiffDao.pruneDiffs(updatedNote.getExternalId());
              }
            } catch (IOException e) {
              // A diff failure is recorded as non-fatal and does not fail the save.
              CompatUtils.recordNonFatal(e);
            }
          }
        }
      } catch (Exception e) {
        // Any other failure goes to onError and skips onSuccess.
        taskCallback.onError(e);
        return;
      }
    }
    taskCallback.onSuccess(saveRequested);
  }
}
