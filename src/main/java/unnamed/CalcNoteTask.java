package unnamed;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/**
 * Recreates the activity unless it is finishing or destroyed (the main screen posts it when the
 * language changes). Actions 0 (calcThread) and 1 (the result and line-number panes, drawn by
 * EditorTextWatcher2 here) wait in CalcNoteTaskOther, written for another version of the activity.
 */
public final class CalcNoteTask implements Runnable {

    public final int action;
    public final CalcNoteActivity activity;

    public CalcNoteTask(CalcNoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            default:

                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                } else {
                    this.activity.recreate();
                    return;
                }
        }
    }
}
