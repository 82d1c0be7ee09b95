package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// NoteCursorLoader's activity-result role for KeypadEditorPreferenceActivity, moved unchanged out
// of the build until the keypad editor compiles.
final class NoteCursorLoaderOther implements ActivityResultCallback<ActivityResult> {
  @Override
  public void onActivityResult(ActivityResult result) {
    KeypadEditorPreferenceActivity activity = (KeypadEditorPreferenceActivity) this.target;
    int resultCode = result.getResultCode();
    Intent data = result.getData();
    if (resultCode == Activity.RESULT_OK) {
      // A missing view id falls back to 0, which matches no case. Then only the redraw and
      // save-state refresh below run.
      final int viewId = data.getIntExtra(SelectButtonActionActivity.EXTRA_VIEW_ID, 0);
      final ButtonAction action = data.getParcelableExtra(SelectButtonActionActivity.EXTRA_BUTTON_ACTION);
      final int[] pos = KeypadEditorPreferenceActivity.findButtonPosition(activity.selectedButton);
      // The first element of pos selects the button array and the second indexes into it.
      final ButtonDefinition buttonDefinition = activity.editingDefinition.getKeypadButtonDefinitions(pos[0])[pos[1]];
      // Each case keeps three copies in step: the preference widget, the definition being edited,
      // and the button on screen.
      switch (viewId) {
        case R.id.preference_button_main:
          activity.preferenceButtonMain.setButtonAction(action);
          buttonDefinition.setMainAction(action);
          activity.selectedButton.setButtonMain(action);
          break;

        case R.id.preference_button_sub1:
          activity.preferenceButtonSub1.setButtonAction(action);
          buttonDefinition.setSubAction1(action);
          activity.selectedButton.setButtonSub1(action);
          break;

        case R.id.preference_button_sub2:
          activity.preferenceButtonSub2.setButtonAction(action);
          buttonDefinition.setSubAction2(action);
          activity.selectedButton.setButtonSub2(action);
          break;

        default:
          break;
      }
      activity.selectedButton.invalidate();
      activity.updateSaveEnabled();
    }
  }
}
