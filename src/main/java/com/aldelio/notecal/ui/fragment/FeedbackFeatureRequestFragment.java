/*
 * Lets the user write a feature request and hands it to an email app as a pre-filled message.
 * onCreateView inflates the layout and binds the label and input through ButterKnife, send() reads
 * those views, and onDestroyView releases them. send() therefore relies on the view still
 * existing.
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

public class FeedbackFeatureRequestFragment extends FeedbackFragment {
  @BindView(R.id.text_input_feedback_message)
  TextInputLayout textInputFeedbackMessage;

  @BindView(R.id.edit_feedback_message)
  EditText editFeedbackMessage;

  public Unbinder binding;

  @Override
  public final void send() {
    // When the application reports actions as blocked, send() does nothing at all, not even
    // validation.
    if (CalcNoteApplication.isActionBlocked()) {
      return;
    }

    // TextUtils.isEmpty is true only for null or zero-length text, so a message of only spaces
    // passes this check and is sent.
    if (TextUtils.isEmpty(editFeedbackMessage.getText())) {
      textInputFeedbackMessage.setError(ResourceStrings.getString(R.string.input_error_field_required));
      return;
    }

    // Clears any error left by an earlier empty attempt before the message goes out.
    textInputFeedbackMessage.setError(null);

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SENDTO);
    // ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email; the
    // recipient, subject and body come from the extras.
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
    intent.putExtra(Intent.EXTRA_SUBJECT, getSubjectPrefix().concat(" Feature Request"));
    intent.putExtra(Intent.EXTRA_TEXT, editFeedbackMessage.getText().toString());

    // The typed text is cleared only when the launch succeeds; if no activity starts, the message
    // stays for another try.
    if (IntentUtils.startActivitySafely(getActivity(), intent)) {
      editFeedbackMessage.setText("");
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback_feature_request, container, false);
    // The Unbinder is kept so onDestroyView can null the bound views; its null check covers a
    // fragment whose view was never created.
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
