package unnamed;

import java.util.ArrayList;

/**
 * What the bulk rename dialog's OK hands to its rename task: the dialog, the notes and their name
 * fields, paired by index.
 */
public final class RenameRequest {
  public final Object dialogFragment;
  public final ArrayList notes;
  public final ArrayList renames;

  public RenameRequest(Object dialogFragment, ArrayList notes, ArrayList renames) {
    this.dialogFragment = dialogFragment;
    this.notes = notes;
    this.renames = renames;
  }
}
