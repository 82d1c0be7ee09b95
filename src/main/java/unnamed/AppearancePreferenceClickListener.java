/*
 * Handles clicks on appearance preference rows; the action number given at construction picks the
 * response. Action 0 shows a yes/no dialog titled with dialog_title_copy_from_dark, action 1 shows
 * one titled with dialog_title_restore_defaults, and any other value opens SelectThemeDialog on
 * the parent fragment manager. The two dialogs give their yes button a DialogCancelListener with
 * codes 15 and 16. Every branch returns true, which marks the click as handled.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.fragment.PreferenceAppearanceFragment;
import com.aldelio.notecal.ui.fragment.SelectThemeDialog;

public final class AppearancePreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceAppearanceFragment fragment;

    public final int action;

    public AppearancePreferenceClickListener(PreferenceAppearanceFragment preferenceAppearanceFragment, final int i) {
        this.action = i;
        // Every branch stores the same fragment, so the action number only matters later, in
        // onPreferenceClick.
        switch (i) {
            case 1:
                this.fragment = preferenceAppearanceFragment;
                return;
            case 2:
                this.fragment = preferenceAppearanceFragment;
                return;
            default:
                this.fragment = preferenceAppearanceFragment;
                return;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.action) {
            case 0:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.getActivity());
                alertDialogBuilder.setTitle(R.string.dialog_title_copy_from_dark);
                alertDialogBuilder.setMessage(R.string.dialog_message_copy_appearance_settings);
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogCancelListener(15));
                // With a null listener, the no button just closes the dialog and takes no action.
                alertDialogBuilder.setNegativeButton(android.R.string.no, null);
                alertDialogBuilder.show();
                return true;
            case 1:
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this.fragment.getActivity());
                alertDialogBuilder2.setTitle(R.string.dialog_title_restore_defaults);
                alertDialogBuilder2.setMessage(R.string.dialog_message_restore_defaults_appearance);
                alertDialogBuilder2.setPositiveButton(android.R.string.yes, new DialogCancelListener(16));
                alertDialogBuilder2.setNegativeButton(android.R.string.no, null);
                alertDialogBuilder2.show();
                return true;
            default:
                SelectThemeDialog.show(this.fragment.getParentFragmentManager(), false);
                return true;
        }
    }
}
