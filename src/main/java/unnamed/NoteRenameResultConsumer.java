package unnamed;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * After a stored note is renamed or copied by the file name dialog: a renamed open note shows its
 * new title, and the side menu's note list is read again.
 */
public final class NoteRenameResultConsumer implements Consumer<Object> {
    public final CalcNoteActivity activity;
    public final int action;
    public final long noteId;
    public final String title;

    public NoteRenameResultConsumer(CalcNoteActivity activity, int action, long noteId, String title) {
        this.activity = activity;
        this.action = action;
        this.noteId = noteId;
        this.title = title;
    }

    @Override
    public void accept(Object note) {
        CalculationNote current = activity.currentNote;
        if (action == R.id.action_rename && current != null && current.getId() != null && current.getId() == noteId) {
            current.setTitle(title);
            activity.updateTitle();
        }
        activity.loadSideMenu();
    }
}
