/*
 * Binds the bug-report fragment's three label-and-input pairs (steps, expected, actual) from an
 * inflated view into its fields, and unbind() sets them back to null. The source view must contain
 * all six ids, and only the first unbind() call clears anything.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class FeedbackBugReportFragment_ViewBinding implements Unbinder {
  public FeedbackBugReportFragment target;

  public FeedbackBugReportFragment_ViewBinding(FeedbackBugReportFragment target, View source) {
    this.target = target;

    // Each lookup passes the field name as its description, so a missing id or a view of the wrong
    // type fails here with a message naming that field instead of leaving the field null.
    target.textInputSteps = Utils.findRequiredViewAsType(source, R.id.text_input_steps, "field 'textInputSteps'", TextInputLayout.class);
    target.editSteps = Utils.castView(Utils.findRequiredView(source, R.id.edit_steps, "field 'editSteps'"), R.id.edit_steps, "field 'editSteps'", EditText.class);
    target.textInputExpected = Utils.castView(Utils.findRequiredView(source, R.id.text_input_expected, "field 'textInputExpected'"), R.id.text_input_expected, "field 'textInputExpected'", TextInputLayout.class);
    target.editExpected = Utils.castView(Utils.findRequiredView(source, R.id.edit_expected, "field 'editExpected'"), R.id.edit_expected, "field 'editExpected'", EditText.class);
    target.textInputActual = Utils.castView(Utils.findRequiredView(source, R.id.text_input_actual, "field 'textInputActual'"), R.id.text_input_actual, "field 'textInputActual'", TextInputLayout.class);
    target.editActual = Utils.castView(Utils.findRequiredView(source, R.id.edit_actual, "field 'editActual'"), R.id.edit_actual, "field 'editActual'", EditText.class);
  }

  @Override
  public final void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared, so
    // a second unbind() reaches the null branch, logs and returns.
    FeedbackBugReportFragment target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.textInputSteps = null;
    target.editSteps = null;
    target.textInputExpected = null;
    target.editExpected = null;
    target.textInputActual = null;
    target.editActual = null;
  }
}
