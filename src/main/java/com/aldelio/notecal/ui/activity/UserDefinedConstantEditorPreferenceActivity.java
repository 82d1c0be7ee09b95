/*
 * Edits one user-defined constant, a name and a numeric value, and returns it to the caller as a
 * result. onCreate takes the constant from the launching intent extra, or starts a blank one, and
 * copies its fields into the two text inputs. The save item validates both inputs, and only when
 * neither field reports an error does it write them back into the same constant object and finish
 * with RESULT_OK. The help item instead builds a sequence of spotlight targets that walks through
 * the screen, hiding the keyboard first.
 */
package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AlignmentStrategy;
import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils2;
import unnamed.EditorLayoutUtils;
import unnamed.ToolbarMenuItem;
import unnamed.DoubleFunctions;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.MenuTinter;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ReservedNames;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.TouchTarget;
import unnamed.UserDefinedFunctionFinder;

public class UserDefinedConstantEditorPreferenceActivity extends LocalizationActivity {
  /**
   * Key for the constant received in the launching intent and for the edited constant placed in
   * the result intent, so the caller must use it both ways.
   */
  public static final String EXTRA_USER_DEFINED_CONSTANT = UserDefinedConstantEditorPreferenceActivity.class.getName() + ".UserDefinedConstant";
  /**
   * A single one of these characters anywhere in a name rejects it; for example "a+b" and
   * "rate(1)" both match, while "rate_1" does not.
   */
  public static final Pattern PROHIBITED_CHARACTERS_PATTERN = Pattern.compile("[-+*/%$&|~<>!√^=()@]");
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.relative_container) RelativeLayout container;
  @BindView(R.id.text_name) TextView textName;
  @BindView(R.id.text_input_name) TextInputLayout textInputName;
  @BindView(R.id.edit_name) TextInputEditText editName;
  @BindView(R.id.text_value) TextView textValue;
  @BindView(R.id.text_input_value) TextInputLayout textInputValue;
  @BindView(R.id.edit_value) TextInputEditText editValue;
  public AppearanceSettings appearanceSettings;
  /**
   * Holds the constant being edited; a successful save sets name and value on this same instance
   * before sending it back.
   */
  public UserDefinedConstant userDefinedConstant;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

    setContentView(R.layout.activity_preference_user_defined_constant_editor);
    ButterKnife.bind(this);

    this.appearanceSettings = AppearanceSettings.getInstance();

    EditorLayoutUtils.applyToolbarInsets(this, this.toolbar,
        findViewById(R.id.editor_scroll), null, this.appearanceSettings, null);

    this.setSupportActionBar(this.toolbar);

    // Without the extra the editor starts from a new constant, as when adding one rather than
    // editing.
    if (this.getIntent().hasExtra(EXTRA_USER_DEFINED_CONSTANT)) {
      this.userDefinedConstant = this.getIntent().getParcelableExtra(EXTRA_USER_DEFINED_CONSTANT);
    } else {
      this.userDefinedConstant = new UserDefinedConstant();
    }

    // Each input is filled only when the stored text is non-empty, so an empty or null name or
    // value leaves that input as the layout defines it.
    if (!TextUtils.isEmpty(this.userDefinedConstant.getName())) {
      this.editName.setText(this.userDefinedConstant.getName());
    }
    if (!TextUtils.isEmpty(this.userDefinedConstant.getValue())) {
      this.editValue.setText(this.userDefinedConstant.getValue());
    }
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_constant_editor, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(final Menu menu) {
    // Re-tints toolbar items with the appearance text color each time the menu is prepared, so
    // icons follow the current settings.
    MenuTinter.tintMenuItems(this, this.toolbar, menu, ToolbarMenuItem.values(), this.appearanceSettings.actionbarTextColor);
    return super.onPrepareOptionsMenu(menu);
  }


  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Builds the help tour in display order: two general cards, the name field, the value field,
    // the save button and a closing card; the order of the adds is the order shown.
    if (item.getItemId() == R.id.action_help) {
      List<TouchTarget> targetList = new ArrayList<>();
      int[] positions = new int[2];

      // A point just left of the screen at one third of the container height with size 0 is used
      // for the text-only steps of the tour.
      HelpSpotlightBuilder introBuilder = new HelpSpotlightBuilder(this).setPoint(-10, this.container.getHeight() / 3).setSize(0);
      introBuilder.description = ResourceStrings.getString(R.string.help_custom_constant1);
      targetList.add(introBuilder.build());
      HelpSpotlightBuilder detailBuilder = new HelpSpotlightBuilder(this).setPoint(-10, this.container.getHeight() / 3).setSize(0);
      detailBuilder.description = ResourceStrings.getString(R.string.help_custom_constant2);
      targetList.add(detailBuilder.build());
      // getLocationInWindow writes x and y into positions; the box starts 10 px up and left of the
      // label and is 20 px wider than the input, so a label at (40, 200) over a 300 px input gives
      // a box at (30, 190), width 320, height label plus input plus 20.
      this.textName.getLocationInWindow(positions);
      HelpTargetBuilder nameBuilder = new HelpTargetBuilder(this).setPoint(positions[0] - 10, positions[1] - 10).setSize(this.editName.getWidth() + 20).setHeight(this.textName.getHeight() + this.editName.getHeight() + 20);
      nameBuilder.description = ResourceStrings.getString(R.string.help_custom_constant_name);
      targetList.add(nameBuilder.build());
      // The same positions array is reused; it is overwritten here before the value label's box is
      // computed.
      this.textValue.getLocationInWindow(positions);
      HelpTargetBuilder valueBuilder = new HelpTargetBuilder(this).setPoint(positions[0] - 10, positions[1] - 10).setSize(this.editValue.getWidth() + 20).setHeight(this.textValue.getHeight() + this.editValue.getHeight() + 20);
      valueBuilder.description = ResourceStrings.getString(R.string.help_custom_constant_value);
      targetList.add(valueBuilder.build());

      // Scans the toolbar for its action menu and adds a target for the first action item view in
      // each ActionMenuView found; if no item view is present, the save step is left out of the
      // tour.
      for (int i = 0; i < this.toolbar.getChildCount(); i++) {
        View view = this.toolbar.getChildAt(i);
        if (view instanceof ActionMenuView) {
          for (int j = 0; j < ((ActionMenuView) view).getChildCount(); j++) {
            View tempView = ((ActionMenuView) view).getChildAt(j);
            if (tempView instanceof ActionMenuItemView) {
              HelpSpotlightBuilder saveBuilder = new HelpSpotlightBuilder(this).setTargetView(tempView).setSize(tempView.getWidth() / 2);
              saveBuilder.description = ResourceStrings.getString(R.string.help_custom_save);
              targetList.add(saveBuilder.build());
              break;
            }
          }
        }
      }

      HelpSpotlightBuilder closingBuilder = new HelpSpotlightBuilder(this).setPoint(-10, this.container.getHeight() / 3).setSize(0);
      closingBuilder.description = ResourceStrings.getString(R.string.help_custom_constant3);
      targetList.add(closingBuilder.build());

      // The keyboard is hidden before the tour so it does not cover the highlighted fields; any
      // exception here is swallowed and the tour still starts.
      try {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && this.getCurrentFocus() != null) {
          inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
      } catch (Exception e) { }

      // Plays the targets over the spotlight background color with a duration of 300 and a
      // decelerating interpolator of factor 2.
      SpotlightBuilder spotlight = SpotlightBuilder.with(this);
      spotlight.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlight.duration = 300L;
      spotlight.interpolator = new DecelerateInterpolator(2);
      spotlight.setTargets(targetList.toArray(new TouchTarget[0]));
      spotlight.start();
    } else if (item.getItemId() == R.id.action_save) {
      // Both fields are validated on every save, so errors on name and value appear together;
      // hasError collects them and the constant is changed only if it stays false.
      String name = this.editName.getText().toString();
      String value = this.editValue.getText().toString();

      boolean hasError = false;

      // Name checks run in order and stop at the first failure, each setting one message: empty,
      // then a clash with reserved names or other constants (skipped when the name equals the one
      // being edited), then actions, functions, lists and the subtotal keyword, then a leading
      // numeric character, then prohibited characters. For example, if no earlier check fires,
      // "x^2" fails the character check.
      if (TextUtils.isEmpty(name)) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_field_required));
        hasError = true;
      } else if (!TextUtils.equals(this.userDefinedConstant.getName(), name)
          && (ReservedNames.NAMES.containsKey(name) || UserDefinedConstantManager.isDefined(name))) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        hasError = true;
      } else if (UserDefinedActionManager.isDefined(name)) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        hasError = true;
      } else if (DoubleFunctions.find(name) != null || UserDefinedFunctionFinder.find(name) != null) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        hasError = true;
      } else if (UserDefinedListManager.isDefined(name)) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        hasError = true;
      } else if (TextUtils.equals(name, PreferenceStore.INSTANCE.getString(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD))) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_already_in_use));
        hasError = true;
      } else if (DisplayUtils2.isNumeric(name.codePointAt(0))) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_start_with_numeric));
        hasError = true;
      } else if (PROHIBITED_CHARACTERS_PATTERN.matcher(name).find()) {
        this.textInputName.setError(ResourceStrings.getString(R.string.input_error_has_prohibited_characters));
        hasError = true;
      } else {
        // Clearing the error removes a message left from an earlier failed save.
        this.textInputName.setError(null);
      }

      if (TextUtils.isEmpty(value)) {
        this.textInputValue.setError(ResourceStrings.getString(R.string.input_error_field_required));
        hasError = true;
      } else {
        // Parsing with Locale.US makes the period the decimal separator whatever the device
        // locale; the parsed number is discarded and the text itself is stored. On failure the
        // exception's message becomes the field's error.
        try {
          NumberFormat.getInstance(Locale.US).parse(value);
          this.textInputValue.setError(null);
        } catch (ParseException e) {
          this.textInputValue.setError(e.getLocalizedMessage());
          hasError = true;
        }
      }

      // Name and value are written into the constant only after every check passes, so a failed
      // save leaves the object as loaded.
      if (!hasError) {
        this.userDefinedConstant.setName(name);
        this.userDefinedConstant.setValue(value);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_USER_DEFINED_CONSTANT, this.userDefinedConstant);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
      }
    }
    // Reached for every item, including after finish() has been requested by a successful save.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Toolbar colors are reapplied on each resume so appearance changes made elsewhere show when
    // returning here.
    this.toolbar.setBackgroundColor(this.appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(this.appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(this.appearanceSettings.actionbarTextColor);
  }
}
