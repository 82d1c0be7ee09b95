package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener whose kind picks the action. Kind 3: cancel on the popup numeric pad
 * (owner the pad, payload its HapticsHelper) gives the key feedback; the dialog closes itself.
 */
public final class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeleteDialogListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 3:
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    ((HapticsHelper) this.payload).vibrate();
                }
                return;
            default:
                return;
        }
    }
}
