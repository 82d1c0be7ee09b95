package com.aldelio.notecal.ui.activity;

import androidx.activity.OnBackPressedCallback;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

public final class BackPressCallback extends OnBackPressedCallback {
  public final int mode;
  public final LocalizationActivity activity;

  public BackPressCallback(LocalizationActivity activity, int mode) {
    super(false);
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void handleOnBackPressed() {
    final int mode = this.mode;
    final LocalizationActivity activity = this.activity;
    // Mode 0 is used with CalcNoteActivity. Any other mode expects
    // UserDefinedFunctionEditorPreferenceActivity, and a mismatch throws ClassCastException.
    switch (mode) {
      case 0:
        ((CalcNoteActivity) activity).drawerLayout.closeDrawers();
        break;

      default: {
        final UserDefinedFunctionEditorPreferenceActivity editorPreferenceActivity = (UserDefinedFunctionEditorPreferenceActivity) activity;
        // On the first step nothing happens here; on a later one the stepper goes back a step
        // (a blocking step decides itself).
        if (editorPreferenceActivity.stepper.getCurrentStepPosition() > 0) {
          editorPreferenceActivity.stepper.onBackClicked();
        }
      }
    }
  }
}
