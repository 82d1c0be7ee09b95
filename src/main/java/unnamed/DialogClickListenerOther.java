package unnamed;

import android.content.DialogInterface;

// DialogClickListener's settings cases (11, 19), moved unchanged out of the build until the
// settings hub and the sound dialog compile.
final class DialogClickListenerOther {
    void onClick(DialogInterface dialog, int which) {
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
        }
    }
}
