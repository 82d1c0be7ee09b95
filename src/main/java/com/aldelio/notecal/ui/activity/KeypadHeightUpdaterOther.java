/*
 * Measures the system keyboard's height from the window insets and uses it as the app keypad's
 * height. Once the measured height is within range, it is stored without the navigation bar; with
 * the keypad on in auto-height mode, the pager is then resized and a follow-up task is posted.
 * Until the height is in range, the runnable posts itself again every 100 ms.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.Insets;
import android.view.WindowInsets;

import unnamed.ApiHelper;
import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

// The main screen's case of KeypadHeightUpdater, moved out unchanged and kept out of the build:
// CalcNoteActivity has no keypadAdapter.pages, ActivityTask or handler under these names.
final class KeypadHeightUpdaterOther implements Runnable {
  public int kind;
  public Object activity;

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        final CalcNoteActivity calcNoteActivity = (CalcNoteActivity) activity;
        try {
          int keypadHeightInPixels = ApiHelper.getInsetsBottom(calcNoteActivity.rootView.getRootWindowInsets().getInsets(WindowInsets.Type.ime()));
          int displayHeightInPixels = DisplayUtils2.getDisplayHeight(calcNoteActivity);
          if (EditorLayoutUtils.isWithinRange(calcNoteActivity, keypadHeightInPixels, displayHeightInPixels)) {
            Insets navigationBar = calcNoteActivity.rootView.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars());
            int storedKeypadHeight = PreferenceStore.getInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER);
            // The navigation bar's bottom inset is taken off, so an IME inset of 900 px over a 48
            // px bar stores 852.
            keypadHeightInPixels = keypadHeightInPixels - ApiHelper.getInsetsBottom(navigationBar);

            boolean needRecalculate = PreferenceStore.getBoolean(PreferenceKey.KEYPAD_HEIGHT_NEED_RECALCULATE);
            // Stored heights are not replaced in multi-window mode. Otherwise they are written
            // when a recalculation is flagged, when nothing is stored yet or when the measurement
            // changed, and the flag is cleared.
            if (!calcNoteActivity.isInMultiWindowMode() &&
                (needRecalculate || (storedKeypadHeight == 0) || (storedKeypadHeight != keypadHeightInPixels))) {
              PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT, keypadHeightInPixels);
              PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER, keypadHeightInPixels);
              PreferenceStore.setBoolean(PreferenceKey.KEYPAD_HEIGHT_NEED_RECALCULATE, false);
            }

            boolean isKeypadHeightAuto = PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO);
            // The indicator's height is reserved only when there is more than one keypad page.
            int keypadIndicatorHeight = (calcNoteActivity.keypadAdapter.pages.size() > 1) ? calcNoteActivity.viewPagerIndicator.getHeight() : 0;
            if (calcNoteActivity.isKeypadEnabled() && isKeypadHeightAuto) {
              // Resizing only when the pager's requested height differs from the measured one
              // avoids a layout pass on every run.
              if (calcNoteActivity.viewPager.getLayoutParams().height != keypadHeightInPixels) {
                EditorLayoutUtils.setKeypadRequestedHeight(keypadHeightInPixels - keypadIndicatorHeight,
                    calcNoteActivity.viewPager);
                calcNoteActivity.viewPager.requestLayout();

                CalcNoteActivity.handler.postDelayed(new ActivityTask(this, 3), 10L);
              }
            }
          } else {
            CalcNoteActivity.handler.postDelayed(this, 100);
          }
        } catch (Exception e) {
          CompatUtils.recordNonFatal(e);
        }
        break;

    }
  }
}
