package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog (kind 19: the consent warning of the settings hub).
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
