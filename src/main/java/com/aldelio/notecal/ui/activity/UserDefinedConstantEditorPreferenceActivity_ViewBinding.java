/*
 * Connects the constant editor's bound fields to views in a given layout tree and later
 * disconnects them. The constructor looks up each view by id and casts it to the field's type, so
 * a layout lacking any of them fails when binding rather than later. unbind drops the held
 * activity first and then nulls every view field; a second call only logs an error.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class UserDefinedConstantEditorPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public UserDefinedConstantEditorPreferenceActivity target;

  public UserDefinedConstantEditorPreferenceActivity_ViewBinding(UserDefinedConstantEditorPreferenceActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is missing, and castView
    // throws if the view has another type.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'container'", RelativeLayout.class);
    target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textValue = Utils.castView(Utils.findRequiredView(source, R.id.text_value, "field 'textValue'"), R.id.text_value, "field 'textValue'", TextView.class);
    target.textInputValue = Utils.castView(Utils.findRequiredView(source, R.id.text_input_value, "field 'textInputValue'"), R.id.text_input_value, "field 'textInputValue'", TextInputLayout.class);
    target.editValue = Utils.castView(Utils.findRequiredView(source, R.id.edit_value, "field 'editValue'"), R.id.edit_value, "field 'editValue'", TextInputEditText.class);
  }

  @Override
  public final void unbind() {
    // Read into a local so the field can be cleared before the activity's view fields are nulled.
    UserDefinedConstantEditorPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      this.target = null;

      target.toolbar = null;
      target.container = null;
      target.textName = null;
      target.textInputName = null;
      target.editName = null;
      target.textValue = null;
      target.textInputValue = null;
      target.editValue = null;
    }
  }
}
