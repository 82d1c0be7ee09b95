package unnamed;

import android.view.View;

/**
 * The line label of the results dialog (kind 0): a tap puts a reference to that line into the
 * editor of the host screen and closes the dialog.
 */
public final class LineClickListener implements View.OnClickListener {
  public final ResultsDialogFragment dialog;
  public final int lineNo;
  public final int kind;

  public LineClickListener(ResultsDialogFragment dialog, int lineNo, int kind) {
    this.dialog = dialog;
    this.lineNo = lineNo;
    this.kind = kind;
  }

  @Override
  public void onClick(View view) {
    if (dialog.getActivity() instanceof ResultListener2) {
      ((ResultListener2) dialog.getActivity()).onLineChanged(lineNo);
    }
    dialog.dismissAllowingStateLoss();
  }
}
