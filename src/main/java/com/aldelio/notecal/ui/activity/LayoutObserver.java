package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;
import android.view.ViewTreeObserver;

/**
 * Waits for a view's first layout, then removes itself. Built with the preferences, it restores
 * the saved caret and scroll position once the editor has been measured (it is 0 x 0 right after a
 * restart); built with the holder (kinds 0 and 1), it loads the banner once the ad container has
 * its size.
 */
public final class LayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
  public final CalcNoteActivity activity;
  public final SharedPreferences preferences;
  public final ActivityHolder holder;
  public final int kind;

  public LayoutObserver(CalcNoteActivity activity, SharedPreferences preferences) {
    this.activity = activity;
    this.preferences = preferences;
    this.holder = null;
    this.kind = -1;
  }

  public LayoutObserver(ActivityHolder holder, CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.preferences = null;
    this.holder = holder;
    this.kind = kind;
  }

  @Override
  public void onGlobalLayout() {
    CalcNoteActivity activity = this.activity;
    if (holder != null) {
      activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      holder.loadAds();
      return;
    }
    if (activity.editFormulas.getWidth() == 0 && activity.editFormulas.getHeight() == 0) {
      return;
    }
    activity.editFormulas.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    try {
      activity.editFormulas.setSelection(Math.min(preferences.getInt("formulas_cursor", 0), activity.editFormulas.length()));
      activity.scrollView.scrollTo(0, preferences.getInt("scroll_position", 0));
    } catch (Exception e) {
      // ignore
    }
  }
}
