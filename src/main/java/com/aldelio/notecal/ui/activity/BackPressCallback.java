package com.aldelio.notecal.ui.activity;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.aldelio.notecal.R;

import com.aldelio.notecal.ui.localization.LocalizationActivity;

import unnamed.ButtonActionAdapter2;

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
    // Mode 0 is used with CalcNoteActivity, 2 with the keypad editor, 3 with the action picker. Any
    // other mode expects
    // UserDefinedFunctionEditorPreferenceActivity, and a mismatch throws ClassCastException.
    switch (mode) {
      case 0:
        ((CalcNoteActivity) activity).drawerLayout.closeDrawers();
        break;

      case 2:
        // The keypad editor with unsaved changes asks before they are dropped.
        new AlertDialog.Builder(activity)
            .setMessage(R.string.dialog_message_confirm_discard_keypad_changes)
            .setPositiveButton(R.string.button_ok, (dialog, which) -> activity.finish())
            .setNegativeButton(R.string.button_cancel, null)
            .show();
        break;

      case 3: {
        // Back in the action picker's drill-down returns to the list before.
        final SelectButtonActionActivity selectActivity = (SelectButtonActionActivity) activity;
        selectActivity.navigationStack.pop();
        selectActivity.categoryPath.remove(selectActivity.categoryPath.size() - 1);
        selectActivity.pushAdapter((ButtonActionAdapter2) selectActivity.navigationStack.pop());
        break;
      }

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
