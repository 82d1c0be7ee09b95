/*
 * Binds the definition step's ten views by id in the constructor and clears them in unbind. Each
 * lookup uses ButterKnife's required-view helpers, so a missing view or one of the wrong type
 * fails at construction and names the field in the message. The fragment is held as target only
 * until the first unbind, which nulls every field it assigned.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ArgumentCountSpinner;
import unnamed.Logger3;

public class UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding implements Unbinder {
  public UserDefinedFunctionEditorStepDefinitionFragment target;

  public UserDefinedFunctionEditorStepDefinitionFragment_ViewBinding(UserDefinedFunctionEditorStepDefinitionFragment target, View source) {
    this.target = target;

    // Assignments follow the field order of the fragment, and the view lookups go through the
    // source view passed in.
    target.container = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'container'", LinearLayout.class);
    target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, "field 'textName'"),
        R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"),
        R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, "field 'editName'"),
        R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textDescription = Utils.castView(Utils.findRequiredView(source, R.id.text_description, "field 'textDescription'"),
        R.id.text_description, "field 'textDescription'", TextView.class);
    target.editDescription = Utils.castView(Utils.findRequiredView(source, R.id.edit_description, "field 'editDescription'"),
        R.id.edit_description, "field 'editDescription'", EditText.class);
    target.textArgumentCount = Utils.castView(Utils.findRequiredView(source, R.id.text_arguments_count, "field 'textArgumentCount'"),
        R.id.text_arguments_count, "field 'textArgumentCount'", TextView.class);
    target.spinnerArgumentCount = Utils.castView(Utils.findRequiredView(source, R.id.spinner_argument_count, "field 'spinnerArgumentCount'"),
        R.id.spinner_argument_count, "field 'spinnerArgumentCount'", ArgumentCountSpinner.class);
    target.textDescriptionReturnValue = Utils.castView(Utils.findRequiredView(source, R.id.text_description_return_value, "field 'textDescriptionReturnValue'"),
        R.id.text_description_return_value, "field 'textDescriptionReturnValue'", TextView.class);
    target.editDescriptionReturnValue = Utils.castView(Utils.findRequiredView(source, R.id.edit_description_return_value, "field 'editDescriptionReturnValue'"),
        R.id.edit_description_return_value, "field 'editDescriptionReturnValue'", EditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedFunctionEditorStepDefinitionFragment target = this.target;
    // A second unbind only reports through Logger3 and returns, leaving the fragment untouched.
    if (target == null) {
      Logger3.illegalState("Bindings already cleared.");
      return;
    }
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    // After this all ten view fields are null, which is why syncToFunction checks getView before
    // touching them.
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
