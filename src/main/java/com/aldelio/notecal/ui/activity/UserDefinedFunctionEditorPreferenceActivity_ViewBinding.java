package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.stepstone.stepper.StepperLayout;

import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Binds the toolbar and stepper into the function editor.
 */
public class UserDefinedFunctionEditorPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorPreferenceActivity target;

  public UserDefinedFunctionEditorPreferenceActivity_ViewBinding(UserDefinedFunctionEditorPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepper = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'stepper'", R.id.stepper), R.id.stepper, "field 'stepper'", StepperLayout.class);
  }

  @Override
  public final void unbind() {
    // Clearing the target first makes a repeated unbind() log an error instead of throwing.
    UserDefinedFunctionEditorPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      this.target = null;

      target.toolbar = null;
      target.stepper = null;
    }
  }
}
