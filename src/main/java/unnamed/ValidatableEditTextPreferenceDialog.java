package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import android.widget.EditText;

/**
 * Text dialog whose OK button goes through ClickHandler's validation: the dialog closes and the
 * text is stored only when the input is valid, otherwise the error shows under the field.
 */
public class ValidatableEditTextPreferenceDialog extends EditTextPreferenceDialogFragmentCompat {
    public EditText editText;

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        editText = view.findViewById(android.R.id.edit);
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(15, new TargetHolder(this), dialog));
    }
}
