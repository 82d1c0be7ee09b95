package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.ui.fragment.ToggleCommentsDialog;

import java.util.ArrayList;

/**
 * Hooks the OK button of the toggle-comments dialog (kind 5): each line whose state changed gets
 * the comment symbol and a space put before it, or its leading comment symbol taken away, and the
 * edits go to the host as ReferenceMatch replacements in text order.
 */
public final class CommentsShowListener implements DialogInterface.OnShowListener {
  public final int kind;
  public final ToggleCommentsDialog dialog;
  public final String expression;
  public final String[] lines;

  public CommentsShowListener(int kind, ToggleCommentsDialog dialog, String expression, String[] lines) {
    this.kind = kind;
    this.dialog = dialog;
    this.expression = expression;
    this.lines = lines;
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    ((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new Ok(this, dialogInterface));
  }

  /** The replacements that turn the lines into the states the user chose. */
  public final ArrayList<ReferenceMatch> buildPatches() {
    String symbol = dialog.commentSyntax.rightComment.getSymbol();
    ArrayList<ReferenceMatch> patches = new ArrayList<>();
    int offset = 0;
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      boolean wanted = dialog.adapter.commentStates[i];
      if (wanted != CommentAdapter.isComment(dialog.commentSyntax, line)) {
        ReferenceMatch patch = new ReferenceMatch();
        int indent = line.length() - line.replaceAll("^\\s+", "").length();
        patch.start = offset + indent;
        if (wanted) {
          patch.length = 0;
          patch.replacement = symbol + " ";
        } else {
          int end = indent + symbol.length();
          if (end < line.length() && line.charAt(end) == ' ') {
            end++;
          }
          patch.length = end - indent;
          patch.replacement = "";
        }
        patches.add(patch);
      }
      offset += line.length() + 1;
    }
    return patches;
  }

  static final class Ok implements View.OnClickListener {
    final CommentsShowListener owner;
    final DialogInterface dialogInterface;

    Ok(CommentsShowListener owner, DialogInterface dialogInterface) {
      this.owner = owner;
      this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View view) {
      CommentsDialogListener listener = owner.dialog.listener;
      if (listener != null) {
        listener.applyTextPatches(owner.buildPatches());
      }
      dialogInterface.dismiss();
    }
  }
}
