/*
 * Saves a note under a new title. call loads the note by id, gives it the title and the saved-file
 * type, and then either updates it in place for the rename action or inserts it for the duplicate
 * action. It returns the note, or null for an action it does not support.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class NoteRenameTask implements Callable {
    public final long noteId;
    public final String title;
    public final int action;

    public NoteRenameTask(int action, long noteId, String title) {
        this.noteId = noteId;
        this.title = title;
        this.action = action;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        // A new DAO is opened over the app-wide database helper on each call.
        CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
        long j = this.noteId;
        CalculationNote noteById = calculationNoteDao.getNoteById(j);
        // Only drafts and files may be renamed or duplicated; a missing note or any other kind
        // throws FileNotFoundException naming the id.
        if (noteById == null || (!noteById.isDraft() && !noteById.isFile())) {
            throw new FileNotFoundException("Note id=" + j);
        }
        // Title and type are set before the action is checked, so the in-memory note changes even
        // when the action turns out to be unsupported.
        noteById.setTitle(this.title);
        noteById.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
        int i = this.action;
        if (i == R.id.action_rename) {
            calculationNoteDao.updateNote(noteById);
            return noteById;
        } else if (i != R.id.action_duplicate) {
            // An unknown action is recorded as a non-fatal error and gives null rather than
            // throwing.
            CompatUtils.recordNonFatal(new IllegalArgumentException("Unsupported filename action=" + i));
            return null;
        } else {
            calculationNoteDao.insertNote(noteById);
            return noteById;
        }
    }
}
