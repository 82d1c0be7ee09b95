/*
 * Edits the title and expression of one user-defined result and returns it to the caller. onCreate
 * reads a ResultUserDefinedDefinition from the intent extra, or starts a blank one, and fills the
 * two inputs. The toolbar offers a help tour and a save action. Save requires both fields to be
 * non-empty, writes them into the same object and returns it under the same extra key with
 * RESULT_OK before finishing. appearanceSettings is set in onCreate and read in onResume and
 * onPrepareOptionsMenu, so those rely on onCreate having run first.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ResultUserDefinedDefinition;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlignmentStrategy;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import androidx.core.content.ContextCompat;
import unnamed.EditorLayoutUtils;
import unnamed.MenuTinter;
import unnamed.ResourceStrings;
import unnamed.SpotlightBuilder;
import unnamed.ToolbarMenuItem;
import unnamed.TouchTarget;

public class ResultsDialogItemEditPreferenceActivity extends LocalizationActivity {
  /**
   * Key for both the incoming definition and the edited one put into the result intent; the
   * class-name prefix keeps it apart from other extras.
   */
  public static final String EXTRA_USER_DEFINED_RESULT =
      ResultsDialogItemEditPreferenceActivity.class.getName() + ".UserDefinedResult";

  // region member variables
  @BindView(R.id.relative_container)
  RelativeLayout container;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.text_title)
  TextView textTitle;
  @BindView(R.id.text_expression)
  TextView textExpression;
  @BindView(R.id.linear_content)
  LinearLayout linearContent;
  @BindView(R.id.text_input_title)
  TextInputLayout textInputTitle;
  @BindView(R.id.edit_title)
  TextInputEditText editTitle;
  @BindView(R.id.text_input_expression)
  TextInputLayout textInputExpression;
  @BindView(R.id.edit_expression)
  TextInputEditText editExpression;

  public AppearanceSettings appearanceSettings;
  /**
   * Object being edited; it is never null after onCreate, and save changes it in place before
   * sending it back.
   */
  public ResultUserDefinedDefinition userDefinedResult;
  // endregion

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(this.getWindow(), false);
    this.setContentView(R.layout.activity_preference_user_defined_result_editor);
    ButterKnife.bind(this);

    // Fetched before the insets call and kept for onResume and menu tinting.
    appearanceSettings = AppearanceSettings.getInstance();
    EditorLayoutUtils.applyToolbarInsets(
        this,
        toolbar,
        findViewById(R.id.editor_scroll),
        null,
        appearanceSettings,
        null
    );
    this.setSupportActionBar(this.toolbar);

    // Without the extra the screen starts from an empty definition, so the caller can open it
    // blank.
    if (this.getIntent().hasExtra(EXTRA_USER_DEFINED_RESULT)) {
      userDefinedResult = this.getIntent().getParcelableExtra(EXTRA_USER_DEFINED_RESULT);
    } else {
      userDefinedResult = new ResultUserDefinedDefinition();
    }

    // TextUtils.isEmpty treats null as empty, so a blank definition leaves both inputs as the
    // layout defines them.
    if (!TextUtils.isEmpty(userDefinedResult.getTitle())) {
      editTitle.setText(userDefinedResult.getTitle());
    }

    if (!TextUtils.isEmpty(userDefinedResult.getExpression())) {
      editExpression.setText(userDefinedResult.getExpression());
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Colours are read again from the shared settings object on each resume rather than only once
    // in onCreate.
    this.toolbar.setBackgroundColor(appearanceSettings.actionbarBackgroundColor);
    this.toolbar.setTitleTextColor(appearanceSettings.actionbarTextColor);
    this.toolbar.setSubtitleTextColor(appearanceSettings.actionbarTextColor);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    this.getMenuInflater().inflate(R.menu.activity_preference_user_defined_result_editor, menu);
    return true;
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Tints the menu icons with the action bar text colour, the same colour onResume gives the
    // title.
    MenuTinter.tint(
        this,
        this.toolbar,
        menu,
        ToolbarMenuItem.values(),
        appearanceSettings.actionbarTextColor
    );
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Help builds an ordered list of targets and passes it to the spotlight in that order.
    if (item.getItemId() == R.id.action_help) {
      List<TouchTarget> targetList = new ArrayList<>();

      // Reused buffer for getLocationInWindow: index 0 is x and index 1 is y, in window pixels.
      int[] location = new int[2];

      // region help for what is user defined result
      HelpSpotlightBuilder helpBuilder = new HelpSpotlightBuilder(this)
          .setPoint(-10, container.getHeight() / 3)
          .setSize(0);
      // The first four steps share one zero-size point just left of the edge at a third of the
      // container height, so a 900 px tall container gives y = 300.
      helpBuilder.description = ResourceStrings.getString(R.string.help_custom_result1);
      targetList.add(helpBuilder.build());

      helpBuilder = new HelpSpotlightBuilder(this)
          .setPoint(-10, container.getHeight() / 3)
          .setSize(0);
      helpBuilder.description = ResourceStrings.getString(R.string.help_custom_result2);
      targetList.add(helpBuilder.build());

      helpBuilder = new HelpSpotlightBuilder(this)
          .setPoint(-10, container.getHeight() / 3)
          .setSize(0);
      helpBuilder.description = ResourceStrings.getString(R.string.help_custom_result3);
      targetList.add(helpBuilder.build());

      helpBuilder = new HelpSpotlightBuilder(this)
          .setPoint(-10, container.getHeight() / 3)
          .setSize(0);
      helpBuilder.description = ResourceStrings.getString(R.string.help_custom_result4);
      targetList.add(helpBuilder.build());
      // endregion

      // region help for title
      textTitle.getLocationInWindow(location);
      // The rectangle covers the label and the input under it with 10 px of padding: a label at
      // (40, 200) and a 600 px wide input give origin (30, 190) and width 620, and the height is
      // both view heights plus 20.
      HelpTargetBuilder roundRectHelpBuilder = new HelpTargetBuilder(this)
          .setPoint(location[0] - 10, location[1] - 10)
          .setSize(editTitle.getWidth() + 20)
          .setHeight(textTitle.getHeight() + editTitle.getHeight() + 20);
      roundRectHelpBuilder.description = ResourceStrings.getString(R.string.help_custom_result_title);
      targetList.add(roundRectHelpBuilder.build());
      // endregion

      // region help for expression input
      textExpression.getLocationInWindow(location);
      // Same padded rectangle for the expression label and its input; the location array is
      // overwritten with the new label's position.
      roundRectHelpBuilder = new HelpTargetBuilder(this)
          .setPoint(location[0] - 10, location[1] - 10)
          .setSize(editExpression.getWidth() + 20)
          .setHeight(textExpression.getHeight() + editExpression.getHeight() + 20);
      roundRectHelpBuilder.description = ResourceStrings.getString(R.string.help_custom_result_expression);
      targetList.add(roundRectHelpBuilder.build());
      // endregion

      // region help for save button
      for (int i = 0; i < toolbar.getChildCount(); i++) {
        // Takes the first ActionMenuItemView inside each ActionMenuView of the toolbar and
        // spotlights it at half its width; break leaves only the inner loop.
        View childView = toolbar.getChildAt(i);
        if (childView instanceof ActionMenuView) {
          ActionMenuView actionMenuView = (ActionMenuView) childView;

          for (int j = 0; j < actionMenuView.getChildCount(); j++) {
            View view = actionMenuView.getChildAt(j);

            if (view instanceof ActionMenuItemView) {
              HelpSpotlightBuilder circleHelpBuilder = new HelpSpotlightBuilder(this)
                  .setTargetView(view)
                  .setSize(view.getWidth() / 2);
              circleHelpBuilder.description = ResourceStrings.getString(R.string.help_custom_save);
              targetList.add(circleHelpBuilder.build());
              break;
            }
          }
        }
      }
      // endregion

      try {
        // Hides the soft keyboard before the tour; any exception here is swallowed and the tour
        // still starts.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && this.getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
      } catch (Exception ignore) {

      }

      // Set up with a 300 ms duration and DecelerateInterpolator(2f), then started with every
      // target gathered above.
      SpotlightBuilder spotlightBuilder = SpotlightBuilder.with(this);
      spotlightBuilder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
      spotlightBuilder.duration = 300L;
      spotlightBuilder.interpolator = new DecelerateInterpolator(2f);
      spotlightBuilder.setTargets(targetList.toArray(new TouchTarget[0]));
      spotlightBuilder.start();
    } else if (item.getItemId() == R.id.action_save) {
      String title = editTitle.getText().toString();
      String expression = editExpression.getText().toString();

      // Both fields are checked before deciding, so both errors can show at once and a field that
      // is now filled has its old error cleared.
      boolean isError = false;
      if (TextUtils.isEmpty(title)) {
        textInputTitle.setError(ResourceStrings.getString(R.string.input_error_field_required));
        isError = true;
      } else {
        textInputTitle.setError(null);
      }

      if(TextUtils.isEmpty(expression)) {
        textInputExpression.setError(ResourceStrings.getString(R.string.input_error_field_required));
        isError = true;
      } else {
        textInputExpression.setError(null);
      }

      // Only a valid form updates the object and finishes; otherwise the screen stays open with
      // the errors shown.
      if (!isError) {
        userDefinedResult.setTitle(title);
        userDefinedResult.setExpression(expression);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_USER_DEFINED_RESULT, userDefinedResult);
        this.setResult(RESULT_OK, intent);
        this.finish();
      }
    }

    // Reached for every item, including after finish(), so the superclass still handles help, save
    // and any other item.
    return super.onOptionsItemSelected(item);
  }
}
