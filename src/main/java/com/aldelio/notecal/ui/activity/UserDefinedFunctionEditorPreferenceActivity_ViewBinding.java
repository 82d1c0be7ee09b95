/*
 * Connects the function editor's toolbar and stepper fields to views looked up by id, throwing if
 * either is missing, and nulls both on unbind; a repeated unbind only logs an error.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.stepstone.stepper.StepperLayout;

import unnamed.Logger3;

public class UserDefinedFunctionEditorPreferenceActivity_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorPreferenceActivity target;

  public UserDefinedFunctionEditorPreferenceActivity_ViewBinding(UserDefinedFunctionEditorPreferenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepper = Utils.castView(Utils.findRequiredView(source, R.id.stepper, "field 'stepper'"), R.id.stepper, "field 'stepper'", StepperLayout.class);
  }

  @Override
  public final void unbind() {
    // Copied to a local so the link to the activity is dropped before its fields are nulled.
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
