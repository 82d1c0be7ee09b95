/*
 * Collects translation feedback in three required fields: incorrect translation, correct
 * translation and reason. Tapping the incorrect-translation field starts
 * SelectStringsResourcesActivity through selectLauncher. sendFeedback validates the form, builds a
 * title and message, and subscribes to an operation that runs on a background scheduler and is
 * observed on the main thread within the fragment's lifecycle scope, with the sending flag keeping
 * sends from overlapping.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.SelectStringsResourcesActivity;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.AsyncOperation;
import unnamed.BaseFeedbackFragment;
import unnamed.ErrorHandler;
import unnamed.FatalErrors;
import unnamed.FeedbackData;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.MainThreadScheduler;
import unnamed.OperationSource;
import unnamed.ResourceUtils;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SchedulerHolder;
import unnamed.ScopedObserver;

public class FeedbackTranslationFragment extends BaseFeedbackFragment {

  /**
   * Null until onCreateView binds the views, which is why onDestroyView checks it.
   */
  public Unbinder unbinder;
  @BindView(R.id.text_input_incorrect_translation)
  TextInputLayout textInputIncorrectTranslation;
  @BindView(R.id.edit_incorrect_translation)
  EditText editIncorrectTranslation;
  @BindView(R.id.text_input_correct_translation)
  TextInputLayout textInputCorrectTranslation;
  @BindView(R.id.edit_correct_translation)
  EditText editCorrectTranslation;
  @BindView(R.id.text_input_reason)
  TextInputLayout textInputReason;
  @BindView(R.id.edit_reason)
  EditText editReason;
  /**
   * Must be non-empty, as well as the incorrect-translation text, for validation to pass; it also
   * forms the tail of the feedback title.
   */
  public String sourceText;
  /**
   * Set at the start of sendFeedback and reset only on the blocked and invalid paths, so once a
   * subscription is made this method leaves it true and later calls return at once.
   */
  public boolean sending = false;
  /**
   * Registered as a field initializer, so registration happens while the fragment is constructed,
   * before it starts, as AndroidX requires.
   */
  public final ResultLauncher selectLauncher = registerForActivityResult(
      new ResultContract(2),
      new FeedbackTranslationCallback(this));

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback_translation, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  @OnClick(R.id.edit_incorrect_translation)
  public void onClickIncorrectTranslation(View view) {
    Intent intent = new Intent(this.getActivity(), SelectStringsResourcesActivity.class);
    this.selectLauncher.launch(intent);
  }

  @Override
  public void sendFeedback() {
    if (this.sending) {
      return;
    }
    this.sending = true;
    if (CalcNoteApplication.isActionBlocked()) {
      this.sending = false;
      return;
    }
    // All three checks run even after one fails, so every empty field shows its error at once, and
    // filled fields lose any error from an earlier attempt.
    boolean hasError = false;
    if (TextUtils.isEmpty(this.sourceText) || TextUtils.isEmpty(this.editIncorrectTranslation.getText())) {
      this.textInputIncorrectTranslation.setError(ResourceUtils.getString(R.string.input_error_field_required));
      hasError = true;
    } else {
      this.textInputIncorrectTranslation.setError(null);
    }
    if (TextUtils.isEmpty(this.editCorrectTranslation.getText())) {
      this.textInputCorrectTranslation.setError(ResourceUtils.getString(R.string.input_error_field_required));
      hasError = true;
    } else {
      this.textInputCorrectTranslation.setError(null);
    }
    if (TextUtils.isEmpty(this.editReason.getText())) {
      this.textInputReason.setError(ResourceUtils.getString(R.string.input_error_field_required));
      hasError = true;
    } else {
      this.textInputReason.setError(null);
    }
    if (!hasError) {
      // With a locale whose display name is "German (Germany)" and sourceText "Cancel", the title
      // is "[German (Germany)] Cancel".
      String title = "[" + this.getResources().getConfiguration().locale.getDisplayName() + "] " + this.sourceText;
      String message = "Incorrect translation:\n" + this.editIncorrectTranslation.getText() + "\n\nCorrect translation:\n" + this.editCorrectTranslation.getText() + "\n\nReason:\n" + this.editReason.getText();
      FeedbackData data = new FeedbackData();
      data.title = title;
      data.message = message;
      // Subscription work runs on SchedulerHolder.background, and results are delivered through
      // MainThreadScheduler.
      AsyncOperation operation = new OperationSource(data, 0)
          .subscribeOn(SchedulerHolder.background)
          .observeOn(MainThreadScheduler.get());
      LifecycleScope lifecycleScope = LifecycleScopes.from(this.getLifecycle());
      FeedbackTranslationCallback callback = new FeedbackTranslationCallback(this);
      OperationSource scope = (OperationSource) lifecycleScope.scope;
      try {
        operation.subscribe(new ScopedObserver(scope, callback));
      } catch (NullPointerException e) {
        throw e;
      } catch (Throwable e) {
        // Report the failure, then pass it on wrapped in an unchecked exception
        FatalErrors.throwIfFatal(e);
        ErrorHandler.onError(e);
        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
        npe.initCause(e);
        throw npe;
      }
    } else {
      // Clearing the flag lets the user fix the marked fields and send again.
      this.sending = false;
    }
  }

}
