/*
 * Confirms replacing the open note with the given formulas. If the note's id still has a stored
 * row, the row is deleted, a compressed diff of its formulas is written to the changelog and old
 * diffs for the note are pruned. The activity then resets its note, takes the new text, updates
 * its title and recalculates.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.DialogInterface;

import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;

import unnamed.NoteDatabaseHelper;
import unnamed.DiffCodec;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.ChangelogDao;

public final class FormulaSaveClickListener implements DialogInterface.OnClickListener {
  public final CalcNoteActivity activity;
  public final String formulas;


  public FormulaSaveClickListener(CalcNoteActivity activity, String formulas) {
    this.activity = activity;
    this.formulas = formulas;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    NoteDatabaseHelper context = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext());
    CalculationNoteDao calculationNoteDao = new CalculationNoteDao(context);
    CalcNoteActivity activity = this.activity;
    CalculationNote savedNote = calculationNoteDao.getNoteById(activity.currentNote.getId());
    if(savedNote != null) {
      calculationNoteDao.deleteNote(activity.currentNote.getId());
      // Keep a backup of the discarded formulas before replacing them.
      try {
        // The stored formulas are diffed against an empty text; a null result from compress skips
        // the write.
        byte[] backup = DiffCodec.compress(DiffCodec.diffLines(savedNote.getFormulas(), ""));
        if(backup != null) {
          ChangelogDao backupStore = new ChangelogDao(context);
          backupStore.write(activity.currentNote, true, backup);
          backupStore.pruneDiffs(activity.currentNote.getExternalId());
        }
      }
      catch(IOException e) {
        // A failed backup is recorded as non-fatal and not rethrown, so the replacement below
        // still runs after the row was deleted.
        CompatUtils.recordNonFatal(e);
      }
    }

    activity.resetNote(true);
    activity.editFormulas.setText(this.formulas);
    activity.updateTitle();
    activity.recalculate();
  }
}
