package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the share dialog is laid out, the separator's drop-down takes the width of the dialog's
 * content, and the listener removes itself.
 */
public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final ShareDialog dialog;
  public final AlertDialog alertDialog;
  public final View view;

  public DialogLayoutListener(ShareDialog dialog, AlertDialog alertDialog, View view) {
    this.dialog = dialog;
    this.alertDialog = alertDialog;
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    dialog.spinnerSeparator.setDropDownWidth(view.getWidth());
  }
}
