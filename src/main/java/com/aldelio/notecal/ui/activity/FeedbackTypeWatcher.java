/*
 * Swaps the feedback form when the type text changes. afterTextChanged acts only when the new text
 * differs from the activity's stored feedbackType; it records the new text, then looks for the
 * FeedbackType whose toString matches. A match picks the question, bug report or feature request
 * fragment by ordinal, shows the send button and replaces frame_content with that fragment. Text
 * that matches no type only updates feedbackType.
 */
package com.aldelio.notecal.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FeedbackType;
import com.aldelio.notecal.ui.fragment.FeedbackBugReportFragment;
import com.aldelio.notecal.ui.fragment.FeedbackFeatureRequestFragment;
import com.aldelio.notecal.ui.fragment.FeedbackQuestionFragment;


/**
 * Feedback type watcher
 */
public final class FeedbackTypeWatcher implements TextWatcher {

  public final FeedbackActivity activity;

  public FeedbackTypeWatcher(@NonNull FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable text) {
    // Comparing first means that setting the same text again never rebuilds the fragment.
    if(!TextUtils.equals(activity.feedbackType, text.toString())) {
      activity.feedbackType = text.toString();
      for (FeedbackType type : FeedbackType.values()) {
        if (TextUtils.equals(text.toString(), type.toString())) {
          // Only ordinals 0 to 2 are mapped; a higher ordinal would leave activity.fragment as it
          // was, and that fragment would still be committed.
          switch (type.ordinal()) {
            case 0:
              activity.fragment = new FeedbackQuestionFragment();
              break;
            case 1:
              activity.fragment = new FeedbackBugReportFragment();
              break;
            case 2:
              activity.fragment = new FeedbackFeatureRequestFragment();
              break;
          }
          activity.fabSend.setVisibility(View.VISIBLE);
          FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
          transaction.replace(R.id.frame_content, activity.fragment, null);
          transaction.commit();
          break;
        }
      }
    }
  }
}
