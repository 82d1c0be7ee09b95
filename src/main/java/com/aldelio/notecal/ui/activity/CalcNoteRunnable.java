package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import unnamed.DisplayUtils2;

/**
 * Posted view steps of the main screen: kind 0 sizes the drawer to 90 % of the screen width, at
 * most 310 dp; kind 1 asks for the system keyboard once more, since from Android 11 the first
 * request right after switching it on may be dropped.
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
    if (kind == 0) {
      Point size = DisplayUtils2.getDisplaySize(activity.getWindowManager().getDefaultDisplay());
      ViewGroup.LayoutParams params = activity.drawerMenuLayout.getLayoutParams();
      params.width = Math.min((int) (size.x * 0.9), DisplayUtils2.dpToPx(activity, 310.0f));
      activity.drawerMenuLayout.setLayoutParams(params);
      return;
    }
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
