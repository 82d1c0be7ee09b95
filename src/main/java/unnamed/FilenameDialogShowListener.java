package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Wires the Save button of the file name dialog to its submit, so an empty name on rename keeps
 * the dialog open with an error.
 */
public final class FilenameDialogShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final FilenameInputDialog dialog;
    public final int kind;

    public FilenameDialogShowListener(FilenameInputDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface shown) {
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FilenameInputDialog.submit(dialog);
    }
}
