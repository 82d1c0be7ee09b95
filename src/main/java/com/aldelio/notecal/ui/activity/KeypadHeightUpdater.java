/*
 * Measures the soft keyboard's height from the root window insets, stores it as the keypad height,
 * and sizes the keypad view pager to match when automatic height is on. If the measured height is
 * not yet within the range EditorLayoutUtils accepts for the display, the runnable reposts itself
 * on the activity's handler every 100 ms until it is. Every kind runs the template editor branch,
 * so the activity must be a UserDefinedTemplateEditorPreferenceActivity.
 */
package com.aldelio.notecal.ui.activity;

import android.graphics.Insets;
import android.view.WindowInsets;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.ApiHelper;
import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * The template editor's keypad height, taken from the keyboard's insets once they settle (its main
 * screen case, 0, waits unchanged in KeypadHeightUpdaterOther).
 */
public final class KeypadHeightUpdater implements Runnable {
  public final int kind;
  public final LocalizationActivity activity;

  public KeypadHeightUpdater(LocalizationActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void run() {
    final int kind = this.kind;
    final LocalizationActivity activity = this.activity;
    switch (kind) {
      default:
        final UserDefinedTemplateEditorPreferenceActivity userDefinedTemplateEditorPreferenceActivity = (UserDefinedTemplateEditorPreferenceActivity) activity;
        try {
          // getRootWindowInsets is null while the view is detached; the resulting exception lands
          // in the catch below, which records it and ends the retries.
          int keypadHeightInPixels = ApiHelper.getInsetsBottom(userDefinedTemplateEditorPreferenceActivity.rootView.getRootWindowInsets().getInsets(WindowInsets.Type.ime()));
          int displayHeightInPixels = DisplayUtils2.getDisplayHeight(userDefinedTemplateEditorPreferenceActivity);
          if (EditorLayoutUtils.isWithinRange(userDefinedTemplateEditorPreferenceActivity, keypadHeightInPixels, displayHeightInPixels)) {
            Insets navigationBar = userDefinedTemplateEditorPreferenceActivity.rootView.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars());
            int storedKeypadHeight = PreferenceStore.getInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER);
            // The navigation bar inset is subtracted: an IME bottom of 900 px with a 48 px bar
            // stores 852.
            keypadHeightInPixels = keypadHeightInPixels - ApiHelper.getInsetsBottom(navigationBar);

            // Both keys are written whenever the measured height differs from the stored one.
            if ((storedKeypadHeight == 0) || (storedKeypadHeight != keypadHeightInPixels)) {
              PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT, keypadHeightInPixels);
              PreferenceStore.setInt(PreferenceKey.KEYPAD_HEIGHT_ANDROID11_HIGHER, keypadHeightInPixels);
            }

            boolean isKeypadHeightAuto = PreferenceStore.getBoolean(PreferenceKey.KEYBOARD_HEIGHT_AUTO);
            // With more than one keypad, the page indicator's height is taken out of the pager's
            // requested height, so pager and indicator together take the measured height.
            int keypadIndicatorHeight = (userDefinedTemplateEditorPreferenceActivity.keypadAdapter.keypadDefinitions.size() > 1)
                ? userDefinedTemplateEditorPreferenceActivity.viewPagerIndicator.getHeight()
                : 0;
            if (userDefinedTemplateEditorPreferenceActivity.isKeypadEnabled() && isKeypadHeightAuto) {
              if (userDefinedTemplateEditorPreferenceActivity.viewPager.getLayoutParams().height != keypadHeightInPixels) {
                EditorLayoutUtils.setKeypadRequestedHeight(keypadHeightInPixels - keypadIndicatorHeight,
                    userDefinedTemplateEditorPreferenceActivity.viewPager);
                userDefinedTemplateEditorPreferenceActivity.viewPager.requestLayout();
              }
            }
          } else {
            UserDefinedTemplateEditorPreferenceActivity.handler.postDelayed(this, 100);
          }
        } catch (Exception e) {
          CompatUtils.recordNonFatal(e);
        }
        break;
    }
  }
}
