package calcnote;


import android.content.DialogInterface;

/** The cancel button of the main screen's dialogs (kinds 0 to 2): closes the dialog, nothing else. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
  public final int kind;

  public DismissClickListener(int kind) {
    this.kind = kind;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
