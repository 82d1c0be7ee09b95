/*
 * Assigns and later nulls the five view fields of PlaceholderSettingDialog; ButterKnife.bind in
 * onCreateDialog creates it and the dialog keeps it as its unbinder.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class PlaceholderSettingDialog_ViewBinding implements Unbinder {
  public PlaceholderSettingDialog target;

  public PlaceholderSettingDialog_ViewBinding(PlaceholderSettingDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all five views, including the values views that may later be hidden.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", ClearableEditText.class);
    // findRequiredView followed by castView does the same check as findRequiredViewAsType, in two
    // steps.
    target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'", TextInputLayout.class);
    target.textValues = Utils.castView(Utils.findRequiredView(source, R.id.text_values, "field 'textValues'"), R.id.text_values, "field 'textValues'", TextView.class);
    target.editValues = Utils.castView(Utils.findRequiredView(source, R.id.edit_values, "field 'editValues'"), R.id.edit_values, "field 'editValues'", ClearableEditText.class);
    target.textInputValues = Utils.castView(Utils.findRequiredView(source, R.id.text_input_values, "field 'textInputValues'"), R.id.text_input_values, "field 'textInputValues'", TextInputLayout.class);
  }

  @Override
  public final void unbind() {
    final PlaceholderSettingDialog target = this.target;
    if (target == null) {
      Logger3.warn("Bindings already cleared.");
      return;
    }

    // Clearing target first means a repeated call logs a warning and returns before it touches any
    // field.
    this.target = null;

    target.editName = null;
    target.textInputName = null;
    target.textValues = null;
    target.editValues = null;
    target.textInputValues = null;
  }
}
