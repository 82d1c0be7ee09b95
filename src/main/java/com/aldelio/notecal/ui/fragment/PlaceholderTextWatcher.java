package com.aldelio.notecal.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

/**
 * Typing into the placeholder setting dialog clears the error of the field typed into: mode 0 the
 * name, mode 1 the values.
 */
public final class PlaceholderTextWatcher implements TextWatcher {
  public final PlaceholderSettingDialog dialog;
  public final AlertDialog alertDialog;
  public final int mode;

  public PlaceholderTextWatcher(PlaceholderSettingDialog dialog, AlertDialog alertDialog, int mode) {
    this.dialog = dialog;
    this.alertDialog = alertDialog;
    this.mode = mode;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (this.mode == 0) {
      this.dialog.textInputName.setError(null);
    } else {
      this.dialog.textInputValues.setError(null);
    }
  }
}
