package calcnote;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;

/**
 * Stores the note that NoteExportTask hands over (on the IO scheduler): a stored note is updated, a
 * new one with text is inserted as a draft. As the consumer of promptSaveNoteAs it then clears
 * the editor for a new note and reloads the side menu.
 */
public final class CalcNoteCallback implements Function<CalculationNote, CalculationNote>, BiConsumer<Object, Throwable> {
  public final CalcNoteActivity activity;

  public CalcNoteCallback(CalcNoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public CalculationNote apply(CalculationNote note) {
    CalculationNoteDao dao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
    if (note.getId() != null) {
      dao.updateNote(note);
    } else if (!TextUtils.isEmpty(note.getFormulas())) {
      dao.insertNote(note);
    }
    return note;
  }

  @Override
  public void accept(Object exported, Throwable error) {
    if (error != null) {
      CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
      return;
    }
    activity.clearEditor(true);
    activity.closeDrawer();
    activity.loadSideMenu();
  }
}
