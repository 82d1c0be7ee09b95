/*
 * Edits one user-defined action: a name and a value, either loaded from the launching intent or
 * started blank, and on a valid save sends the updated action back as the activity result.
 * onCreate binds the views, loads the action and prefills the two fields. The save menu item
 * checks the name against other definitions and the value for emptiness, then finishes with
 * RESULT_OK. insertCommand splices a command's text into the value field at the caret. The help
 * menu item builds an ordered list of spotlight targets over the fields and the toolbar's save
 * button and plays them as a tour. The action and appearanceSettings fields are set in onCreate
 * and read later by the menu and resume callbacks.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.UserDefinedActionValueEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import unnamed.DoubleFunctions;
import unnamed.EditorLayoutUtils;
import unnamed.ToolbarMenuItem;
import unnamed.AlignmentStrategy;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.MenuTinter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReservedNames;
import unnamed.SpotlightBuilder;
import unnamed.ResourceStrings;
import unnamed.TouchTarget;
import unnamed.UserDefinedFunctionFinder;

public class UserDefinedActionEditorPreferenceActivity extends LocalizationActivity {

  /**
   * The same key carries the action into this screen and carries the edited action back out in the
   * result Intent; prefixing the class name scopes it to this activity.
   */
  public static  final String EXTRA_USER_DEFINED_ACTION = UserDefinedActionEditorPreferenceActivity.class.getName()
      .concat(".UserDefinedAction");

  @BindView(R.id.relative_container)
  RelativeLayout container;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.text_name)
  TextView textName;
  @BindView(R.id.text_input_name)
  TextInputLayout textInputName;
  @BindView(R.id.edit_name)
  TextInputEditText editName;
  @BindView(R.id.text_value)
  TextView textValue;
  @BindView(R.id.text_input_value)
  TextInputLayout textInputValue;
  @BindView(R.id.edit_value)
  UserDefinedActionValueEditText editValue;
  
  /**
   * Set once in onCreate, from the extra or as a new instance; a valid save updates this object
   * and sends it back.
   */
  public UserDefinedAction action;
  public AppearanceSettings appearanceSettings;

  /**
   * Replaces the selected text with the command's value, or inserts it at the caret when start
   * equals end. min and max are needed because a backwards selection reports start after end: with
   * start 7 and end 3, characters 3 to 7 are replaced. If the editable is null, nothing is
   * inserted.
   */
  public final void insertCommand(final UserDefinedActionCommand command) {
    final int start = this.editValue.getSelectionStart();
    final int end = this.editValue.getSelectionEnd();
    final Editable text = this.editValue.getText();
    if (text != null) {
      text.replace(Math.min(start, end), Math.max(start, end), command.getValue());
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout draws behind the system bars; the insets are then handled by applyToolbarInsets
    // below.
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);

    this.setContentView(R.layout.activity_preference_user_defined_action_editor);
    // Must follow setContentView, because binding looks the fields up in the inflated layout;
    // every view field is null until this call.
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar, this.findViewById(R.id.editor_scroll), null, this.appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    // Without the extra the screen starts from an empty action, so the same screen serves both for
    // creating and for editing.
    if (this.getIntent().hasExtra(EXTRA_USER_DEFINED_ACTION)) {
      this.action = this.getIntent().getParcelableExtra(EXTRA_USER_DEFINED_ACTION);
    } else {
      this.action = new UserDefinedAction();
    }

    // Only non-empty values are copied, so a new action leaves both fields empty.
    if (!TextUtils.isEmpty(this.action.getName())) {
      this.editName.setText(this.action.getName());
    }
    if (!TextUtils.isEmpty(this.action.getValue())) {
      this.editValue.setText(this.action.getValue());
    }

  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_action_editor, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Relies on appearanceSettings, which onCreate has already set before any menu is prepared.
    MenuTinter.tint(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();

    if (id == R.id.action_help) {

      // Steps play in the order added: two intro texts, the name block, the value block, the save
      // button if found, and a closing hint.
      final ArrayList<TouchTarget> targets = new ArrayList<>();
      final int horizontalMargin = 10;
      final int[] coordinates = new int[2];

      // The text-only steps use size 0 and a point 10 left of the screen edge, a third of the way
      // down the container.
      final int circleRadius = 0;

      final HelpSpotlightBuilder intDesc = new HelpSpotlightBuilder(this).setPoint(-horizontalMargin, this.container.getHeight() / 3).setSize(circleRadius);
      intDesc.description = ResourceStrings.format(R.string.help_custom_action1);
      targets.add(intDesc.build());

      final HelpSpotlightBuilder intValue = new HelpSpotlightBuilder(this).setPoint(-horizontalMargin, this.container.getHeight() / 3).setSize(circleRadius);
      intValue.description = ResourceStrings.format(R.string.help_custom_action2);
      targets.add(intValue.build());

      // The coordinates array is filled with the label's window position and later reused for the
      // value label. The highlight spans the label plus the edit field, padded by 10 on each side.
      // For example, a 40-high label over a 120-high field gives a height of 180.
      this.textName.getLocationInWindow(coordinates);
      final HelpTargetBuilder nameBuilder = new HelpTargetBuilder(this)
          .setPoint(coordinates[0] - 10, coordinates[1] - horizontalMargin)
          .setSize(this.editName.getWidth() + horizontalMargin * 2)
          .setHeight(this.textName.getHeight() + this.editName.getHeight() + horizontalMargin * 2);
          nameBuilder.description = ResourceStrings.format(R.string.help_custom_action_name);
      targets.add(nameBuilder.build());

      this.textValue.getLocationInWindow(coordinates);
      final HelpTargetBuilder valueTarget = new HelpTargetBuilder(this)
          .setPoint(coordinates[0] - horizontalMargin, coordinates[1] - horizontalMargin)
          .setSize(this.editValue.getWidth() + horizontalMargin * 2)
          .setHeight(this.textValue.getHeight() + this.editValue.getHeight() + horizontalMargin * 2);
      valueTarget.description = ResourceStrings.format(R.string.help_custom_action_value);
      targets.add(valueTarget.build());

      // Highlight the first action item (the save button) of the toolbar's menu
      for (int i = 0; i < this.toolbar.getChildCount(); i++) {
        View childView = this.toolbar.getChildAt(i);
        if (childView instanceof ActionMenuView) {
          for (int j = 0; j < ((ActionMenuView) childView).getChildCount(); j++) {
            final View nestedChild = ((ActionMenuView) childView).getChildAt(j);
            if (nestedChild instanceof ActionMenuItemView) {
              final int circleCenterX = nestedChild.getWidth() / 2;
              final HelpSpotlightBuilder builder = new HelpSpotlightBuilder(this).setTargetView(nestedChild).setSize(circleCenterX);
              builder.description = ResourceStrings.format(R.string.help_custom_save);
              targets.add(builder.build());
              break;
            }
          }
        }
      }

      final HelpSpotlightBuilder intHint = new HelpSpotlightBuilder(this).setPoint(-horizontalMargin, this.container.getHeight() / 3).setSize(circleRadius);
      intHint.description = ResourceStrings.format(R.string.help_custom_action3);
      targets.add(intHint.build());

      // Hides the soft keyboard before the tour starts. Any exception here is swallowed, so the
      // spotlight still starts.
      try {
        InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && this.getCurrentFocus()!=null) {
          manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

      }
      catch (Exception ignored) {}

      // Each step transitions over 300 ms with a decelerating curve over the dark overlay colour.
      final SpotlightBuilder spotlightBuilder = SpotlightBuilder.with(this);
      spotlightBuilder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlightBuilder.duration = 300L;
      spotlightBuilder.interpolator = new DecelerateInterpolator(2.f);
      spotlightBuilder.setTargets(targets.toArray(new TouchTarget[0]));
      spotlightBuilder.start();

    }
    else if (id == R.id.action_save) {
      // Each field sets or clears its own error, so both errors can show at once; hasError alone
      // decides whether the result is sent.
      boolean hasError = false;
      String name = this.editName.getText().toString();
      String value = this.editValue.getText().toString();
      if (TextUtils.isEmpty(name)) {
        hasError = true;
        this.textInputName.setError(ResourceStrings.format(R.string.input_error_field_required));
      } else if (!TextUtils.equals(this.action.getName(), name) && UserDefinedActionManager.isDefined(name)) {
        hasError = true;
        this.textInputName.setError(ResourceStrings.format(R.string.input_error_already_in_use));
      } else if (ReservedNames.NAMES.containsKey(name)
              || UserDefinedConstantManager.isDefined(name)
              || DoubleFunctions.findFunction(name) != null
              || UserDefinedFunctionFinder.find(name) != null
              || UserDefinedListManager.isDefined(name)
              || TextUtils.equals(name, PreferenceStore.INSTANCE.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
        hasError = true;
        this.textInputName.setError(ResourceStrings.format(R.string.input_error_already_in_use));
      } else {
        // Clears any error left over from an earlier failed save.
        this.textInputName.setError(null);
      }
      if (TextUtils.isEmpty(value)) {
        hasError = true;
        this.textInputValue.setError(ResourceStrings.format(R.string.input_error_field_required));
      } else {
        this.textInputValue.setError(null);
      }
      // The name and value are written into the action only after both checks pass; the same
      // object returns under the extra key, and the activity then finishes.
      if (!hasError) {
        this.action.setName(name);
        this.action.setValue(value);

        final Intent data = new Intent();
        data.putExtra(EXTRA_USER_DEFINED_ACTION, this.action);

        this.setResult(RESULT_OK, data);
        this.finish();
      }
    }

    // The superclass is also called for the items handled above; its return value becomes the
    // result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Runs on every resume, so appearance changes made while the screen was hidden take effect
    // when the user returns.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
  }
}
