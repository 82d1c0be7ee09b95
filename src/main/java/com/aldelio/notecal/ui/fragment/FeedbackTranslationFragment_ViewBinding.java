/*
 * Wires the fragment's six bound views from the given root view and attaches a
 * FeedbackClickListener, built with the fragment and the value 1, to the incorrect-translation
 * field. unbind undoes this: it nulls the fragment's fields, detaches that listener and drops the
 * stored view, and a second call takes the "Bindings already cleared." branch.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.ErrorUtils;
import unnamed.FeedbackClickListener;
import unnamed.ViewBindingUtils;

public class FeedbackTranslationFragment_ViewBinding implements Unbinder {
  public FeedbackTranslationFragment target;

  /**
   * Kept here because unbind nulls the fragment's own field before it removes the click listener.
   */
  public View incorrectTranslationView;

  public FeedbackTranslationFragment_ViewBinding(final FeedbackTranslationFragment target, View source) {
    this.target = target;

    target.textInputIncorrectTranslation = ViewBindingUtils.findRequiredViewAsType(source, R.id.text_input_incorrect_translation, "field 'textInputIncorrectTranslation'", TextInputLayout.class);
    // One lookup serves both the field and the click handler, and its description names both.
    View view = ViewBindingUtils.findRequiredView(source, "field 'editIncorrectTranslation' and method 'onClickIncorrectTranslation'", R.id.edit_incorrect_translation);
    target.editIncorrectTranslation = ViewBindingUtils.castView(view, R.id.edit_incorrect_translation, "field 'editIncorrectTranslation'", EditText.class);
    this.incorrectTranslationView = view;
    view.setOnClickListener(new FeedbackClickListener(target, 1));
    target.textInputCorrectTranslation = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'textInputCorrectTranslation'", R.id.text_input_correct_translation), R.id.text_input_correct_translation, "field 'textInputCorrectTranslation'", TextInputLayout.class);
    target.editCorrectTranslation = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'editCorrectTranslation'", R.id.edit_correct_translation), R.id.edit_correct_translation, "field 'editCorrectTranslation'", EditText.class);
    target.textInputReason = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'textInputReason'", R.id.text_input_reason), R.id.text_input_reason, "field 'textInputReason'", TextInputLayout.class);
    target.editReason = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, "field 'editReason'", R.id.edit_reason), R.id.edit_reason, "field 'editReason'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackTranslationFragment target = this.target;
    if (target == null) {
      ErrorUtils.throwIllegalState("Bindings already cleared.");
      return;
    }
    // Cleared first, so that a repeated unbind sees a null target.
    this.target = null;

    target.textInputIncorrectTranslation = null;
    target.editIncorrectTranslation = null;
    target.textInputCorrectTranslation = null;
    target.editCorrectTranslation = null;
    target.textInputReason = null;
    target.editReason = null;

    // Detaches the listener that was built with the fragment, so a click after unbinding no longer
    // goes through it.
    this.incorrectTranslationView.setOnClickListener(null);
    this.incorrectTranslationView = null;
  }
}
