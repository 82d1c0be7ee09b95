package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The Enter key in the list item dialog's fields: kind 0 (the value) moves on to the next field,
 * kind 1 (the description) saves through the dialog's save button while that is enabled.
 */
public final class KeyListener implements View.OnKeyListener {
    public final DialogFragment dialog;
    public final int kind;

    public KeyListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (kind == 0) {
                View next = v.focusSearch(View.FOCUS_DOWN);
                if (next != null) {
                    next.requestFocus();
                }
            } else {
                Button save = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
                if (save.isEnabled()) {
                    save.performClick();
                }
            }
        }
        return true;
    }
}
