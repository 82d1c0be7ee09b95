package unnamed;

import java.util.ArrayList;

/** Takes the edits of the toggle-comments dialog: ReferenceMatch replacements in ascending order. */
public interface CommentsDialogListener {
  void applyTextPatches(ArrayList patches);
}
