package unnamed;

import android.content.DialogInterface;

import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.Theme;

/**
 * Dialog button that only closes its dialog (kind 19: the consent warning of the settings hub),
 * or confirms an appearance action: 15 copies the dark appearance to the light one, 16 restores the
 * default light colours.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 15) {
            AppearanceSettings.copyDarkModeSettingsToLightMode();
        } else if (kind == 16) {
            Theme.DEFAULT.apply(false);
            PreferenceStore.put(PreferenceKey.CURRENT_THEME, Theme.DEFAULT);
        }
        dialog.dismiss();
    }
}
