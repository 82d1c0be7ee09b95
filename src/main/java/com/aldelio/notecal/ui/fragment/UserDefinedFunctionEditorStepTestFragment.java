/*
 * Runs as the testing step of a stepper wizard, where the user calls the user-defined function
 * being edited with sample arguments. The host activity owns the function: onViewCreated and
 * onSelected read it from there, and onSelected shows one label/input pair per declared argument,
 * up to five. The test button builds the call from the inputs, evaluates the function, prints its
 * console output and shows the formatted result in a toast. A successful run stores the function's
 * JSON as testedDefinition, and the step verifies only while the current JSON still matches it, so
 * any later edit forces a new test.
 */
package com.aldelio.notecal.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.engine.function.ScriptFunction;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.FunctionCall;
import androidx.core.content.ContextCompat;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.Logger5;
import unnamed.NumberFormatter;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.ToastUtils;
import unnamed.TouchTarget;

public class UserDefinedFunctionEditorStepTestFragment extends Fragment implements Step {

  @BindView(R.id.text_arg1)
  TextView textArg1;

  @BindView(R.id.edit_arg1)
  EditText editArg1;

  @BindView(R.id.text_arg2)
  TextView textArg2;

  @BindView(R.id.edit_arg2)
  EditText editArg2;

  @BindView(R.id.text_arg3)
  TextView textArg3;

  @BindView(R.id.edit_arg3)
  EditText editArg3;

  @BindView(R.id.text_arg4)
  TextView textArg4;

  @BindView(R.id.edit_arg4)
  EditText editArg4;

  @BindView(R.id.text_arg5)
  TextView textArg5;

  @BindView(R.id.edit_arg5)
  EditText editArg5;

  @BindView(R.id.text_console)
  TextView textConsole;

  @BindView(R.id.fab_test_code)
  FloatingActionButton fabTestCode;

  /**
   * Built in onCreateView from the bound views in order, so index i holds argument i+1. Both
   * arrays are null until the view exists.
   */
  public TextView[] textArgs = null;
  public EditText[] editArgs = null;
  /**
   * Borrowed from the host activity and re-read on each selection, never created here.
   */
  public UserDefinedFunction function;
  public AppearanceSettings appearance;
  /**
   * Recomputed in onSelected by comparing JSON, and set to true after a successful run.
   */
  public boolean tested = false;
  /**
   * JSON text of the definition at the last successful test. It is null until then, and restored
   * from the saved instance state after recreation.
   */
  public String testedDefinition;
  public Unbinder unbinder;
  /**
   * Set in onAttach only when the host is the function editor activity, and cleared in onDetach.
   */
  public WeakReference<UserDefinedFunctionEditorPreferenceActivity> activityRef;

  public UserDefinedFunctionEditorStepTestFragment() {
  }

  @Override
  public VerificationError verifyStep() {
    // Returning null lets the stepper advance. The error's localized message reaches the user
    // through onError.
    if (!this.tested) {
      return new VerificationError(ResourceStrings.getString(R.string.toast_need_to_test_user_defined_function));
    }
    return null;
  }

  @Override
  public void onError(VerificationError message) {
    ToastUtils.showMessage(this.getActivity(), message.getErrorMessage(), Toast.LENGTH_SHORT);
  }

  @Override
  public void onSelected() {
    this.function = this.activityRef.get().userDefinedFunction;
    // Any edit made in another step changes the JSON text, so it no longer equals the stored
    // snapshot and the user must test again. A definition that was never tested compares against
    // null and gives false.
    this.tested = this.function.toJson().toString().equals(this.testedDefinition);
    // Five slots: for a function with 2 arguments, indices 0 and 1 are shown and 2 to 4 are
    // removed from the layout. Arguments past the fifth get no input.
    for (int i = 0; i < 5; i++) {
      if ( i < this.function.getArgumentsCount() ) {
        this.textArgs[i].setVisibility(View.VISIBLE);
        this.editArgs[i].setVisibility(View.VISIBLE);
      } else {
        this.textArgs[i].setVisibility(View.GONE);
        this.editArgs[i].setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host is only logged, which leaves activityRef null.
    if (context instanceof UserDefinedFunctionEditorPreferenceActivity) {
      this.activityRef = new WeakReference<>((UserDefinedFunctionEditorPreferenceActivity)context);
    } else {
      Logger5.error("Parent context must be UserDefinedFunctionContainer");
    }
  }

  @OnClick(R.id.fab_test_code)
  public void onClickOk(View view) {
    // Parse and evaluation failures land in the catch below, which shows the exception message. In
    // that case tested and testedDefinition keep their previous values.
    try {
      ExecutionContext executionContext = ExecutionContext.newInstance();

      double testedValue;
      FunctionCall args;
      if (this.function.getArgumentsCount() == 0) {
        // no arguments
        args = new FunctionCall(1);
      } else if (this.function.getArgumentsCount() == 1) {
        // single argument
        args = new FunctionCall(Double.parseDouble(this.editArg1.getText().toString()));
      } else {
        // two or more arguments, read until the first empty input
        args = new FunctionCall(1);
        // Stops at the first empty input. For example, with three arguments and inputs "2", "",
        // "5", only 2 is added. The length check caps reading at the five input fields.
        for (int i = 0; i < this.function.getArgumentsCount() && i < this.editArgs.length; i++) {
          if (TextUtils.isEmpty(this.editArgs[i].getText())) {
            break;
          }
          args.addValue(Double.parseDouble(this.editArgs[i].getText().toString()));
        }
      }

      final ScriptFunction f = this.function.toExecutable();
      // Each test runs in a fresh execution context. The same context is then used to format the
      // result below.
      testedValue = f.evaluateInScope(args, executionContext);
      this.textConsole.setText(f.console.toString());

      ToastUtils.showStyled(
          this.getContext(),
          NumberFormatter.formatDouble(testedValue, executionContext, false),

          null,
          ToastUtils.defaultStyle,

          Toast.LENGTH_SHORT
      );

      // Reached only when evaluation and display succeeded, so the snapshot always matches a
      // definition that ran.
      this.tested = true;
      this.testedDefinition = this.function.toJson().toString();
    } catch (Exception e) {
      // show error
      ToastUtils.showMessage(this.getContext(), e.getMessage(), Toast.LENGTH_LONG);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.appearance = AppearanceSettings.getInstance();

    View root = inflater.inflate(R.layout.fragment_user_defined_function_editor_step_test, container, false);
    // Binding must come first because the arrays below capture the bound fields.
    this.unbinder = ButterKnife.bind(this, root);
    this.textArgs = new TextView[]{
        this.textArg1, this.textArg2, this.textArg3, this.textArg4, this.textArg5
    };
    this.editArgs = new EditText[] {
        this.editArg1, this.editArg2, this.editArg3, this.editArg4, this.editArg5
    };

    // Lets long console output scroll inside the text view.
    this.textConsole.setMovementMethod(new ScrollingMovementMethod());

    // Without this the help item never reaches onOptionsItemSelected.
    this.setHasOptionsMenu(true);

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls every bound view field. The argument arrays still hold the old views until
    // the next onCreateView.
    if (null != this.unbinder) {
      this.unbinder.unbind();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    if (this.activityRef != null) {
      this.activityRef.clear();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    // Every menu item is consumed because the method returns true, but only the help item starts
    // the tour.
    if (itemId == R.id.action_help) {
      List<TouchTarget> targets = new ArrayList<>();

      final int[] locationOnScreen = new int[2];

      // The argument target appears only when there are arguments. It is placed at the first
      // label's window position, with a size of the input width plus 10 and a height of label plus
      // input plus 10.
      if (this.function.getArgumentsCount() > 0) {
        // arg value
        this.textArg1.getLocationInWindow(locationOnScreen);
        HelpTargetBuilder builderArgValue = new HelpTargetBuilder(this.getActivity());
        builderArgValue.setPoint(locationOnScreen[0], locationOnScreen[1]);
        builderArgValue.setSize(this.editArg1.getWidth() + 10);
        builderArgValue.setHeight(this.textArg1.getHeight() + this.editArg1.getHeight() + 10);
        builderArgValue.description = ResourceStrings.getString(R.string.help_custom_function_arg_value);
        targets.add(builderArgValue.build());
      }

      // test button
      HelpSpotlightBuilder builderFab = new HelpSpotlightBuilder(this.getActivity());
      builderFab.setTargetView(this.fabTestCode);
      // Half the button width plus 20: a 112-pixel-wide button gives 76.
      builderFab.setSize(this.fabTestCode.getWidth() / 2 + 20);
      builderFab.description = ResourceStrings.getString(R.string.help_custom_function_test);
      targets.add(builderFab.build());

      // close keyboard
      try {
        // Any failure while hiding the soft keyboard is swallowed so the tour still starts.
        final Activity activity = this.getActivity();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
      } catch (Exception e) {
        // do nothing
      }

      // show
      SpotlightBuilder builder = SpotlightBuilder.with(this.getActivity());
      builder.overlayColor = ContextCompat.getColor(this.getActivity(), R.color.spotlight_background);
      // A 300 ms animation with a decelerate factor of 2.
      builder.duration = 300L;
      builder.interpolator = new DecelerateInterpolator(2.0f);
      builder.setTargets(targets.toArray(new TouchTarget[0]));
      builder.start();
    }
    return true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Saving only the snapshot is enough, because tested is recomputed from it in onSelected.
    outState.putString("tested_definition", this.testedDefinition);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    // The cast throws if the host is not the function editor activity.
    UserDefinedFunctionEditorPreferenceActivity activity = (UserDefinedFunctionEditorPreferenceActivity) requireActivity();
    this.function = activity.userDefinedFunction;

    if (savedInstanceState != null) {
      this.testedDefinition = savedInstanceState.getString("tested_definition");
    }

    // Tints the test button with the appearance's action bar colours.
    this.fabTestCode.setBackgroundTintList(ColorStateList.valueOf(this.appearance.actionbarBackgroundColor));
    this.fabTestCode.setImageTintList(ColorStateList.valueOf(this.appearance.actionbarTextColor));
  }
}
