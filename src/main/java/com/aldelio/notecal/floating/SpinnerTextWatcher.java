/*
 * Keeps a folder spinner's icon in step with its text: after every edit, the spinner and its new
 * text are handed to FloatingCalculatorView.updateFolderIcon.
 */
package com.aldelio.notecal.floating;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldelio.notecal.ui.view.BetterSpinnerEx;

public final class SpinnerTextWatcher implements TextWatcher {

    public final BetterSpinnerEx spinner;

    /**
     * The calculator view argument is not stored; only the spinner is kept.
     */
    public SpinnerTextWatcher(FloatingCalculatorView calculatorView, BetterSpinnerEx spinner) {
        this.spinner = spinner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FloatingCalculatorView.updateFolderIcon(this.spinner, s);
    }

}
