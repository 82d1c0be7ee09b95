/*
 * Loads every note through CalculationNoteDao in the order set by the stored FILE_SORT_CONDITION
 * preference and emits a list of NoteSummary entries to the Single, reporting any exception
 * through onError instead.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class NoteListLoader implements SingleOnSubscribe<ArrayList<NoteSummary>> {
  @Override
  public final void subscribe(SingleEmitter<ArrayList<NoteSummary>> callback) {
    try {
      FileSortCondition sortCondition = (FileSortCondition) PreferenceStore.getValue(PreferenceKey.FILE_SORT_CONDITION);
      CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
      ArrayList<CalculationNote> allNotes = calculationNoteDao.getAllNotes(sortCondition);
      ArrayList<NoteSummary> summaries = new ArrayList<>();
      // Two passes put all file notes first with their titles, then all drafts with their draft
      // titles, each pass keeping the DAO's order; a note that is both appears twice.
      for (CalculationNote note : allNotes) {
        if (note.isFile()) {
          summaries.add(new NoteSummary(note.getId(), note.getTitle(), note.getType(), 0));
        }
      }
      for (CalculationNote note : allNotes) {
        if (note.isDraft()) {
          summaries.add(new NoteSummary(note.getId(), note.getDraftTitle(), note.getType(), 0));
        }
      }
      callback.onSuccess(summaries);
    } catch (Exception ex) {
      callback.onError(ex);
    }
  }
}
