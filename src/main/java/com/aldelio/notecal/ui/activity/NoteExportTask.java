package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.model.CalculationNote;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.functions.BiConsumer;

import unnamed.CompatUtils;

/**
 * Before the editor takes other text, the text it holds is kept. As a Callable (on the main
 * thread) it hands the open note, or a new draft, with the editor's text to CalcNoteCallback,
 * which stores it. As a consumer of that export it then shows the given template.
 */
public final class NoteExportTask implements Callable<CalculationNote>, BiConsumer<Object, Throwable> {
  public final CalcNoteActivity activity;
  public final Object target;

  public NoteExportTask(CalcNoteActivity activity, Object target) {
    this.activity = activity;
    this.target = target;
  }

  @Override
  public CalculationNote call() {
    String formulas = activity.editFormulas.getText().toString();
    CalculationNote note = activity.currentNote;
    if (note == null) {
      note = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, formulas);
    } else {
      note.setFormulas(formulas);
    }
    return note;
  }

  @Override
  public void accept(Object exported, Throwable error) {
    if (error != null) {
      CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
    }
    // The template replaces the text and its history, as a new note.
    activity.clearEditor(true);
    activity.editFormulas.setText((String) target);
    activity.closeDrawer();
  }
}
