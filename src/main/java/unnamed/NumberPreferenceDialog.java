/*
 * Shows a NumberPicker for a NumberPreference and writes the picked number back:
 * onCreateDialogView builds the picker from the preference's bounds and current value, and
 * onDialogClosed reads that same picker, so it must be created before the dialog closes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;

/**
 * Number dialog: a NumberPicker between the preference's bounds; OK stores the number.
 */
public class NumberPreferenceDialog extends PreferenceDialogFragmentCompat {
    public NumberPicker picker;

    @Override
    protected View onCreateDialogView(Context context) {
        NumberPreference preference = (NumberPreference) getPreference();
        picker = new NumberPicker(context);
        picker.setMinValue(preference.minValue);
        picker.setMaxValue(preference.maxValue);
        picker.setValue(preference.getValue());
        return picker;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        NumberPreference preference = (NumberPreference) getPreference();
        // The number is stored only on OK and only when the preference's change listener accepts
        // it.
        if (positiveResult && preference.callChangeListener(picker.getValue())) {
            preference.setValue(picker.getValue());
        }
    }
}
