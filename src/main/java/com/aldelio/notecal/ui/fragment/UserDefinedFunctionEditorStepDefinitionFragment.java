/*
 * A step in a stepper flow where the user enters a user-defined function's name, description,
 * argument count and return-value description. The function object comes from the hosting editor
 * activity and is shared with the other steps. onSelected fills the fields from it once, and
 * draftInitialized then lets syncToFunction copy them back when state is saved. onNextClicked
 * copies them unconditionally before advancing. verifyStep checks the name's form and its
 * uniqueness against built-in functions, other user functions, reserved names, constants, actions,
 * lists and the subtotal keyword. It also checks that the argument count parses, while the help
 * item starts a six-step spotlight tour over the form.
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.function.ScriptFunction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.ArgumentCountSpinner;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils2;
import unnamed.DoubleFunctions;
import unnamed.FunctionEvaluator;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.ItemListAdapter;
import unnamed.Logger5;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReservedNames;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.TouchTarget;
import unnamed.UserDefinedFunctionFinder;

public class UserDefinedFunctionEditorStepDefinitionFragment extends Fragment implements BlockingStep {

  @BindView(R.id.linear_container)
  LinearLayout container;

  @BindView(R.id.text_name)
  TextView textName;

  @BindView(R.id.text_input_name)
  TextInputLayout textInputName;

  @BindView(R.id.edit_name)
  TextInputEditText editName;

  @BindView(R.id.text_description)
  TextView textDescription;

  @BindView(R.id.edit_description)
  EditText editDescription;

  @BindView(R.id.text_arguments_count)
  TextView textArgumentCount;

  @BindView(R.id.spinner_argument_count)
  ArgumentCountSpinner spinnerArgumentCount;

  @BindView(R.id.text_description_return_value)
  TextView textDescriptionReturnValue;

  @BindView(R.id.edit_description_return_value)
  EditText editDescriptionReturnValue;

  /**
   * Set in onCreateView and used by onDestroyView to null every bound view field.
   */
  public Unbinder unbinder;

  /**
   * Assigned in onAttach and again in onViewCreated from the same activity field, so it follows
   * the activity's current object.
   */
  public UserDefinedFunction function;

  /**
   * True once onSelected() has filled the fields from the function. It guards write-back in
   * syncToFunction and is kept across recreation.
   */
  public boolean draftInitialized;

  /**
   * With matches() the whole name must fit: a letter or underscore, then up to 12 letters, digits
   * or underscores, so 1 to 13 characters. "sq_2" passes, while "my-f" and any 14-character name
   * fail.
   */
  public static final Pattern namePattern = Pattern.compile("^[a-zA-Z_][0-9a-zA-Z_]{0,12}");

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_definition, container, false);
    this.unbinder = ButterKnife.bind(this, root);

    // The spinner's adapter is built here, right after binding, so it exists before onSelected
    // writes the count text.
    this.spinnerArgumentCount.setAdapter(new ItemListAdapter(this.getActivity(), 7));

    // Needed for the help item to reach onOptionsItemSelected.
    this.setHasOptionsMenu(true);

    return root;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_help) {
      this.showHelp();
    }

    // Every menu item is reported as handled, not only help.
    return true;
  }

  private void showHelp() {

    final ArrayList<TouchTarget> targetList = new ArrayList<>();

    final int[] coordinates = new int[2];

    // The first two steps share one point and a zero size, so unlike later steps they are not
    // anchored to any view.
    final HelpSpotlightBuilder firstBuilder = new HelpSpotlightBuilder(getActivity())
        .setPoint(-10, this.container.getHeight() / 3)
        .setSize(0);
    firstBuilder.description = ResourceStrings.getString(R.string.help_custom_function1);
    targetList.add(firstBuilder.build());

    final HelpSpotlightBuilder secondBuilder = new HelpSpotlightBuilder(getActivity())
        .setPoint(-10, this.container.getHeight() / 3)
        .setSize(0);
    secondBuilder.description = ResourceStrings.getString(R.string.help_custom_function2);
    targetList.add(secondBuilder.build());

    // coordinates is reused for each view, so every builder reads it immediately after its own
    // getLocationInWindow call.
    this.textName.getLocationInWindow(coordinates);
    // Each view-anchored box is padded by 10 px on every side around the label and its input. A
    // label at (32, 400) and a 300-wide field give a point of (22, 390) and a width of 320, and
    // the height is label plus field plus 20.
    final HelpTargetBuilder thirdBuilder = new HelpTargetBuilder(getActivity())
        .setPoint(coordinates[0] - 10, coordinates[1] - 10)
        .setSize(this.editName.getWidth() + 20)
        .setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
    thirdBuilder.description = ResourceStrings.getString(R.string.help_custom_function_name);
    targetList.add(thirdBuilder.build());

    this.textDescription.getLocationInWindow(coordinates);
    final HelpTargetBuilder fourthBuilder = new HelpTargetBuilder(getActivity())
        .setPoint(coordinates[0] - 10, coordinates[1] - 10)
        .setSize(this.editDescription.getWidth() + 20)
        .setHeight(this.textDescription.getHeight() + this.editDescription.getHeight() + 20);
    fourthBuilder.description = ResourceStrings.getString(R.string.help_custom_function_description);
    targetList.add(fourthBuilder.build());

    this.textArgumentCount.getLocationInWindow(coordinates);
    final HelpTargetBuilder fifthBuilder = new HelpTargetBuilder(getActivity())
        .setPoint(coordinates[0] - 10, coordinates[1] - 10)
        .setSize(this.spinnerArgumentCount.getWidth() + 20)
        .setHeight(this.textArgumentCount.getHeight() + this.spinnerArgumentCount.getHeight() + 20);
    fifthBuilder.description = ResourceStrings.getString(R.string.help_custom_function_argument_count);
    targetList.add(fifthBuilder.build());

    this.textDescriptionReturnValue.getLocationInWindow(coordinates);
    final HelpTargetBuilder sixthBuilder = new HelpTargetBuilder(getActivity())
        .setPoint(coordinates[0] - 10, coordinates[1] - 10)
        .setSize(this.editDescriptionReturnValue.getWidth() + 20)
        .setHeight(this.textDescriptionReturnValue.getHeight() + this.editDescriptionReturnValue.getHeight() + 20);
    sixthBuilder.description = ResourceStrings.getString(R.string.help_custom_function_return_value_description);
    targetList.add(sixthBuilder.build());

    // Any exception while hiding the keyboard is swallowed so that the tour still starts.
    try {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && getActivity().getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
      }
    } catch (Exception ignored) {
    }

    final SpotlightBuilder spotlight = SpotlightBuilder.with(getActivity());
    spotlight.overlayColor = ContextCompat.getColor(getActivity(), R.color.spotlight_background);
    spotlight.duration = 300L;
    spotlight.interpolator = new DecelerateInterpolator(2.0f);
    // Targets are shown in insertion order, from the two general descriptions through name,
    // description, argument count and return value.
    spotlight.setTargets(targetList.toArray(new TouchTarget[0]));
    spotlight.start();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof UserDefinedFunctionEditorPreferenceActivity) {
      // Another host only gets a log line and leaves function unset until onViewCreated, whose
      // cast would then fail.
      this.function = ((UserDefinedFunctionEditorPreferenceActivity) context).userDefinedFunction;
      return;
    }

    Logger5.i("Parent context must be UserDefinedFunctionContainer");
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    UserDefinedFunctionEditorPreferenceActivity activity =
        (UserDefinedFunctionEditorPreferenceActivity) this.requireActivity();
    this.function = activity.userDefinedFunction;
  }

  @Override
  public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // The current value is the default, so a bundle without the key leaves the flag unchanged.
      this.draftInitialized = savedInstanceState.getBoolean("draft_initialized", this.draftInitialized);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // The flag is saved before syncing, and the sync only reads it.
    outState.putBoolean("draft_initialized", this.draftInitialized);

    this.syncToFunction();

    super.onSaveInstanceState(outState);
  }

  public final void syncToFunction() {
    // Writing back is skipped when the view fields are gone or before onSelected has loaded the
    // stored values, so fields that were never loaded cannot overwrite the function.
    if (this.function == null || this.getView() == null || !this.draftInitialized) {
      return;
    }

    String name = this.editName.getText().toString();
    String description = this.editDescription.getText().toString();
    // Empty spinner text gives an argument count of 0, while other text goes through
    // Integer.parseInt.
    int argumentCount = !TextUtils.isEmpty(this.spinnerArgumentCount.getText()) ? Integer.parseInt(this.spinnerArgumentCount.getText().toString()) : 0;
    String descriptionReturnValue = this.editDescriptionReturnValue.getText().toString();

    this.function.setName(name);
    this.function.setDescription(description);
    this.function.setArgumentsCount(argumentCount);
    this.function.setDescriptionReturnValue(descriptionReturnValue);
  }

  @Override
  public final void onNextClicked(StepperLayout.OnNextClickedCallback navigator) {
    String name = this.editName.getText().toString();
    String description = this.editDescription.getText().toString();
    // There is no empty check here. verifyStep() reports spinner text that does not parse.
    int argumentCount = Integer.parseInt(this.spinnerArgumentCount.getText().toString());
    String descriptionReturnValue = this.editDescriptionReturnValue.getText().toString();

    // The values are written even when they differ from what was loaded. Other steps that read the
    // shared function see them after this.
    this.function.setName(name);
    this.function.setDescription(description);
    this.function.setArgumentsCount(argumentCount);
    this.function.setDescriptionReturnValue(descriptionReturnValue);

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
    // Returning to this step keeps the user's edits instead of reloading the stored values.
    if (this.draftInitialized) {
      return;
    }

    this.draftInitialized = true;

    this.editName.setText(this.function.getName());
    this.editDescription.setText(this.function.getDescription());
    this.editDescriptionReturnValue.setText(this.function.getDescriptionReturnValue());
    // The count is shown as its decimal text, so 2 becomes "2". syncToFunction and onNextClicked
    // parse it back.
    this.spinnerArgumentCount.setText(String.valueOf(this.function.getArgumentsCount()));
  }

  @Override
  public final VerificationError verifyStep() {
    // Starts true and is cleared only when the name passes every check, so every other branch
    // leaves an error.
    boolean hasError = true;

    String name = this.editName.getText().toString();

    if (TextUtils.isEmpty(name)) {
      this.textInputName.setError(ResourceStrings.getString(R.string.input_error_field_required));
    }
    else if (DisplayUtils2.isNumeric(name.codePointAt(0))) {
      this.textInputName.setError(ResourceStrings.getString(R.string.input_error_start_with_numeric));
    }
    else if (!namePattern.matcher(name).matches()) {
      this.textInputName.setError(ResourceStrings.getString(R.string.input_error_has_prohibition_character));
    }
    else {
      // A built-in function with this name blocks it, but a ScriptFunction match falls through to
      // the user-function check.
      FunctionEvaluator functionRPA = DoubleFunctions.findFunction(name);
      if (functionRPA != null && !(functionRPA instanceof ScriptFunction)) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
      }
      else {
        boolean contains = false;
        
        // When editing a function that has an id, every stored function except itself is compared,
        // so keeping its own name is allowed. A different stored function named "sq" makes "sq"
        // taken. A new function without an id uses UserDefinedFunctionFinder instead.
        if (!TextUtils.isEmpty(this.function.getId())) {
          for (UserDefinedFunction userDefinedFunction : UserDefinedFunctionManager.load()) {
            if (!userDefinedFunction.getId().equals(this.function.getId())) {
              if (TextUtils.equals(userDefinedFunction.getName(), name)) {
                contains = true;
                break;
              }
            }
          }
        }
        else {
          if (UserDefinedFunctionFinder.find(name) != null) {
            contains = true;
          }
        }
        // These branches show the same already-in-use error, checked in order against other user
        // functions, reserved names, constants, actions, lists and the subtotal keyword.
        if (contains) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        } else if (ReservedNames.NAMES.containsKey(name)) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        }
        else if (UserDefinedConstantManager.isDefined(name)) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        }
        else if (UserDefinedActionManager.isDefined(name)) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        }
        else if (UserDefinedListManager.isDefined(name)) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        }
        else if (TextUtils.equals(name, PreferenceStore.INSTANCE.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
          this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        }
        else {
          // Clearing the error removes a message left on the field by an earlier attempt.
          this.textInputName.setError(null);
          hasError = false;
        }
      }
    }

    try {
      // This runs whatever the name result was, and a non-numeric count returns first, carrying
      // the exception's message.
      Integer.parseInt(this.spinnerArgumentCount.getText().toString());
    } catch (NumberFormatException e) {
      return new VerificationError(e.getLocalizedMessage());
    }

    if (hasError) {
      // The empty message is enough because the name error is already on the input layout, and
      // onError shows nothing.
      return new VerificationError("");
    }

    return null;
  }

  @Override
  public final void onError(VerificationError message) {
    // NOP
  }

}
