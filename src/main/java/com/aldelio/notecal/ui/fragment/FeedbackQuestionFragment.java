/*
 * Sends a user's question as a pre-filled email. send() checks the block flag, requires non-empty
 * text and starts an ACTION_SENDTO intent whose subject is the shared prefix plus " Question".
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.FeedbackFragment;
import unnamed.IntentUtils;
import unnamed.ResourceStrings;

public class FeedbackQuestionFragment extends FeedbackFragment {
  @BindView(R.id.text_input_feedback_message)
  TextInputLayout textInputFeedbackMessage;

  @BindView(R.id.edit_feedback_message)
  EditText editFeedbackMessage;

  public Unbinder binding;

  @Override
  public final void send() {
    if (CalcNoteApplication.isActionBlocked()) {
      return;
    }

    // An empty or null message sets a required-field error on the label and stops; text made only
    // of spaces is not caught here.
    if (TextUtils.isEmpty(editFeedbackMessage.getText())) {
      textInputFeedbackMessage.setError(ResourceStrings.getString(R.string.input_error_field_required));
      return;
    }

    textInputFeedbackMessage.setError(null);

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
    // The subject is getSubjectPrefix() followed by " Question", so a prefix P gives "P Question".
    intent.putExtra(Intent.EXTRA_SUBJECT, getSubjectPrefix().concat(" Question"));
    intent.putExtra(Intent.EXTRA_TEXT, editFeedbackMessage.getText().toString());

    // The input is emptied only when startActivitySafely reports that an activity was started, so
    // a failed launch keeps the user's text.
    if (IntentUtils.startActivitySafely(getActivity(), intent)) {
      editFeedbackMessage.setText("");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback_question, container, false);
    // The Unbinder is kept for onDestroyView, which unbinds only when this assignment has
    // happened.
    binding = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (binding != null) {
      binding.unbind();
    }
  }
}
