/*
 * A step in a stepper flow where the user writes the JavaScript body of a user-defined function
 * beneath a signature line that the user cannot edit. The fragment shares its UserDefinedFunction
 * object with the hosting editor activity. onSelected re-reads that object, redraws the signature
 * and, on the first selection only, loads the stored code into the editor. After that,
 * syncCodeToFunction and onNextClicked copy the editor text back into the object. verifyStep wraps
 * the body in a complete function declaration and compiles it through ScriptFunction, and the help
 * menu item starts a spotlight tour over the signature and editor.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.function.ScriptFunction;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.JavascriptEditor;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.lang.ref.WeakReference;

import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;

import androidx.core.content.ContextCompat;
import unnamed.HelpTarget;
import unnamed.HelpTargetBuilder;
import unnamed.KeyManagerBase;
import unnamed.Logger5;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.ToastUtils;

public class UserDefinedFunctionEditorStepCodeFragment extends Fragment implements BlockingStep {

  @BindView(R.id.text_signature)
  TextView textSignature;

  @BindView(R.id.edit_code)
  JavascriptEditor editor;

  /**
   * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which
   * textSignature and editor are null again.
   */
  public Unbinder unbinder;

  public UserDefinedFunction function;
  /**
   * Set only in onAttach when the context is the editor activity, and cleared in onDetach.
   * onSelected dereferences it, so selection requires the fragment to be attached to that
   * activity.
   */
  public WeakReference<UserDefinedFunctionEditorPreferenceActivity> activityRef;
  
  /**
   * True once onSelected() has filled the editor from the function. Until then the editor text is not
   * the user's draft and is never written back. The flag is carried across recreation by the saved
   * state.
   */
  public boolean draftInitialized;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_code, container, false);
    // Binding assigns textSignature and editor; every method that touches those views depends on
    // this having run and unbind not yet having run.
    this.unbinder = ButterKnife.bind(this, root);

    // Without this the help item would never reach onOptionsItemSelected.
    this.setHasOptionsMenu(true);
    
    return root;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    UserDefinedFunctionEditorPreferenceActivity activity =
        (UserDefinedFunctionEditorPreferenceActivity) this.requireActivity();
    // The cast throws ClassCastException if any other activity hosts the fragment, and
    // requireActivity throws if the fragment is detached.
    this.function = activity.userDefinedFunction;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // The guard covers a destroy that arrives without a prior bind.
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }
  
  @Override
  public final void onDetach() {
    super.onDetach();
    if (this.activityRef != null) {
      this.activityRef.clear();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof UserDefinedFunctionEditorPreferenceActivity) {
      this.activityRef =
          new WeakReference<>((UserDefinedFunctionEditorPreferenceActivity) context);
      return;
    }

    // Any other host only gets a log line, and activityRef stays null.
    Logger5.i("Parent context must be UserDefinedFunctionContainer");
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_help) {
      this.showHelp();
    }

    // Returns true for every item, so all menu selections count as handled, not only help.
    return true;
  }
  
  private void showHelp() {
    
    final int[] coordinates = new int[2];
    
    // Overwrites coordinates with the signature view's x and y in the window, which become the
    // top-left corner of the highlighted area.
    this.textSignature.getLocationInWindow(coordinates);
    
    // The highlight spans the editor's full width and half its height, starting at the signature.
    // A 1000×800 editor gives a 1000×400 area.
    final HelpTargetBuilder builder = new HelpTargetBuilder(getActivity())
        .setPoint(coordinates[0], coordinates[1])
        .setSize(this.editor.getWidth())
        .setHeight(this.editor.getHeight() / 2);
    builder.description = ResourceStrings.getString(R.string.help_custom_code);
    final HelpTarget first = builder.build();

    // Hiding the keyboard keeps it off the tour, and any exception here is swallowed so that the
    // spotlight still starts.
    try {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && getActivity().getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
      }
    } catch (Exception ignored) {
    }

    final SpotlightBuilder spotlight = SpotlightBuilder.with(getActivity());
    spotlight.overlayColor = ContextCompat.getColor(getActivity(), R.color.spotlight_background);
    // A 300 ms fade with a decelerate factor of 2.
    spotlight.duration = 300L;
    spotlight.interpolator = new DecelerateInterpolator(2.0f);
    spotlight.setTargets(first);
    spotlight.start();
  }

  @Override
  public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // Using the current value as the default keeps the flag unchanged when the bundle lacks the
      // key.
      this.draftInitialized = savedInstanceState.getBoolean("draft_initialized", this.draftInitialized);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // The flag is saved before the sync, and the sync only reads it.
    outState.putBoolean("draft_initialized", this.draftInitialized);

    // Pushes the draft into the shared function object so the activity's copy holds the user's
    // edits when state is saved.
    this.syncCodeToFunction();
    
    super.onSaveInstanceState(outState);
  }

  public final void syncCodeToFunction() {
    // Skips the copy when the view is gone (the editor would be null) or before onSelected has
    // loaded the stored code, so placeholder editor text never overwrites the function's code.
    if (this.function == null || this.getView() == null || !this.draftInitialized) {
      return;
    }

    String code = this.editor.getText().toString();

    this.function.setCode(code);
  }

  @Override
  public final void onNextClicked(StepperLayout.OnNextClickedCallback navigator) {
    // There is no draftInitialized check here, so the editor text replaces the code even if
    // onSelected() never ran.
    String code = this.editor.getText().toString();

    this.function.setCode(code);

    navigator.goToNextStep();
  }

  @Override
  public final void onBackClicked(StepperLayout.OnBackClickedCallback navigator) {
    navigator.goToPrevStep();
  }

  @Override
  public final void onCompleteClicked(StepperLayout.OnCompleteClickedCallback navigator) {
    navigator.complete();
  }

  @Override
  public final void onSelected() {
    UserDefinedFunctionEditorPreferenceActivity activity = this.activityRef.get();
    
    // Re-reading the function on every selection lets the signature pick up changes made in other
    // steps.
    this.function = activity.userDefinedFunction;

    // The header is the word function, the signature and an opening brace, matching the wrapper
    // that verifyStep compiles.
    String signature = "function " + this.function.getSignature() + " {";

    SpannableString ss = new SpannableString(signature);

    if (KeyManagerBase.isDarkTheme()) {
      // The span from 0 to 8 (end exclusive) colours exactly the eight characters of "function",
      // with a different colour for each theme.
      ss.setSpan(new ForegroundColorSpan(Color.rgb(229, 57, 53)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      ss.setSpan(new ForegroundColorSpan(Color.rgb(13, 71, 161)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    this.textSignature.setText(ss);
    
    // Only the first selection loads the stored code. Later selections, including after recreation
    // when the flag was restored, keep the user's draft.
    if (!this.draftInitialized) {
      this.draftInitialized = true;
      this.editor.setText(this.function.getCode());
    }
  }

  @Override
  public final VerificationError verifyStep() {
    String code = this.editor.getText().toString();

    // An empty or null editor text fails before any compilation.
    if (TextUtils.isEmpty(code)) {
      return new VerificationError(ResourceStrings.getString(R.string.toast_need_to_input_function_code));
    }

    try {
      // The compiled source puts the body between the header line and a closing brace, each on its
      // own line. The body "return 1;" becomes "function <signature> {\nreturn 1;\n}".
      String name = this.function.getName();
      // An EcmaError or a syntax error produces a message. Any other exception, such as one the
      // code throws for the sample arguments, is swallowed and the code counts as valid.
      ScriptFunction.verifyFunction(this.function.getArgumentsCount(), name, "function " + this.function.getSignature() + " {\n" + code + "\n}");
    } catch (EcmaError | EvaluatorException e) {
      // The Rhino exception's message becomes the error that onError shows.
      return new VerificationError(e.getMessage());
    } catch (Exception ignored) {
    }

    // Null tells the stepper the step is valid.
    return null;
  }

  @Override
  public final void onError(VerificationError message) {
    // Shows the verification message as a short toast.
    ToastUtils.show(getActivity(), message.getErrorMessage(), Toast.LENGTH_SHORT);
  }

}
