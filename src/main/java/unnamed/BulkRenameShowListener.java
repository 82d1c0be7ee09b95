package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Wires the bulk rename dialog's OK button, once shown, to the rename of the notes with the names
 * in their fields (ClickHandler action 0); the dialog closes when the rename is done.
 */
public final class BulkRenameShowListener implements DialogInterface.OnShowListener {
  public final int kind;
  public final Object dialogFragment;
  public final ArrayList notes;
  public final ArrayList renames;

  public BulkRenameShowListener(int kind, Object dialogFragment, ArrayList notes, ArrayList renames) {
    this.kind = kind;
    this.dialogFragment = dialogFragment;
    this.notes = notes;
    this.renames = renames;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
        .setOnClickListener(new ClickHandler(0, new RenameRequest(dialogFragment, notes, renames), dialog));
  }
}
