package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ArgumentCountSpinner;
import unnamed.Logger3;
import unnamed.ViewFinder;

/**
 * Binds the ten view fields of the definition step to views found by id in the inflated layout.
 * Each lookup passes the field's name along with its id.
 */
public class UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorStepDefinitionFragment target;

  public UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding(UserDefinedFunctionEditorStepDefinitionFragment target, View source) {
    this.target = target;

    // container uses the single typed lookup. The other fields are found first and then cast to
    // their declared type.
    target.container = ViewFinder.findRequiredViewAsType(source, R.id.linear_container, "field 'container'", LinearLayout.class);
    target.textName = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textName'", R.id.text_name),
        R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textInputName'", R.id.text_input_name),
        R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'editName'", R.id.edit_name),
        R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textDescription = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textDescription'", R.id.text_description),
        R.id.text_description, "field 'textDescription'", TextView.class);
    target.editDescription = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'editDescription'", R.id.edit_description),
        R.id.edit_description, "field 'editDescription'", EditText.class);
    target.textArgumentCount = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textArgumentCount'", R.id.text_arguments_count),
        R.id.text_arguments_count, "field 'textArgumentCount'", TextView.class);
    target.spinnerArgumentCount = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'spinnerArgumentCount'", R.id.spinner_argument_count),
        R.id.spinner_argument_count, "field 'spinnerArgumentCount'", ArgumentCountSpinner.class);
    target.textDescriptionReturnValue = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textDescriptionReturnValue'", R.id.text_description_return_value),
        R.id.text_description_return_value, "field 'textDescriptionReturnValue'", TextView.class);
    target.editDescriptionReturnValue = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'editDescriptionReturnValue'", R.id.edit_description_return_value),
        R.id.edit_description_return_value, "field 'editDescriptionReturnValue'", EditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionEditorStepDefinitionFragment target = this.target;
    // Unbinding twice is reported through Errors.illegalState and clears nothing.
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // The target is dropped first, so a repeated call takes the branch above.
    this.target = null;

    // Every bound field is nulled, so the fragment holds no view from the destroyed hierarchy. The
    // fragment calls this from onDestroyView.
    target.container = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.textDescription = null;
    target.editDescription = null;
    target.textArgumentCount = null;
    target.spinnerArgumentCount = null;
    target.textDescriptionReturnValue = null;
    target.editDescriptionReturnValue = null;
  }
}
