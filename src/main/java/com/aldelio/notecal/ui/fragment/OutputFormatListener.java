package com.aldelio.notecal.ui.fragment;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

/**
 * A share format chosen in the share dialog: text (kind 0) enables the text options, PNG (kind 1)
 * disables them; the total stays enabled for both.
 */
public final class OutputFormatListener implements CompoundButton.OnCheckedChangeListener {
  public final ShareDialog dialog;
  public final AlertDialog alertDialog;
  public final int kind;

  public OutputFormatListener(ShareDialog dialog, AlertDialog alertDialog, int kind) {
    this.dialog = dialog;
    this.alertDialog = alertDialog;
    this.kind = kind;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (!isChecked) {
      return;
    }
    boolean text = kind == 0;
    dialog.checkIsFormatting.setEnabled(text);
    dialog.checkIsOutputAnswer.setEnabled(text);
    dialog.checkIsOutputTotal.setEnabled(true);
    dialog.checkIsOutputLineNo.setEnabled(text);
    dialog.textSeparator.setEnabled(text && dialog.checkIsOutputLineNo.isChecked());
    dialog.spinnerSeparator.setEnabled(text && dialog.checkIsOutputLineNo.isChecked());
  }
}
