package calcnote;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import android.content.DialogInterface;

/**
 * The OK button of the main screen's confirmations: kind 0 clears the editor for a new note, kind
 * 1 (a required update was cancelled) closes the app.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final CalcNoteActivity activity;
  public final int kind;

  public ConfirmClickListener(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (kind == 0) {
      activity.clearEditor(true);
      activity.closeDrawer();
    } else {
      activity.finish();
    }
  }
}
