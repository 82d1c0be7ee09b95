/*
 * Click handler that appends a grammar symbol to an EditText, moves the caret to the end and may
 * vibrate. The mode fixed at construction picks the symbol: modes 0 and 2 append the line
 * reference, while 1 and every other value append the decimal point.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class SymbolInsertListener implements View.OnClickListener {

    public final EditText editText;
    public final GrammarDefinition symbols;
    public final HapticsHelper feedback;
    public final int mode;

    public SymbolInsertListener(
            EditText editText,
            GrammarDefinition symbols,
            HapticsHelper feedback,
            int mode) {
        this.mode = mode;
        this.editText = editText;
        this.symbols = symbols;
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View v) {
        EditText target = this.editText;
        GrammarDefinition symbols = this.symbols;
        HapticsHelper feedback = this.feedback;
        int mode = this.mode;
        switch (mode) {
            case 0:
                // setText replaces the whole content and resets the caret, so setSelection with
                // the new length puts the caret after the appended symbol. With text 12 and a
                // one-character symbol, the caret lands at 3.
                target.setText(target.getText() + symbols.lineReference.getSymbol());
                target.setSelection(target.getText().length());
                // Vibration depends on the VIBRATE_ON_TOUCH preference, which is read on each
                // click, so a changed setting applies on the next tap.
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    feedback.vibrate();
                }
                return;
            case 1:
                target.setText(target.getText() + symbols.decimalPoint.getSymbol());
                target.setSelection(target.getText().length());
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    feedback.vibrate();
                }
                return;
            case 2:
                // Same steps as mode 0, also appending the line reference.
                target.setText(target.getText() + symbols.lineReference.getSymbol());
                target.setSelection(target.getText().length());
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    feedback.vibrate();
                }
                return;
            default:
                // Any mode other than 0, 1 or 2, including negative values, lands here and appends
                // the decimal point as mode 1 does.
                target.setText(target.getText() + symbols.decimalPoint.getSymbol());
                target.setSelection(target.getText().length());
                if (PreferenceStore.getBoolean(PreferenceKey.VIBRATE_ON_TOUCH)) {
                    feedback.vibrate();
                }
                return;
        }
    }
}
