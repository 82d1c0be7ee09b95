/*
 * Runs the parameter step of a step-by-step function editor. Up to five fixed rows let the user
 * name and describe each argument of the function object held by the hosting editor activity. When
 * the stepper calls onSelected on the first visit, it fills the rows from existing arguments or
 * from default names; on later visits it only shows or hides rows to match the argument count.
 * verifyStep checks every visible name, and then onNextClicked rebuilds the function's argument
 * list from the rows. A draft flag, kept in saved state across recreation, records whether the
 * rows were filled, and saveArguments copies them back into the function when state is saved.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionArgument;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ResourceStrings;
import unnamed.HelpTargetBuilder;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils2;
import unnamed.TouchTarget;
import unnamed.SpotlightBuilder;
import unnamed.Logger5;

public class UserDefinedFunctionEditorStepParametersFragment extends Fragment implements BlockingStep {
  /**
   * A name must start with a letter or underscore, followed by up to eight letters, digits or
   * underscores, so 1 to 9 characters in all. matches() needs the whole string to fit. For
   * example, "x_1" passes, "a-b" fails on the hyphen, and a ten-letter name fails on length.
   */
  public static final Pattern ARG_NAME_PATTERN = Pattern.compile("^[a-zA-Z_][0-9a-zA-Z_]{0,8}");

  @BindView(R.id.text_arg1) TextView textArg1;
  @BindView(R.id.liner_arg1) LinearLayout linearArg1;
  @BindView(R.id.text_input_arg_name1) TextInputLayout textInputArgName1;
  @BindView(R.id.edit_arg_name1) TextInputEditText editArgName1;
  @BindView(R.id.edit_arg_description1) EditText editArgDescription1;

  @BindView(R.id.text_arg2) TextView textArg2;
  @BindView(R.id.liner_arg2) LinearLayout linearArg2;
  @BindView(R.id.text_input_arg_name2) TextInputLayout textInputArgName2;
  @BindView(R.id.edit_arg_name2) TextInputEditText editArgName2;
  @BindView(R.id.edit_arg_description2) EditText editArgDescription2;

  @BindView(R.id.text_arg3) TextView textArg3;
  @BindView(R.id.liner_arg3) LinearLayout linearArg3;
  @BindView(R.id.text_input_arg_name3) TextInputLayout textInputArgName3;
  @BindView(R.id.edit_arg_name3) TextInputEditText editArgName3;
  @BindView(R.id.edit_arg_description3) EditText editArgDescription3;

  @BindView(R.id.text_arg4) TextView textArg4;
  @BindView(R.id.liner_arg4) LinearLayout linearArg4;
  @BindView(R.id.text_input_arg_name4) TextInputLayout textInputArgName4;
  @BindView(R.id.edit_arg_name4) TextInputEditText editArgName4;
  @BindView(R.id.edit_arg_description4) EditText editArgDescription4;

  @BindView(R.id.text_arg5) TextView textArg5;
  @BindView(R.id.liner_arg5) LinearLayout linearArg5;
  @BindView(R.id.text_input_arg_name5) TextInputLayout textInputArgName5;
  @BindView(R.id.edit_arg_name5) TextInputEditText editArgName5;
  @BindView(R.id.edit_arg_description5) EditText editArgDescription5;

  /**
   * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView.
   */
  public Unbinder unbinder;
  /**
   * The five arrays below are filled in onCreateView. Index i holds the views for argument slot i,
   * from 0 to 4, so every loop over them assumes at most five arguments.
   */
  public TextView[] textArgs = null;
  public LinearLayout[] linearArgs = null;
  public TextInputLayout[] textInputArgNames = null;
  public TextInputEditText[] editArgNames = null;
  public EditText[] editArgDescriptions = null;

  /**
   * Stays false until onSelected has filled the rows once. While it is false, saveArguments does
   * nothing, so empty rows never overwrite the function's arguments.
   */
  public boolean draftInitialized;

  /**
   * Points to the activity's own userDefinedFunction object, so writes to its argument list change
   * the function the activity is editing.
   */
  public UserDefinedFunction function;
  public WeakReference activityRef;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only this activity type gives access to userDefinedFunction. For any other host, the
    // reference stays null and onSelected would then fail when it dereferences it.
    if(context instanceof UserDefinedFunctionEditorPreferenceActivity) {
      activityRef = new WeakReference<>(((UserDefinedFunctionEditorPreferenceActivity)context));
    } else {
      Logger5.error("Parent context must be UserDefinedFunctionContainer");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_parameters, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Lets onOptionsItemSelected receive the help action.
    this.setHasOptionsMenu(true);

    textArgs = new TextView[]{
        textArg1,
        textArg2,
        textArg3,
        textArg4,
        textArg5,
    };

    linearArgs = new LinearLayout[]{
        linearArg1,
        linearArg2,
        linearArg3,
        linearArg4,
        linearArg5,
    };

    textInputArgNames = new TextInputLayout[] {
        textInputArgName1,
        textInputArgName2,
        textInputArgName3,
        textInputArgName4,
        textInputArgName5,
    };

    editArgNames = new TextInputEditText[] {
        editArgName1,
        editArgName2,
        editArgName3,
        editArgName4,
        editArgName5,
    };

    editArgDescriptions = new EditText[] {
        editArgDescription1,
        editArgDescription2,
        editArgDescription3,
        editArgDescription4,
        editArgDescription5,
    };

    // All five slots get the same hints; which slots are visible is decided later in onSelected.
    for(int i = 0; i < 5; i++) {
      editArgNames[i].setHint(R.string.hint_function_arg_name);
      editArgDescriptions[i].setHint(R.string.hint_function_arg_description);
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The function is taken again in onSelected on first visit. Setting it here also lets
    // saveArguments and the step callbacks work after the view is recreated.
    this.function = ((UserDefinedFunctionEditorPreferenceActivity)requireActivity()).userDefinedFunction;
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if(savedInstanceState != null) {
      // The stored flag is read with the current value as its fallback, so a bundle without the
      // key leaves the flag as it is. After recreation, a true flag stops onSelected from
      // refilling rows whose text the view system restored.
      this.draftInitialized = savedInstanceState.getBoolean("draft_initialized", this.draftInitialized);
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    outState.putBoolean("draft_initialized", this.draftInitialized);
    // Copies the typed text into the function before the state is saved, so unsaved edits survive
    // into the shared object.
    this.saveArguments();
    super.onSaveInstanceState(outState);
  }

  public void saveArguments() {
    // If there is no function or view, or the rows were never filled, the method leaves the
    // argument list alone.
    if((this.function == null) || (getView() == null) || (! this.draftInitialized)) {
      return;
    }

    // The list is cleared and rebuilt in slot order, so after this call argument i matches row i.
    // The loop reads one row for each counted argument, which must be at most five.
    this.function.getArguments().clear();

    for(int i = 0; i < this.function.getArgumentsCount(); i++) {
      final String argName = this.editArgNames[i].getText().toString();
      final String argDescription = this.editArgDescriptions[i].getText().toString();
      this.function.addArgument(new UserDefinedFunctionArgument(argName, argDescription));
    }
  }

  @Override
  public void onDestroyView() {
    // Unbinding nulls the single-view fields that the binding set, after the superclass has
    // handled view teardown.
    super.onDestroyView();
    if(unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if(activityRef != null) {
      activityRef.clear();
    }
  }

  @Override
  public void onSelected() {
    // The first visit fills the rows. Later visits skip this so that text the user typed is kept.
    if(! this.draftInitialized) {
      this.draftInitialized = true;
      // This reads through activityRef, which onAttach sets only for the editor activity.
      this.function = ((UserDefinedFunctionEditorPreferenceActivity)this.activityRef.get()).userDefinedFunction;
      for(int i = 0; i < 5; i++) {
        if(i < this.function.getArgumentsCount()) {
          this.textArgs[i].setVisibility(View.VISIBLE);
          this.linearArgs[i].setVisibility(View.VISIBLE);

          // A slot within the count may have no stored argument yet, for example when the count is
          // higher than the list size. Such a slot gets a default name.
          if(this.function.getArguments().size() > i) {
            this.editArgNames[i].setText(this.function.getArguments().get(i).getName());
            // An empty stored description is skipped, so the field keeps its hint.
            if(! TextUtils.isEmpty(this.function.getArguments().get(i).getDescription())) {
              this.editArgDescriptions[i].setText(this.function.getArguments().get(i).getDescription());
            }
          } else {
            // The default name is "p" plus the one-based slot number. For example, slot index 2
            // with no stored argument becomes "p3".
            this.editArgNames[i].setText("p" + (i + 1));
          }

        } else {
          this.textArgs[i].setVisibility(View.GONE);
          this.linearArgs[i].setVisibility(View.GONE);
        }
      }
    } else {
      // On a revisit, only visibility follows the current count. Three arguments show rows 1 to 3
      // and hide rows 4 and 5, and text in the hidden rows stays unchanged.
      for(int i = 0; i < 5; i++) {
        if(i < this.function.getArgumentsCount()) {
          this.textArgs[i].setVisibility(View.VISIBLE);
          this.linearArgs[i].setVisibility(View.VISIBLE);
        } else {
          this.textArgs[i].setVisibility(View.GONE);
          this.linearArgs[i].setVisibility(View.GONE);
        }
      }
    }
  }

  @Nullable
  @Override
  public VerificationError verifyStep() {
    boolean hasError = false;

    // Every visible row is checked without stopping early, so each bad field shows its own error
    // at once. The checks run in order: empty, then leading digit, then pattern. A name like "1a"
    // therefore gets the leading-digit message rather than the generic character error, even
    // though the pattern would also reject it. A valid name clears any old error.
    for(int i = 0; i < this.function.getArgumentsCount(); i++) {
      final String argName = this.editArgNames[i].getText().toString();

      if(TextUtils.isEmpty(argName)) {
        this.textInputArgNames[i].setError(ResourceStrings.getString(R.string.input_error_field_required));
        hasError = true;
      } else if(DisplayUtils2.isDigit(argName.codePointAt(0))) {
        this.textInputArgNames[i].setError(ResourceStrings.getString(R.string.input_error_start_with_numeric));
        hasError = true;
      } else if(! ARG_NAME_PATTERN.matcher(argName).matches()) {
        this.textInputArgNames[i].setError(ResourceStrings.getString(R.string.input_error_has_prohibition_character));
        hasError = true;
      } else {
        this.textInputArgNames[i].setError(null);
      }
    }

    if(hasError) {
      // The stepper reads a non-null result as a failed check and null as success. The message is
      // empty because the errors are shown on the fields.
      return new VerificationError("");
    }

    return null;
  }

  @Override
  public void onNextClicked(StepperLayout.OnNextClickedCallback navigator) {
    // This rebuilds the arguments the same way as saveArguments, but without its guards, because
    // navigation only happens once the step is shown and checked.
    this.function.getArguments().clear();
    for(int i = 0; i < this.function.getArgumentsCount(); i++) {
      final String argName = this.editArgNames[i].getText().toString();
      final String argDescription = this.editArgDescriptions[i].getText().toString();
      this.function.addArgument(new UserDefinedFunctionArgument(argName, argDescription));
    }
    navigator.goToNextStep();
  }

  @Override
  public void onBackClicked(StepperLayout.OnBackClickedCallback navigator) {
    navigator.goToPrevStep();
  }

  @Override
  public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback navigator) {
    navigator.complete();
  }

  @Override
  public void onError(VerificationError e) {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if(item.getItemId() == R.id.action_help) {
      List<TouchTarget> targetList = new ArrayList<>();
      int[] viewPos = new int[2];

      // The first row is visible only when there is at least one argument. With zero arguments,
      // the help shows nothing.
      if(this.function.getArgumentsCount() > 0) {
        // Highlight the first argument's fields with a 5px margin around each
        this.editArgName1.getLocationInWindow(viewPos);
        HelpTargetBuilder nameTargetBuilder = new HelpTargetBuilder(this.getActivity())
            .setPoint(viewPos[0]-5, viewPos[1]-5)
            .setSize(this.editArgName1.getWidth()+10)
            .setHeight(this.editArgName1.getHeight()+10);
        nameTargetBuilder.description = ResourceStrings.getString(R.string.help_custom_function_arg_name);
        targetList.add(nameTargetBuilder.build());

        this.editArgDescription1.getLocationInWindow(viewPos);
        HelpTargetBuilder descriptionTargetBuilder = new HelpTargetBuilder(this.getActivity())
            .setPoint(viewPos[0]-5, viewPos[1]-5)
            .setSize(this.editArgDescription1.getWidth()+10)
            .setHeight(this.editArgDescription1.getHeight()+10);
        descriptionTargetBuilder.description = ResourceStrings.getString(R.string.help_custom_function_arg_description);
        targetList.add(descriptionTargetBuilder.build());

        // The keyboard is hidden so it does not cover the highlighted fields. Any failure here is
        // ignored so the help still opens.
        try {
          InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          if ((inputMethodManager != null) && (getActivity().getCurrentFocus() != null)) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
          }
        } catch (Exception ignore) {

        }

        SpotlightBuilder spotlight = SpotlightBuilder.with(this.getActivity());
        spotlight.overlayColor = ContextCompat.getColor(this.getActivity(), R.color.spotlight_background);
        // The overlay animates for 300 ms, with a deceleration factor of 2 that slows it toward
        // the end.
        spotlight.duration = 300L;
        spotlight.interpolator = new DecelerateInterpolator(2f);
        spotlight.setTargets(targetList.toArray(new TouchTarget[0]));
        spotlight.start();
      }
    }

    // The method returns true for every menu item, not only help, so the selection is never passed
    // on.
    return true;
  }
}
