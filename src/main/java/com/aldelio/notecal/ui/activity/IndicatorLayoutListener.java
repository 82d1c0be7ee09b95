package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

/** Applies the manual keypad height once the page indicator has been measured (kind 0). */
public final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CalcNoteActivity activity;
  public final int kind;

  public IndicatorLayoutListener(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onGlobalLayout() {
    if (activity.viewPagerIndicator.getWidth() == 0) {
      return;
    }
    activity.viewPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    activity.adjustKeypadHeight();
  }
}
