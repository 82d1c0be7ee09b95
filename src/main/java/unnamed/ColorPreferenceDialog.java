package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference;

/**
 * Colour dialog: the colour is typed as #RRGGBB or #AARRGGBB and stored when OK is pressed. An
 * unreadable value leaves the colour unchanged.
 */
public class ColorPreferenceDialog extends PreferenceDialogFragmentCompat {
    public EditText editText;

    @Override
    protected View onCreateDialogView(Context context) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setText(String.format("#%08X", ((ColorPreference) getPreference()).getColor()));
        return editText;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (!positiveResult) return;
        ColorPreference preference = (ColorPreference) getPreference();
        try {
            int color = Color.parseColor(editText.getText().toString().trim());
            if (preference.callChangeListener(color)) preference.setColor(color);
        } catch (IllegalArgumentException ignore) {
        }
    }
}
