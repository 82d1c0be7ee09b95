/*
 * Puts off storing a list choice. When the list dialog closes with a positive result, a second
 * alert dialog asks for confirmation. Only that dialog's OK button passes the value to the change
 * listener and stores it.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.aldelio.notecal.R;

/**
 * List dialog whose choice is stored only after the user confirms it in a second dialog.
 */
public class ConfirmableListPreferenceDialog extends StyledListPreferenceDialog {
    @Override
    public final void onDialogClosed(boolean positiveResult) {
        final ListPreference preference = (ListPreference) getPreference();
        // A cancelled dialog or a negative selectedIndex ends here, with no prompt shown.
        if (!positiveResult || selectedIndex < 0) return;
        final String value = preference.getEntryValues()[selectedIndex].toString();
        // Choosing the value already stored skips the confirmation entirely.
        if (value.equals(preference.getValue())) return;
        new AlertDialog.Builder(preference.getContext())
                .setMessage(R.string.preference_message_confirm_change)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (preference.callChangeListener(value)) preference.setValue(value);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
