/*
 * Sets the 25 view fields of the parameter step fragment, five per argument slot, by looking each
 * id up in the inflated root view and casting it to the field's type. unbind later sets the same
 * fields back to null.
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

import unnamed.Logger3;

public class UserDefinedFunctionEditorStepParametersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were set. It becomes null once unbind runs, which marks the binding
   * as cleared.
   */
  public UserDefinedFunctionEditorStepParametersFragment target;

  /**
   * Each lookup is required. If an id is missing from the layout, or the view has a different
   * type, ButterKnife throws, and the quoted field description appears in the exception message.
   * Binding therefore either fills all fields or stops at the first bad one.
   */
  public UserDefinedFunctionEditorStepParametersFragment_ViewBinding(UserDefinedFunctionEditorStepParametersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call. The lines below call
    // findRequiredView and castView separately, with the same result.
    target.textArg1 = Utils.findRequiredViewAsType(source, R.id.text_arg1, "field 'textArg1'", TextView.class);
    // The liner_arg ids are bound to the linearArg fields, so the layout ids must keep that
    // spelling.
    target.linearArg1 = Utils.castView(Utils.findRequiredView(source, R.id.liner_arg1, "field 'linearArg1'"), R.id.liner_arg1, "field 'linearArg1'", LinearLayout.class);
    target.textInputArgName1 = Utils.castView(Utils.findRequiredView(source, R.id.text_input_arg_name1, "field 'textInputArgName1'"), R.id.text_input_arg_name1, "field 'textInputArgName1'", TextInputLayout.class);
    target.editArgName1 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_name1, "field 'editArgName1'"), R.id.edit_arg_name1, "field 'editArgName1'", TextInputEditText.class);
    target.editArgDescription1 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_description1, "field 'editArgDescription1'"), R.id.edit_arg_description1, "field 'editArgDescription1'", EditText.class);
    target.textArg2 = Utils.castView(Utils.findRequiredView(source, R.id.text_arg2, "field 'textArg2'"), R.id.text_arg2, "field 'textArg2'", TextView.class);
    target.linearArg2 = Utils.castView(Utils.findRequiredView(source, R.id.liner_arg2, "field 'linearArg2'"), R.id.liner_arg2, "field 'linearArg2'", LinearLayout.class);
    target.textInputArgName2 = Utils.castView(Utils.findRequiredView(source, R.id.text_input_arg_name2, "field 'textInputArgName2'"), R.id.text_input_arg_name2, "field 'textInputArgName2'", TextInputLayout.class);
    target.editArgName2 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_name2, "field 'editArgName2'"), R.id.edit_arg_name2, "field 'editArgName2'", TextInputEditText.class);
    target.editArgDescription2 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_description2, "field 'editArgDescription2'"), R.id.edit_arg_description2, "field 'editArgDescription2'", EditText.class);
    target.textArg3 = Utils.castView(Utils.findRequiredView(source, R.id.text_arg3, "field 'textArg3'"), R.id.text_arg3, "field 'textArg3'", TextView.class);
    target.linearArg3 = Utils.castView(Utils.findRequiredView(source, R.id.liner_arg3, "field 'linearArg3'"), R.id.liner_arg3, "field 'linearArg3'", LinearLayout.class);
    target.textInputArgName3 = Utils.castView(Utils.findRequiredView(source, R.id.text_input_arg_name3, "field 'textInputArgName3'"), R.id.text_input_arg_name3, "field 'textInputArgName3'", TextInputLayout.class);
    target.editArgName3 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_name3, "field 'editArgName3'"), R.id.edit_arg_name3, "field 'editArgName3'", TextInputEditText.class);
    target.editArgDescription3 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_description3, "field 'editArgDescription3'"), R.id.edit_arg_description3, "field 'editArgDescription3'", EditText.class);
    target.textArg4 = Utils.castView(Utils.findRequiredView(source, R.id.text_arg4, "field 'textArg4'"), R.id.text_arg4, "field 'textArg4'", TextView.class);
    target.linearArg4 = Utils.castView(Utils.findRequiredView(source, R.id.liner_arg4, "field 'linearArg4'"), R.id.liner_arg4, "field 'linearArg4'", LinearLayout.class);
    target.textInputArgName4 = Utils.castView(Utils.findRequiredView(source, R.id.text_input_arg_name4, "field 'textInputArgName4'"), R.id.text_input_arg_name4, "field 'textInputArgName4'", TextInputLayout.class);
    target.editArgName4 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_name4, "field 'editArgName4'"), R.id.edit_arg_name4, "field 'editArgName4'", TextInputEditText.class);
    target.editArgDescription4 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_description4, "field 'editArgDescription4'"), R.id.edit_arg_description4, "field 'editArgDescription4'", EditText.class);
    target.textArg5 = Utils.castView(Utils.findRequiredView(source, R.id.text_arg5, "field 'textArg5'"), R.id.text_arg5, "field 'textArg5'", TextView.class);
    target.linearArg5 = Utils.castView(Utils.findRequiredView(source, R.id.liner_arg5, "field 'linearArg5'"), R.id.liner_arg5, "field 'linearArg5'", LinearLayout.class);
    target.textInputArgName5 = Utils.castView(Utils.findRequiredView(source, R.id.text_input_arg_name5, "field 'textInputArgName5'"), R.id.text_input_arg_name5, "field 'textInputArgName5'", TextInputLayout.class);
    target.editArgName5 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_name5, "field 'editArgName5'"), R.id.edit_arg_name5, "field 'editArgName5'", TextInputEditText.class);
    target.editArgDescription5 = Utils.castView(Utils.findRequiredView(source, R.id.edit_arg_description5, "field 'editArgDescription5'"), R.id.edit_arg_description5, "field 'editArgDescription5'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because the field is cleared before the views are
    // released.
    UserDefinedFunctionEditorStepParametersFragment target = this.target;
    if(target == null) {
      // A second call to unbind finds the target already null, so it only logs a warning and
      // changes nothing.
      Logger3.warning("Bindings already cleared.");
    } else {
      // Clearing the target before nulling the views makes any later unbind call take the warning
      // branch.
      this.target = null;

      // Every field set in the constructor is set back to null here. After this, the fragment's
      // single-view fields must not be used until bind runs again.
      target.textArg1 = null;
      target.linearArg1 = null;
      target.textInputArgName1 = null;
      target.editArgName1 = null;
      target.editArgDescription1 = null;
      target.textArg2 = null;
      target.linearArg2 = null;
      target.textInputArgName2 = null;
      target.editArgName2 = null;
      target.editArgDescription2 = null;
      target.textArg3 = null;
      target.linearArg3 = null;
      target.textInputArgName3 = null;
      target.editArgName3 = null;
      target.editArgDescription3 = null;
      target.textArg4 = null;
      target.linearArg4 = null;
      target.textInputArgName4 = null;
      target.editArgName4 = null;
      target.editArgDescription4 = null;
      target.textArg5 = null;
      target.linearArg5 = null;
      target.textInputArgName5 = null;
      target.editArgName5 = null;
      target.editArgDescription5 = null;
    }
  }
}
