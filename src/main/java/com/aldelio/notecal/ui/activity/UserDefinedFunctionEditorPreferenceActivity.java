/*
 * Hosts a stepper for creating or editing a user-defined function, with its steps handled by
 * fragments. The function object lives on this activity and is shared with the steps; it comes
 * from saved state, the intent extra, or a new instance, in that order of priority. Before state
 * is saved, each attached step fragment writes its input into the function so the saved copy holds
 * the latest edits, and the stepper position is stored with it. After recreation that position
 * waits in pendingStepPosition until onResume moves the stepper there.
 */
package com.aldelio.notecal.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepCodeFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepDefinitionFragment;
import com.aldelio.notecal.ui.fragment.UserDefinedFunctionEditorStepParametersFragment;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.stepstone.stepper.StepperLayout;

import unnamed.AlignmentStrategy;
import unnamed.DelegatingCallback;
import unnamed.EditorLayoutUtils;
import unnamed.StepperAdapter;
import unnamed.ToolbarMenuItem;
import unnamed.MenuTinter;

public class UserDefinedFunctionEditorPreferenceActivity extends LocalizationActivity {
  /**
   * Key for the function passed in by the caller.
   */
  public static final String EXTRA_USER_DEFINED_FUNCTION = UserDefinedFunctionEditorPreferenceActivity.class.getName() + ".UserDefinedFunction";

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.stepper) StepperLayout stepper;
  public AppearanceSettings appearanceSettings;
  public UserDefinedFunction userDefinedFunction;
  /**
   * -1 means no step position is waiting; any value from 0 up is applied once in onResume.
   */
  public int pendingStepPosition = -1;

  /**
   * Back-press handler registered in onCreate; it starts enabled only when the stepper is past its
   * first step.
   */
  public final BackPressCallback backPressedCallback = new BackPressCallback(this, 1);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Restore data before super.onCreate()
    if (savedInstanceState != null) {
      // Saved state wins over the intent, so edits made before recreation survive.
      this.userDefinedFunction = savedInstanceState.getParcelable("function");
      // getInt returns 0 when the key is absent, which sends the stepper to the first step.
      this.pendingStepPosition = savedInstanceState.getInt("currentStepPosition");
    } else {
      if (this.getIntent().hasExtra(EXTRA_USER_DEFINED_FUNCTION)) {
        this.userDefinedFunction = this.getIntent().getParcelableExtra(EXTRA_USER_DEFINED_FUNCTION);
      } else {
        this.userDefinedFunction = new UserDefinedFunction();
      }
    }

    // Comes after the function is set because restored fragments are recreated during
    // super.onCreate(), and the function is then already in place.
    super.onCreate(savedInstanceState);

    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);

    this.setContentView(R.layout.activity_preference_user_defined_function_editor);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar,
        findViewById(R.id.function_editor_scroll), null, this.appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    this.stepper.setAdapter(new StepperAdapter(this.getSupportFragmentManager(), this));
    // Keeps up to three pages on each side of the current step alive, so step fragments stay
    // attached while moving between steps and the save loop can reach them.
    this.stepper.setOffscreenPageLimit(3);
    this.stepper.setListener(new DelegatingCallback(this, 5));

    // Tied to this activity's lifecycle; while the callback is disabled, back presses get the
    // default handling, which leaves the screen.
    this.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    this.backPressedCallback.setEnabled(this.stepper.getCurrentStepPosition() > 0);
  }

  @Override
  public final void onResume() {
    super.onResume();
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);

    // Apply the step position restored from the saved state.
    if (this.pendingStepPosition >= 0) {
      this.stepper.setCurrentStepPosition(this.pendingStepPosition);
      // Resetting to -1 makes the jump happen once rather than on every later resume.
      this.pendingStepPosition = -1;
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Let each step fragment write its input back before the function is saved.
    for (Fragment f : this.getSupportFragmentManager().getFragments()) {
      if (f instanceof UserDefinedFunctionEditorStepDefinitionFragment) {
        ((UserDefinedFunctionEditorStepDefinitionFragment) f).syncToFunction();
      } else if (f instanceof UserDefinedFunctionEditorStepParametersFragment) {
        ((UserDefinedFunctionEditorStepParametersFragment) f).saveArguments();
      } else if (f instanceof UserDefinedFunctionEditorStepCodeFragment) {
        ((UserDefinedFunctionEditorStepCodeFragment) f).syncCodeToFunction();
      }
    }
    // Read after the sync; both entries are written before super so the bundle is complete when
    // saved.
    outState.putInt("currentStepPosition", this.stepper.getCurrentStepPosition());
    outState.putParcelable("function", this.userDefinedFunction);
    super.onSaveInstanceState(outState);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    MenuTinter.tintMenuItems(this, this.toolbar, menu,
        ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }
}
