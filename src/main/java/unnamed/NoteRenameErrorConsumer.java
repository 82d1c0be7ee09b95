package unnamed;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A rename or copy of a stored note that failed (e.g. the note is gone) is recorded.
 */
public final class NoteRenameErrorConsumer implements Consumer<Throwable> {
    public final CalcNoteActivity activity;
    public final int action;
    public final int kind;

    public NoteRenameErrorConsumer(CalcNoteActivity activity, int action, int kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        CompatUtils.recordNonFatal(error);
    }
}
