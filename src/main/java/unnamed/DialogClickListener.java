package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button and list-item clicks of several screens; kind picks what a click does with
 * target. 11: the settings hub's "give consent" opens the consent form; 14: cancel of the
 * checkbox-behaviour dialog, which only closes it; 19: a key sound chosen in the sound list is
 * stored and the list closes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 11:
                new PreferenceClickListener2(((PreferenceClickListener2) target).fragment, 5).onPreferenceClick(null);
                break;
            case 19: {
                SoundPreferenceDialog soundDialog = (SoundPreferenceDialog) target;
                soundDialog.selectedIndex = which;
                soundDialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.dismiss();
                break;
            }
            default:
                dialog.dismiss();
                break;
        }
    }
}
