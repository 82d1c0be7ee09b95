/*
 * Handles clicks on the currency converter pad's controls, using a numeric action code fixed at
 * construction. Code 0 opens a popup numeric pad seeded with the value field's current text. Code
 * 1 forwards a backspace command to the hosting context, and any other code forwards a return
 * command to it.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import com.aldelio.notecal.model.StaticButtonAction;

import unnamed.PopupNumericPadFragment;
import unnamed.PadButtonListener;

public final class CurrencyConverterPadClickListener implements View.OnClickListener {

  public final int action;
  public final CurrencyConverterPadFragment fragment;

  public CurrencyConverterPadClickListener(CurrencyConverterPadFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    int action = this.action;
    CurrencyConverterPadFragment fragment = this.fragment;

    // Codes 1 and other values cast the fragment's context to PadButtonListener without a check,
    // so a host that is not one throws ClassCastException. Code 0 needs only the child fragment
    // manager.
    switch (action) {
      case 0 /* open numeric pad */:
        final String value = fragment.editValue.getText().toString();
        PopupNumericPadFragment.showNumericPad(fragment.getChildFragmentManager(), value);
        break;
      case 1 /* backspace */:
        ((PadButtonListener)fragment.getContext()).onClickButton(fragment.imageBackspace, StaticButtonAction.COMMAND_BACKSPACE);
        break;
      default /* return */:
        ((PadButtonListener)fragment.getContext()).onClickButton(fragment.imageReturn, StaticButtonAction.COMMAND_RETURN);
        break;
    }
  }
}
