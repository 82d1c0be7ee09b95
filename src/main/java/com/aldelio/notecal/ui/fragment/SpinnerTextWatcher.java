package com.aldelio.notecal.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.Currency;

/**
 * The currency converter pad's currency changed: the results are recomputed from it. Text that
 * names no currency leaves them as they are.
 */
public final class SpinnerTextWatcher implements TextWatcher {
    public final CurrencyConverterPadFragment fragment;

    public SpinnerTextWatcher(CurrencyConverterPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.fragment.resultsAdapter == null) {
            return;
        }
        try {
            this.fragment.resultsAdapter.setBaseCurrency(Currency.valueOf(s.toString()));
        } catch (IllegalArgumentException e) {
            // not a currency name
        }
    }
}
