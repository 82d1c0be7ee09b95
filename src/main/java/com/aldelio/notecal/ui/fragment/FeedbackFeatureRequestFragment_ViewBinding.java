/*
 * Binds the feature-request fragment's message label and input from the inflated layout, and
 * clears both again on unbind().
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class FeedbackFeatureRequestFragment_ViewBinding implements Unbinder {
  public FeedbackFeatureRequestFragment target;

  public FeedbackFeatureRequestFragment_ViewBinding(FeedbackFeatureRequestFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id, or with a view of another type,
    // fails here with the field name in the message.
    target.textInputFeedbackMessage = Utils.findRequiredViewAsType(source, R.id.text_input_feedback_message, "field 'textInputFeedbackMessage'", TextInputLayout.class);
    target.editFeedbackMessage = Utils.castView(Utils.findRequiredView(source, R.id.edit_feedback_message, "field 'editFeedbackMessage'"), R.id.edit_feedback_message, "field 'editFeedbackMessage'", EditText.class);
  }

  @Override
  public final void unbind() {
    // this.target is nulled before the fields are cleared, so a repeat call logs and returns
    // without touching the fragment.
    FeedbackFeatureRequestFragment target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.textInputFeedbackMessage = null;
    target.editFeedbackMessage = null;
  }
}
