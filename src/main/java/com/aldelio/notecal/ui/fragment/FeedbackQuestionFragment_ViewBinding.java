/*
 * Binds the question fragment's message label and input from the inflated view, and sets them back
 * to null on unbind().
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;

public class FeedbackQuestionFragment_ViewBinding implements Unbinder {
  public FeedbackQuestionFragment target;

  public FeedbackQuestionFragment_ViewBinding(FeedbackQuestionFragment target, View source) {
    this.target = target;

    // The required lookups fail with the quoted field name when an id is absent or the view has
    // another type, so the fields are never left null after construction.
    target.textInputFeedbackMessage = Utils.findRequiredViewAsType(source, R.id.text_input_feedback_message, "field 'textInputFeedbackMessage'", TextInputLayout.class);
    target.editFeedbackMessage = Utils.castView(Utils.findRequiredView(source, R.id.edit_feedback_message, "field 'editFeedbackMessage'"), R.id.edit_feedback_message, "field 'editFeedbackMessage'", EditText.class);
  }

  @Override
  public final void unbind() {
    // Nulling this.target first makes unbinding one-shot; a later call only logs.
    FeedbackQuestionFragment target = this.target;
    if (target == null) {
      Logger3.error("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.textInputFeedbackMessage = null;
    target.editFeedbackMessage = null;
  }
}
