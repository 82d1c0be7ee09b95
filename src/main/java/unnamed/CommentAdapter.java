/*
 * Sets each line's first state in the constructor from isComment. onBindViewHolder then shows the
 * line in the dialog's font and size with its check mark. A tap flips that line's entry in
 * commentStates. The array is shared with the dialog's OK handler, which reads the user's final
 * choices from it.
 */
package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.ui.fragment.ToggleCommentsDialog;

/**
 * The lines of the toggle-comments dialog, one checkable row each: checked means the line is a
 * comment (it starts with the grammar's comment symbol). A tap toggles the row.
 */
public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Row> {
  public final ToggleCommentsDialog dialog;
  public final String[] lines;
  /**
   * One entry per line, at the same index as lines. The OK handler edits only the lines whose
   * entry differs from isComment.
   */
  public final boolean[] commentStates;

  public CommentAdapter(ToggleCommentsDialog dialog, String[] lines) {
    this.dialog = dialog;
    this.lines = lines;
    this.commentStates = new boolean[lines.length];
    for (int i = 0; i < lines.length; i++) {
      this.commentStates[i] = isComment(dialog.commentSyntax, lines[i]);
    }
  }

  /**
   * Leading whitespace is ignored, so with symbol "#" the line "  # x" counts as a comment. The
   * symbol comes from rightComment, and the OK handler uses the same test.
   */
  public static boolean isComment(GrammarDefinition grammar, String line) {
    return line.trim().startsWith(grammar.rightComment.getSymbol());
  }

  @Override
  public int getItemCount() {
    return lines.length;
  }

  @Override
  public Row onCreateViewHolder(ViewGroup parent, int viewType) {
    CheckedTextView view = (CheckedTextView) LayoutInflater.from(parent.getContext())
        .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    return new Row(view);
  }

  @Override
  public void onBindViewHolder(Row row, int position) {
    CheckedTextView view = (CheckedTextView) row.itemView;
    view.setText(lines[position]);
    view.setTypeface(dialog.fontType.getTypeface());
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, dialog.fontSize);
    view.setChecked(commentStates[position]);
    // Each bind attaches a new Toggle holding this position, so a reused row acts on the line it
    // now shows.
    view.setOnClickListener(new Row.Toggle(this, position));
  }

  public static final class Row extends RecyclerView.ViewHolder {
    public Row(View itemView) {
      super(itemView);
    }

    static final class Toggle implements View.OnClickListener {
      final CommentAdapter adapter;
      final int position;

      Toggle(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
      }

      @Override
      public void onClick(View view) {
        // The array changes before the check mark does, so a later rebind shows the same state.
        adapter.commentStates[position] = !adapter.commentStates[position];
        ((CheckedTextView) view).setChecked(adapter.commentStates[position]);
      }
    }
  }
}
