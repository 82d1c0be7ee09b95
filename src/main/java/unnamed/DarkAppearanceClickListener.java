/*
 * Handles clicks on the dark appearance settings entries by the action fixed at construction.
 * Action 0 asks before copying the light-mode settings into dark mode, and action 1 asks before
 * restoring the dark defaults. Any other action opens the theme picker for dark mode. Every branch
 * returns true, and the dialogs' work runs only on their yes buttons.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.Theme;
import com.aldelio.notecal.ui.fragment.PreferenceDarkAppearanceFragment;
import com.aldelio.notecal.ui.fragment.SelectThemeDialog;

/**
 * The dark appearance screen's entries, as AppearancePreferenceClickListener for the light one:
 * 0 copies the light appearance after a confirmation, 1 restores the default dark colours, any
 * other action opens the theme picker for the dark appearance.
 */
public final class DarkAppearanceClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceDarkAppearanceFragment fragment;

    public final int action;

    public DarkAppearanceClickListener(PreferenceDarkAppearanceFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.action) {
            case 0:
                // The dialog is built on the fragment's activity, so the fragment must be attached
                // when the entry is clicked.
                new AlertDialog.Builder(this.fragment.getActivity())
                        .setTitle(R.string.dialog_title_copy_from_light)
                        .setMessage(R.string.dialog_message_copy_appearance_settings)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> AppearanceSettings.copyLightModeSettingsToDarkMode())
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                return true;
            case 1:
                new AlertDialog.Builder(this.fragment.getActivity())
                        .setTitle(R.string.dialog_title_restore_defaults)
                        .setMessage(R.string.dialog_message_restore_defaults_appearance)
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                            // The dark theme is applied first and then stored as the current dark
                            // theme, so the stored key names the theme just applied.
                            Theme.DARK.apply(true);
                            PreferenceStore.put(PreferenceKey.DARK_CURRENT_THEME, Theme.DARK);
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
                return true;
            default:
                // The true argument opens the picker for the dark appearance.
                SelectThemeDialog.show(this.fragment.getParentFragmentManager(), true);
                return true;
        }
    }
}
