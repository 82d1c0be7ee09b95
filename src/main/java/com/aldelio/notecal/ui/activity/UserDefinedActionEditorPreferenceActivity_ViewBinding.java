/*
 * Fills the editor activity's view fields from an inflated hierarchy and clears them again. The
 * constructor finds each id under source and casts it to the field's type. Every lookup is
 * required, so a missing view or a wrong type fails when binding happens. unbind nulls each field
 * and the stored target; a second call only logs and returns.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.UserDefinedActionValueEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class UserDefinedActionEditorPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  public UserDefinedActionEditorPreferenceActivity target;

  public UserDefinedActionEditorPreferenceActivity_ViewBinding(UserDefinedActionEditorPreferenceActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the failure message if the view is missing or of
    // the wrong type.
    target.container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'container'", RelativeLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, 
    "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, 
    "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
    target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, 
    "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, 
    "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.textValue = Utils.castView(Utils.findRequiredView(source, R.id.text_value, 
    "field 'textValue'"), R.id.text_value, "field 'textValue'", TextView.class);
    target.textInputValue = Utils.castView(Utils.findRequiredView(source, R.id.text_input_value, 
    "field 'textInputValue'"), R.id.text_input_value, "field 'textInputValue'", TextInputLayout.class);
    target.editValue = Utils.castView(Utils.findRequiredView(source, R.id.edit_value, 
    "field 'editValue'"), R.id.edit_value, "field 'editValue'", UserDefinedActionValueEditText.class);
  }

  @Override
  public final void unbind() {
    UserDefinedActionEditorPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.verbose("Bindings already cleared.");
      return;
    }

    // The target is cleared before the fields, so any repeated unbind takes the early return
    // above.
    this.target = null;

    target.container = null;
    target.toolbar = null;
    target.textName = null;
    target.textInputName = null;
    target.editName = null;
    target.textValue = null;
    target.textInputValue = null;
    target.editValue = null;
  }
}
