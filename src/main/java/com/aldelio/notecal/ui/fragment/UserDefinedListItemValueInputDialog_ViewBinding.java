/*
 * Binds the list item dialog's two text inputs and their layouts to its fields by resource ID, and
 * clears them again. The value input is looked up as optional and the other three are found and
 * then cast. unbind nulls all four fields once, and a second call logs an error.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class UserDefinedListItemValueInputDialog_ViewBinding implements Unbinder {
  public UserDefinedListItemValueInputDialog dialog;

  public UserDefinedListItemValueInputDialog_ViewBinding(UserDefinedListItemValueInputDialog dialog,
      View source) {
    this.dialog = dialog;

    // A missing value input leaves editValue null, while the other three are found and then cast.
    dialog.editValue = Utils.findOptionalViewAsType(source, R.id.edit_value, "field 'editValue'", ClearableEditText.class);
    View view;
    view = source.findViewById(R.id.text_input_value);
    dialog.textInputValue = Utils.castView(view, R.id.text_input_value, "field 'textInputValue'", TextInputLayout.class);
    view = source.findViewById(R.id.edit_description);
    dialog.editDescription = Utils.castView(view, R.id.edit_description, "field 'editDescription'", ClearableEditText.class);
    view = source.findViewById(R.id.text_input_description);
    dialog.textInputDescription = Utils.castView(view, R.id.text_input_description, "field 'textInputDescription'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    UserDefinedListItemValueInputDialog dialog = this.dialog;
    if (dialog == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      // Cleared first so that a repeated unbind takes the logging branch.
      this.dialog = null;
      dialog.editValue = null;
      dialog.textInputValue = null;
      dialog.editDescription = null;
      dialog.textInputDescription = null;
    }
  }
}
