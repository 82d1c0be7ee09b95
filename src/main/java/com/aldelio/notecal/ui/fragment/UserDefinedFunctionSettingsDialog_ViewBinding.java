/*
 * Binds the settings dialog's link texts and checkboxes to its fields by resource ID, and clears
 * them again. No listeners are installed here, so unbind only nulls the five fields. A second
 * unbind logs an error and does nothing else.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;

import unnamed.Logger3;

public class UserDefinedFunctionSettingsDialog_ViewBinding implements Unbinder {
  public UserDefinedFunctionSettingsDialog dialog;

  public UserDefinedFunctionSettingsDialog_ViewBinding(UserDefinedFunctionSettingsDialog dialog,
      View source) {
    this.dialog = dialog;

    // Only the first link text is looked up as optional. The checkboxes and the other texts are
    // found and then cast.
    dialog.textRhino = Utils.findOptionalViewAsType(source, R.id.text_rhino, "field 'textRhino'", TextView.class);
    View view;
    view = source.findViewById(R.id.check_use_moment);
    dialog.checkUseMoment = Utils.castView(view, R.id.check_use_moment, "field 'checkUseMoment'", CheckBox.class);
    view = source.findViewById(R.id.text_moment);
    dialog.textMoment = Utils.castView(view, R.id.text_moment, "field 'textMoment'", TextView.class);
    view = source.findViewById(R.id.check_use_underscore);
    dialog.checkUseUnderscore = Utils.castView(view, R.id.check_use_underscore, "field 'checkUseUnderscore'", CheckBox.class);
    view = source.findViewById(R.id.text_underscore);
    dialog.textUnderscore = Utils.castView(view, R.id.text_underscore, "field 'textUnderscore'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDefinedFunctionSettingsDialog dialog = this.dialog;
    if (dialog == null) {
      Logger3.error("Bindings already cleared.");
    } else {
      // Cleared first so that a repeated call takes the logging branch.
      this.dialog = null;
      dialog.textRhino = null;
      dialog.checkUseMoment = null;
      dialog.textMoment = null;
      dialog.checkUseUnderscore = null;
      dialog.textUnderscore = null;
    }
  }
}
