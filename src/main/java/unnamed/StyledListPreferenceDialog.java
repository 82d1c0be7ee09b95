/*
 * Swaps the library list dialog's rows for an ArrayAdapter that lets a subclass restyle each row
 * by its entry value. The chosen position lives in selectedIndex and survives recreation. A tap
 * records the position, reports a positive click and dismisses the dialog. onDialogClosed then
 * turns the position into its entry value and stores it if the change listener agrees.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;

/**
 * Single-choice list dialog of a ListPreference whose rows a subclass may style (typeface, size).
 * A tap stores the entry and closes the dialog, as the library's list dialog does.
 */
public abstract class StyledListPreferenceDialog extends ListPreferenceDialogFragmentCompat {
    /**
     * It is -1 when the current value matches no entry. Then no row is preselected, and nothing is
     * saved unless a row is tapped.
     */
    public int selectedIndex;

    /** Styles the row of entry value {@code value}. */
    public void styleRow(TextView row, String value) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListPreference preference = (ListPreference) getPreference();
        selectedIndex = savedInstanceState == null
                ? preference.findIndexOfValue(preference.getValue())
                : savedInstanceState.getInt("StyledListPreferenceDialog.index", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("StyledListPreferenceDialog.index", selectedIndex);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final ListPreference preference = (ListPreference) getPreference();
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(requireContext(),
                android.R.layout.simple_list_item_single_choice, preference.getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Entries and entry values are looked up at the same position, so the two arrays
                // must line up.
                styleRow(row, preference.getEntryValues()[position].toString());
                return row;
            }
        };
        builder.setSingleChoiceItems(adapter, selectedIndex, (dialog, which) -> {
            selectedIndex = which;
            // Reporting BUTTON_POSITIVE makes the base dialog treat the dismissal as confirmed, so
            // onDialogClosed receives true.
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        // No OK button is shown, because the tap itself confirms.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        ListPreference preference = (ListPreference) getPreference();
        // Back, cancel or an outside touch closes without a positive click, so the stored value
        // stays as it was.
        if (positiveResult && selectedIndex >= 0) {
            String value = preference.getEntryValues()[selectedIndex].toString();
            // The preference's change listener can veto the value, and then it is not stored.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
