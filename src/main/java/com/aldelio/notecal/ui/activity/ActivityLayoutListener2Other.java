/*
 * Kind 0 lays out the main screen's page indicator on a global layout and then unregisters, so it
 * runs once; any other kind does nothing and stays registered.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.ConsentAdManager;
import unnamed.EditorLayoutUtils;

// The kinds of ActivityLayoutListener2 whose screens are not in the build yet (0), moved here unchanged; kept out of the build.
final class ActivityLayoutListener2Other implements ViewTreeObserver.OnGlobalLayoutListener {
  public final int kind;
  public final LocalizationActivity activity;


  public ActivityLayoutListener2Other(LocalizationActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout() {
    int kind = this.kind;
    LocalizationActivity host = this.activity;
    switch(kind) {
      case 0: {
        CalcNoteActivity activity = (CalcNoteActivity)host;
        Handler handler = CalcNoteActivity.uiHandler;
        activity.layoutPagerIndicator();
        // The removal goes through the indicator's observer, so this listener must have been added
        // there for it to take effect.
        activity.viewPagerIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        return;
      }
    }
  }
}
