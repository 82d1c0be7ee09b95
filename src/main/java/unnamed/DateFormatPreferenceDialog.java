/*
 * Handles the closing of the date format list. Any choice other than CUSTOM goes to the parent's
 * close handling. CUSTOM opens a text field filled with the stored custom pattern. The pattern is
 * tried on the current date, and only when SimpleDateFormat accepts it is it stored and the list
 * value set to CUSTOM.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.aldelio.notecal.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date format list dialog. Choosing CUSTOM asks for a
 * SimpleDateFormat pattern, kept under COMPUTATION_DATE_FORMAT_CUSTOM.
 */
public class DateFormatPreferenceDialog extends StyledListPreferenceDialog {
    @Override
    public final void onDialogClosed(boolean positiveResult) {
        final ListPreference preference = (ListPreference) getPreference();
        if (!positiveResult || selectedIndex < 0) return;
        final String value = preference.getEntryValues()[selectedIndex].toString();
        if (!"CUSTOM".equals(value)) {
            // Passes true because positiveResult was already checked above.
            super.onDialogClosed(true);
            return;
        }
        final EditText input = new EditText(preference.getContext());
        input.setText(PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM));
        new AlertDialog.Builder(preference.getContext())
                .setTitle(R.string.preference_title_computation_date_format_custom)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String pattern = input.getText().toString();
                    try {
                        // Building the formatter rejects an illegal pattern here. For example,
                        // "yyyy-MM-dd" passes, while an unquoted letter with no meaning, such as
                        // "q", throws IllegalArgumentException.
                        new SimpleDateFormat(pattern).format(new Date());
                    } catch (IllegalArgumentException e) {
                        ToastUtils.showToast(preference.getContext(), R.string.toast_invalid_date_format);
                        return;
                    }
                    // The pattern is stored before the change listener runs, so it is kept even
                    // when the listener refuses CUSTOM.
                    PreferenceStore.put(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM, pattern);
                    if (preference.callChangeListener(value)) preference.setValue(value);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
