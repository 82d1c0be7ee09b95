package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.aldelio.notecal.ui.fragment.ShareDialog;

/**
 * Dialog button actions; kind picks the action. 4: the share dialog's Copy keeps the options and
 * puts the text built from them on the clipboard.
 */
public final class DialogClickActions implements DialogInterface.OnClickListener {
    public final int kind;
    public final ShareDialog dialog;
    public final String formulas;

    public DialogClickActions(int kind, ShareDialog dialog, String formulas) {
        this.kind = kind;
        this.dialog = dialog;
        this.formulas = formulas;
    }

    @Override
    public void onClick(DialogInterface shown, int which) {
        ShareDialog.saveOptions(dialog);
        ClipboardManager clipboard = (ClipboardManager) dialog.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text_data", ShareDialog.buildShareText(dialog, formulas)));
    }
}
