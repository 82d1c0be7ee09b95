package com.aldelio.notecal.ui.activity;

import android.util.SparseArray;

import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.stepstone.stepper.StepperLayout;

import unnamed.BackBlockingStep;
import unnamed.BackNavigationCallback;
import unnamed.BackPressHandler;
import unnamed.FragmentStepPagerAdapter;
import unnamed.StepPagerAdapter;
import unnamed.TestableFragment;
import unnamed.ToastMessage;
import unnamed.ValueHolder;

public final class BackPressCallback extends BackPressHandler {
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
        ((CalcNoteActivity) activity).drawerLayout.c();
        break;

      default: {
        final UserDefinedFunctionEditorPreferenceActivity editorPreferenceActivity = (UserDefinedFunctionEditorPreferenceActivity) activity;
        // On the first step nothing happens here.
        if (editorPreferenceActivity.stepper.getCurrentStepPosition() > 0) {
          final StepperLayout stepperLayout = editorPreferenceActivity.stepper;
          final StepPagerAdapter stepAdapter = stepperLayout.A;
          final int position = stepperLayout.E;
          final FragmentStepPagerAdapter pagerAdapter = (FragmentStepPagerAdapter) stepAdapter;
          // tag under which the pager adapter registered the fragment of the current step
          final String name = "android:switcher:2131297088:" + (long) position;
          final TestableFragment testableFragment = (TestableFragment) pagerAdapter.fragmentManager.E(name);
          final ToastMessage error;
          // The stored entry for the current step is read only when G is set; otherwise null is
          // written back for that position.
          if (stepperLayout.G) {
            final ValueHolder errorHolder = stepperLayout.B;
            final int currentStepPosition = stepperLayout.E;
            error = (ToastMessage) ((SparseArray) errorHolder.value).get(currentStepPosition);
          } else {
            error = null;
          }
          final ValueHolder errorHolder = stepperLayout.B;
          final int currentStepPosition = stepperLayout.E;
          ((SparseArray) errorHolder.value).put(currentStepPosition, error);
          BackNavigationCallback callback = new BackNavigationCallback(stepperLayout);
          // A step fragment implementing BackBlockingStep decides whether to go back through the
          // callback. Any other step goes back at once.
          if (testableFragment instanceof BackBlockingStep) {
            ((BackBlockingStep) testableFragment).handleBack(callback);
          } else {
            callback.goBack();
          }
        }
      }
    }
  }
}
