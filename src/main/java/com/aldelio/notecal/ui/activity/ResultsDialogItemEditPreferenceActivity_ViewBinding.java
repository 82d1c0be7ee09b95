/*
 * Fills the editor activity's view fields from its layout and clears them again. The constructor
 * finds each of the nine required views by id under source, casts it to the field's type and
 * assigns it, throwing if an id is absent. unbind nulls the same nine fields. No listeners are
 * set, so unlike a binder with click handlers this one keeps no view references of its own, only
 * the target.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class ResultsDialogItemEditPreferenceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which marks the binding as released.
   */
  public ResultsDialogItemEditPreferenceActivity target;

  public ResultsDialogItemEditPreferenceActivity_ViewBinding(ResultsDialogItemEditPreferenceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does in one call the lookup and cast that the lines below spell out
    // as findRequiredView plus castView.
    target.container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'container'", RelativeLayout.class);
    target.linearContent = Utils.castView(Utils.findRequiredView(source, R.id.linear_content, "field 'linearContent'"), R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'", TextView.class);
    target.textInputTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_input_title, "field 'textInputTitle'"), R.id.text_input_title, "field 'textInputTitle'", TextInputLayout.class);
    target.editTitle = Utils.castView(Utils.findRequiredView(source, R.id.edit_title, "field 'editTitle'"), R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
    target.textExpression = Utils.castView(Utils.findRequiredView(source, R.id.text_expression, "field 'textExpression'"), R.id.text_expression, "field 'textExpression'", TextView.class);
    target.textInputExpression = Utils.castView(Utils.findRequiredView(source, R.id.text_input_expression, "field 'textInputExpression'"), R.id.text_input_expression, "field 'textInputExpression'", TextInputLayout.class);
    target.editExpression = Utils.castView(Utils.findRequiredView(source, R.id.edit_expression, "field 'editExpression'"), R.id.edit_expression, "field 'editExpression'", TextInputEditText.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemEditPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.log("Bindings already cleared.");
      return;
    }
    // Nulled before the fields are cleared, so a second unbind only logs at the guard above.
    this.target = null;

    // Releasing these references lets the old view tree be collected while the activity object is
    // still reachable.
    target.container = null;
    target.linearContent = null;
    target.toolbar = null;
    target.textTitle = null;
    target.textInputTitle = null;
    target.editTitle = null;
    target.textExpression = null;
    target.textInputExpression = null;
    target.editExpression = null;
  }
}
