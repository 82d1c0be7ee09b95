/*
 * Reconciles an in-memory note with its stored row as an RxJava Single source. A note without an
 * id is emitted as is; an id without a stored row fails with FileNotFoundException. If the
 * in-memory modification time is null or not older, that note is emitted with the stored type and,
 * for file notes, the stored title. Otherwise the newer stored note is emitted after its formulas
 * fill the editor.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;

import java.io.FileNotFoundException;

import unnamed.NoteDatabaseHelper;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import unnamed.CalculationNoteDao;

public final class NoteLoader implements SingleOnSubscribe<CalculationNote> {
  public final CalcNoteActivity activity;
  public final CalculationNote note;


  public NoteLoader(CalcNoteActivity activity, CalculationNote note) {
    this.activity = activity;
    this.note = note;
  }

  @Override
  public final void subscribe(SingleEmitter<CalculationNote> callback) {
    CalcNoteActivity activity = this.activity;
    CalculationNote note = this.note;
    if (note.getId() == null) {
      callback.onSuccess(note);
      return;
    }
    try {
      CalculationNoteDao repository = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
      CalculationNote saved = repository.getNoteById(note.getId());
      if (saved == null) {
        callback.onError(new FileNotFoundException("Note id=" + note.getId()));
        return;
      }
      // For example, an in-memory time of 120 against a stored 100 keeps the in-memory note; 80
      // against 100 takes the stored one.
      if (note.getModificationTime() == null || note.getModificationTime() >= saved.getModificationTime()) {
        note.setType(saved.getType());
        if (saved.isFile()) {
          note.setTitle(saved.getTitle());
        }
        callback.onSuccess(note);
        return;
      }
      // The stored copy is newer: show its formulas without triggering the text watcher.
      activity.editorController.undoManager.setPausing(true);
      activity.editFormulas.setText(saved.getFormulas());
      activity.editorController.undoManager.setPausing(false);
      callback.onSuccess(saved);
    } catch (Exception e) {
      callback.onError(e);
    }
    return;
  }
}
