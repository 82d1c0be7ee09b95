package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;
import unnamed.ViewFinder;

public class ResultsDialogItemEditPreferenceActivity_ViewBinding implements Unbinder {
  public ResultsDialogItemEditPreferenceActivity target;

  public ResultsDialogItemEditPreferenceActivity_ViewBinding(ResultsDialogItemEditPreferenceActivity target, View source) {
    this.target = target;

    target.container = ViewFinder.findRequiredViewAsType(source, R.id.relative_container, "field 'container'", RelativeLayout.class);
    target.linearContent = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'linearContent'", R.id.linear_content), R.id.linear_content, "field 'linearContent'", LinearLayout.class);
    target.toolbar = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'toolbar'", R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textTitle'", R.id.text_title), R.id.text_title, "field 'textTitle'", TextView.class);
    target.textInputTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textInputTitle'", R.id.text_input_title), R.id.text_input_title, "field 'textInputTitle'", TextInputLayout.class);
    target.editTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'editTitle'", R.id.edit_title), R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
    target.textExpression = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textExpression'", R.id.text_expression), R.id.text_expression, "field 'textExpression'", TextView.class);
    target.textInputExpression = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'textInputExpression'", R.id.text_input_expression), R.id.text_input_expression, "field 'textInputExpression'", TextInputLayout.class);
    target.editExpression = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'editExpression'", R.id.edit_expression), R.id.edit_expression, "field 'editExpression'", TextInputEditText.class);
  }

  @Override
  public final void unbind() {
    ResultsDialogItemEditPreferenceActivity target = this.target;
    if (target == null) {
      Logger3.log("Bindings already cleared.");
      return;
    }
    this.target = null;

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
