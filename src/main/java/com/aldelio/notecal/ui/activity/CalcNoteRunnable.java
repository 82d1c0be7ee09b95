package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;


/**
 * Posted view step of the main screen (kind 1; the drawer's width is ActivityTask kind 0): asks for
 * the system keyboard once more, since from Android 11 the first request right after switching it
 * on may be dropped.
 */
public final class CalcNoteRunnable implements Runnable {
  public final CalcNoteActivity activity;
  public final int kind;

  public CalcNoteRunnable(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void run() {
    CalcNoteActivity activity = this.activity;
    try {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && activity.getCurrentFocus() != null) {
        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
      }
    } catch (Exception e) {
      // The keyboard is only asked for.
    }
  }
}
