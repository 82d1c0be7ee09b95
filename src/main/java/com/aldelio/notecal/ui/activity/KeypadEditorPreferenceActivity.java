/*
 * Edits a custom calculator keypad: a grid of four rows with up to ten columns, three slots
 * showing the selected grid button's main and two sub actions, a name field and a range bar for
 * the number of primary columns. Two definitions are kept: originDefinition is a baseline taken
 * before any edit, and editingDefinition is the working copy that every drop changes in place, in
 * the PadButton views and in the matching ButtonDefinition entry. Clicking a grid button selects
 * it and fills the slots, and clicking a slot opens SelectButtonActionActivity through
 * activityLauncher. Long-pressing starts a drag that swaps actions between two slots or between
 * two grid buttons. After each change, updateSaveEnabled compares the two definitions to turn the
 * back-press callback on or off, and Save returns the edited definition as the activity result.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonDefinition;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ToolbarMenuItem;
import unnamed.ButtonActionResult;
import androidx.core.content.ContextCompat;
import unnamed.DrawableFactory;
import unnamed.EditorLayoutUtils;
import unnamed.ErrorReporter3;
import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.AlignmentStrategy;
import unnamed.HelpSpotlightBuilder;
import unnamed.HelpTargetBuilder;
import unnamed.MenuTinter;
import unnamed.NameTextWatcher;
import unnamed.PreferenceStore;
import unnamed.PadButtonListener;
import unnamed.RangeBarChangeListener;
import unnamed.PreferenceKey;
import unnamed.SpotlightBuilder;
import unnamed.ResourceStrings;
import unnamed.ToastUtils;
import unnamed.TouchTarget;

/**
 * The activity is its own pad-button listener, long-click listener and drag listener, so grid
 * buttons and slots all send selection, drag start and drop events to the methods below.
 */
public class KeypadEditorPreferenceActivity extends LocalizationActivity
  implements PadButtonListener, View.OnLongClickListener, View.OnDragListener {

  /**
   * Intent extra holding a parcelable ButtonKeypadDefinition, read in onCreate and also used as
   * the result key when Save finishes the activity.
   */
  public static final String KEYPAD_DEFINITION_EXTRA = KeypadEditorPreferenceActivity.class.getName() + ".KeypadDefinition";
  /**
   * Intent extra holding a Configuration orientation int, which defaults to portrait when missing.
   */
  public static final String KEYPAD_ORIENTATION_EXTRA = KeypadEditorPreferenceActivity.class.getName() + ".KeypadOrientation";

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.layout_content)
  LinearLayout layoutContent;

  @BindView(R.id.layout_keypad)
  LinearLayout layoutKeypad;

  @BindView(R.id.layout_preference_button)
  LinearLayout layoutPreferenceButton;

  @BindView(R.id.button_1_1)
  PadButton button1_1;

  @BindView(R.id.button_1_2)
  PadButton button1_2;

  @BindView(R.id.button_1_3)
  PadButton button1_3;

  @BindView(R.id.button_1_4)
  PadButton button1_4;

  @BindView(R.id.button_1_5)
  PadButton button1_5;

  /**
   * Columns 6 to 10 of each row are nullable, so the hiding loop in onCreate checks for null
   * before making a button GONE.
   */
  @BindView(R.id.button_1_6)
  @Nullable
  PadButton button1_6;

  @BindView(R.id.button_1_7)
  @Nullable
  PadButton button1_7;

  @BindView(R.id.button_1_8)
  @Nullable
  PadButton button1_8;

  @BindView(R.id.button_1_9)
  @Nullable
  PadButton button1_9;

  @BindView(R.id.button_1_10)
  @Nullable
  PadButton button1_10;

  @BindView(R.id.button_2_1)
  PadButton button2_1;

  @BindView(R.id.button_2_2)
  PadButton button2_2;

  @BindView(R.id.button_2_3)
  PadButton button2_3;

  @BindView(R.id.button_2_4)
  PadButton button2_4;

  @BindView(R.id.button_2_5)
  PadButton button2_5;

  @BindView(R.id.button_2_6)
  @Nullable
  PadButton button2_6;

  @BindView(R.id.button_2_7)
  @Nullable
  PadButton button2_7;

  @BindView(R.id.button_2_8)
  @Nullable
  PadButton button2_8;

  @BindView(R.id.button_2_9)
  @Nullable
  PadButton button2_9;

  @BindView(R.id.button_2_10)
  @Nullable
  PadButton button2_10;

  @BindView(R.id.button_3_1)
  PadButton button3_1;

  @BindView(R.id.button_3_2)
  PadButton button3_2;

  @BindView(R.id.button_3_3)
  PadButton button3_3;

  @BindView(R.id.button_3_4)
  PadButton button3_4;

  @BindView(R.id.button_3_5)
  PadButton button3_5;

  @BindView(R.id.button_3_6)
  @Nullable
  PadButton button3_6;

  @BindView(R.id.button_3_7)
  @Nullable
  PadButton button3_7;

  @BindView(R.id.button_3_8)
  @Nullable
  PadButton button3_8;

  @BindView(R.id.button_3_9)
  @Nullable
  PadButton button3_9;

  @BindView(R.id.button_3_10)
  @Nullable
  PadButton button3_10;

  @BindView(R.id.button_4_1)
  PadButton button4_1;

  @BindView(R.id.button_4_2)
  PadButton button4_2;

  @BindView(R.id.button_4_3)
  PadButton button4_3;

  @BindView(R.id.button_4_4)
  PadButton button4_4;

  @BindView(R.id.button_4_5)
  PadButton button4_5;

  @BindView(R.id.button_4_6)
  @Nullable
  PadButton button4_6;

  @BindView(R.id.button_4_7)
  @Nullable
  PadButton button4_7;

  @BindView(R.id.button_4_8)
  @Nullable
  PadButton button4_8;

  @BindView(R.id.button_4_9)
  @Nullable
  PadButton button4_9;

  @BindView(R.id.button_4_10)
  @Nullable
  PadButton button4_10;

  @BindView(R.id.preference_button_main)
  PreferencePadButton preferenceButtonMain;

  @BindView(R.id.preference_button_sub1)
  PreferencePadButton preferenceButtonSub1;

  @BindView(R.id.preference_button_sub2)
  PreferencePadButton preferenceButtonSub2;

  @BindView(R.id.edit_name)
  TextInputEditText editName;

  @BindView(R.id.text_input_name)
  TextInputLayout textInputName;

  @BindView(R.id.text_name)
  TextView textName;

  @BindView(R.id.range_bar)
  RangeBar rangeBar;

  /**
   * Grid button whose actions are shown in the three slots. It is null until a click or a restored
   * selection, and while it is null, slot clicks and slot-to-slot drops do nothing.
   */
  public PadButton selectedButton = null;
  /**
   * Each row array is cut to the definition's column count in onCreate and is used to attach
   * listeners and to call setupButtons.
   */
  public PadButton [] row1Buttons;
  public PadButton [] row2Buttons;
  public PadButton [] row3Buttons;
  public PadButton [] row4Buttons;

  /**
   * Passed on to SelectButtonActionActivity so the action picker knows the keypad orientation.
   */
  public int orientation;
  public AppearanceSettings appearanceSettings;
  /**
   * Baseline that updateSaveEnabled compares against. It is set once on first creation and then
   * carried through the saved-state bundle.
   */
  public ButtonKeypadDefinition originDefinition;
  /**
   * Working definition. Drops write into its ButtonDefinition entries directly, and
   * onSaveInstanceState and Save copy the name field into it.
   */
  public ButtonKeypadDefinition editingDefinition;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AlignmentStrategy.setDecorFitsSystemWindows(getWindow(), false);

    appearanceSettings = AppearanceSettings.getInstance();

    // Missing extra falls back to portrait, which also decides the KeypadOrientation of a freshly
    // built definition.
    orientation = getIntent().getIntExtra(KEYPAD_ORIENTATION_EXTRA, Configuration.ORIENTATION_PORTRAIT);
    ScreenType screenType = ScreenType.fromString(getString(R.string.screen_type_from_resource));

    // On recreation both definitions come from the bundle, so unsaved edits and the original
    // baseline survive and the intent extras are ignored.
    if (savedInstanceState != null) {
      originDefinition = savedInstanceState.getParcelable("origin_definition");
      editingDefinition = savedInstanceState.getParcelable("editing_definition");
    }
    else {
      if (getIntent().hasExtra(KEYPAD_DEFINITION_EXTRA)) {
        editingDefinition = getIntent().getParcelableExtra(KEYPAD_DEFINITION_EXTRA);
      }
      else {
        // With no definition passed in, a new one is built for this screen type and the
        // orientation converted from the Configuration value.
        editingDefinition = new ButtonKeypadDefinition(screenType, KeypadOrientation.fromConfigurationOrientation(orientation));
      }

      // Baseline taken with clone() before any edit is made, so later in-place changes to
      // editingDefinition show up as differences in updateSaveEnabled.
      originDefinition = editingDefinition.clone();
    }

    setContentView(R.layout.activity_preference_keypad_editor_resizable);

    // Binding has to follow setContentView because ButterKnife looks the annotated views up in the
    // inflated layout.
    ButterKnife.bind(this);

    EditorLayoutUtils.applyToolbarInsets(this, toolbar, findViewById(R.id.editor_scroll), null, appearanceSettings, null);

    setSupportActionBar(toolbar);

    // Full set of possible grid buttons, indexed [row 0-3][column 0-9], the same order
    // findButtonPosition returns.
    PadButton[][] buttonsMatrix = new PadButton[][] {
      {button1_1, button1_2, button1_3, button1_4, button1_5, button1_6, button1_7, button1_8, button1_9, button1_10},
      {button2_1, button2_2, button2_3, button2_4, button2_5, button2_6, button2_7, button2_8, button2_9, button2_10},
      {button3_1, button3_2, button3_3, button3_4, button3_5, button3_6, button3_7, button3_8, button3_9, button3_10},
      {button4_1, button4_2, button4_3, button4_4, button4_5, button4_6, button4_7, button4_8, button4_9, button4_10}
    };

    final int columnSize = editingDefinition.getColumnSize();

    for (int row = 0; row < 4; row++) {
      PadButton[] columns = buttonsMatrix[row];

      for (int column = 0; column < columns.length; column++) {
        PadButton button = columns[column];

        // Columns below the column count are shown and the rest are hidden. For example, with 5
        // columns, columns 0-4 are visible and 5-9 are GONE where they exist.
        if (column < columnSize) {
          button.setVisibility(View.VISIBLE);
        }
        else if (button != null) {
          button.setVisibility(View.GONE);
        }
      }
    }

    // Arrays.copyOf keeps the first columnSize entries. For example, a column size of 5 gives
    // button1_1 to button1_5.
    row1Buttons = Arrays.copyOf(buttonsMatrix[0], columnSize);
    row2Buttons = Arrays.copyOf(buttonsMatrix[1], columnSize);
    row3Buttons = Arrays.copyOf(buttonsMatrix[2], columnSize);
    row4Buttons = Arrays.copyOf(buttonsMatrix[3], columnSize);

    // Width floor of 48dp per column. For example, 5 columns gives 240dp, converted to pixels.
    layoutKeypad.setMinimumWidth(DisplayUtils2.dpToPx(this, columnSize * 48));

    // setupButtons indexes each row's definitions by button position, so each definitions array
    // must have at least columnSize entries.
    setupButtons(row1Buttons, editingDefinition.getKeypadButtonDefinitions(0));
    setupButtons(row2Buttons, editingDefinition.getKeypadButtonDefinitions(1));
    setupButtons(row3Buttons, editingDefinition.getKeypadButtonDefinitions(2));
    setupButtons(row4Buttons, editingDefinition.getKeypadButtonDefinitions(3));

    Display display = getWindowManager().getDefaultDisplay();
    Point size = DisplayUtils2.getDisplaySize(display);

    // The slot size is the smaller of width×2.8 and height×0.15. For example, a 1080×1920 display
    // gives min(3024, 288) = 288 px.
    int buttonSize = (int) (size.x * 2.8);
    int displayBasedButtonSize = (int) (size.y * 0.15);

    int finalSize = Math.min(buttonSize, displayBasedButtonSize);

    // Normal and pressed drawables shared by all three slots. The pressed one uses a darkened
    // primary background color.
    GradientDrawable normal = DrawableFactory.createShape(GradientDrawable.RECTANGLE);
    normal.setColor(appearanceSettings.primaryButtonBackgroundColor);
    normal.setStroke(1, appearanceSettings.buttonBorderColor);

    GradientDrawable pressed = new GradientDrawable();
    pressed.setShape(GradientDrawable.RECTANGLE);
    pressed.setColor(CompatUtils.darkenColor(appearanceSettings.primaryButtonBackgroundColor));
    pressed.setStroke(1, appearanceSettings.buttonBorderColor);

    PreferencePadButton[] preferenceButtons = {
      preferenceButtonMain,
      preferenceButtonSub1,
      preferenceButtonSub2
    };

    for (PreferencePadButton preferenceButton : preferenceButtons) {
      StateListDrawable sld = new StateListDrawable();

      // StateListDrawable uses the first state set that matches, so the empty set must come last
      // as the catch-all.
      sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
      sld.addState(new int[]{android.R.attr.state_focused}, normal);
      sld.addState(new int[]{}, normal);

      preferenceButton.setWidth(finalSize);
      preferenceButton.setHeight(finalSize);
      preferenceButton.setTextColor(appearanceSettings.buttonTextColor);
      preferenceButton.setBackgroundDrawableAndBackup(sld);
    }

    // Restores the selection by the view id saved in onSaveInstanceState, mapping the id back to
    // its bound field.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("current_editing_id")) {
        int currentEditingId = savedInstanceState.getInt("current_editing_id");

        PadButton btn = null;

        switch (currentEditingId) {
          case R.id.button_1_1: btn = button1_1; break;
          case R.id.button_1_2: btn = button1_2; break;
          case R.id.button_1_3: btn = button1_3; break;
          case R.id.button_1_4: btn = button1_4; break;
          case R.id.button_1_5: btn = button1_5; break;
          case R.id.button_1_6: btn = button1_6; break;
          case R.id.button_1_7: btn = button1_7; break;
          case R.id.button_1_8: btn = button1_8; break;
          case R.id.button_1_9: btn = button1_9; break;
          case R.id.button_1_10: btn = button1_10; break;
          case R.id.button_2_1: btn = button2_1; break;
          case R.id.button_2_2: btn = button2_2; break;
          case R.id.button_2_3: btn = button2_3; break;
          case R.id.button_2_4: btn = button2_4; break;
          case R.id.button_2_5: btn = button2_5; break;
          case R.id.button_2_6: btn = button2_6; break;
          case R.id.button_2_7: btn = button2_7; break;
          case R.id.button_2_8: btn = button2_8; break;
          case R.id.button_2_9: btn = button2_9; break;
          case R.id.button_2_10: btn = button2_10; break;
          case R.id.button_3_1: btn = button3_1; break;
          case R.id.button_3_2: btn = button3_2; break;
          case R.id.button_3_3: btn = button3_3; break;
          case R.id.button_3_4: btn = button3_4; break;
          case R.id.button_3_5: btn = button3_5; break;
          case R.id.button_3_6: btn = button3_6; break;
          case R.id.button_3_7: btn = button3_7; break;
          case R.id.button_3_8: btn = button3_8; break;
          case R.id.button_3_9: btn = button3_9; break;
          case R.id.button_3_10: btn = button3_10; break;
          case R.id.button_4_1: btn = button4_1; break;
          case R.id.button_4_2: btn = button4_2; break;
          case R.id.button_4_3: btn = button4_3; break;
          case R.id.button_4_4: btn = button4_4; break;
          case R.id.button_4_5: btn = button4_5; break;
          case R.id.button_4_6: btn = button4_6; break;
          case R.id.button_4_7: btn = button4_7; break;
          case R.id.button_4_8: btn = button4_8; break;
          case R.id.button_4_9: btn = button4_9; break;
          case R.id.button_4_10: btn = button4_10; break;
          // An unknown id returns from onCreate here. That skips the name text, listener wiring,
          // range bar, keypad height, back callback and updateSaveEnabled below.
          default: ErrorReporter3.report("Unknown keypad button"); return;
        }

        selectedButton = btn;

        PadButton viewCurrentEditingId = selectedButton;
        // The slots show the restored button's actions, which setupButtons loaded from
        // editingDefinition just above.
        preferenceButtonMain.setButtonAction(viewCurrentEditingId.getButtonMain());
        preferenceButtonSub1.setButtonAction(viewCurrentEditingId.getButtonSub1());
        preferenceButtonSub2.setButtonAction(viewCurrentEditingId.getButtonSub2());
      }
    }

    // The name field is filled only for a non-empty name, so the field is left as it is for a new
    // definition.
    if (!TextUtils.isEmpty(editingDefinition.getName())) {
      editName.setText(editingDefinition.getName());
    }

    // Slots and visible grid buttons all act as drag sources and drop targets. onDrag tells them
    // apart by view type and by the drag's local state.
    preferenceButtonMain.setOnLongClickListener(this);
    preferenceButtonMain.setOnDragListener(this);
    preferenceButtonSub1.setOnLongClickListener(this);
    preferenceButtonSub1.setOnDragListener(this);
    preferenceButtonSub2.setOnLongClickListener(this);
    preferenceButtonSub2.setOnDragListener(this);

    for (View button : row1Buttons) {
      button.setOnLongClickListener(this);
      button.setOnDragListener(this);
    }

    for (View button : row2Buttons) {
      button.setOnLongClickListener(this);
      button.setOnDragListener(this);
    }

    for (View button : row3Buttons) {
      button.setOnLongClickListener(this);
      button.setOnDragListener(this);
    }

    for (View button : row4Buttons) {
      button.setOnLongClickListener(this);
      button.setOnDragListener(this);
    }

    // The range bar ends at the column count and its pin starts at the current number of primary
    // columns.
    rangeBar.setTickEnd(editingDefinition.getColumnSize());
    rangeBar.setSeekPinByValue(editingDefinition.getPrimaryColumnSize());

    // A stored keypad height is used only if EditorLayoutUtils accepts it against the display
    // height. Otherwise the editor height is used, with a 192dp floor. For example, at density 2 a
    // stored 300 px becomes 384 px.
    int keypadHeight1 = PreferenceStore.getInt(PreferenceKey.KEYPAD_HEIGHT);
    if (!EditorLayoutUtils.isWithinRange(this, keypadHeight1, DisplayUtils2.getDisplayHeight(this))) {
      keypadHeight1 = EditorLayoutUtils.getEditorHeight(this);
    }
    layoutKeypad.getLayoutParams().height = Math.max(DisplayUtils2.dpToPx(this, 192), keypadHeight1);

    editName.addTextChangedListener(new NameTextWatcher(this, 2));

    rangeBar.setOnRangeBarChangeListener(new RangeBarChangeListener(this, 15));

    getOnBackPressedDispatcher().addCallback(this, backPressCallback);

    // Sets the initial callback state once both definitions and the views are ready.
    updateSaveEnabled();
  }

  /**
   * Created during field initialization, before onCreate. updateSaveEnabled turns it on only while
   * editingDefinition differs from the baseline.
   */
  public final BackPressCallback backPressCallback = new BackPressCallback(this, 2);

  /**
   * registerForActivityResult must be called before the activity reaches STARTED, and a field
   * initializer runs early enough for that. NoteCursorLoader receives the picker's result.
   */
  public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
    new ActivityResultContracts.StartActivityForResult(),
    new NoteCursorLoader(this));

  /**
   * Must run after every change to editingDefinition. Both drop branches and
   * onRestoreInstanceState call it, and isEqual decides whether there are unsaved changes.
   */
  public final void updateSaveEnabled() {
    boolean isSaveEnabled = !originDefinition.isEqual(editingDefinition);
    backPressCallback.setEnabled(isSaveEnabled);
  }

  /**
   * Maps a grid button's view id to {row, column} for indexing
   * editingDefinition.getKeypadButtonDefinitions(row)[column]. For example, button_2_3 maps to {1,
   * 2}. Unknown ids are reported and null is returned.
   */
  public static int[] findButtonPosition(PadButton editButton) {
    switch (editButton.getId()) {
      case R.id.button_1_1: return new int[]{0, 0};
      case R.id.button_1_2: return new int[]{0, 1};
      case R.id.button_1_3: return new int[]{0, 2};
      case R.id.button_1_4: return new int[]{0, 3};
      case R.id.button_1_5: return new int[]{0, 4};
      case R.id.button_1_6: return new int[]{0, 5};
      case R.id.button_1_7: return new int[]{0, 6};
      case R.id.button_1_8: return new int[]{0, 7};
      case R.id.button_1_9: return new int[]{0, 8};
      case R.id.button_1_10: return new int[]{0, 9};
      case R.id.button_2_1: return new int[]{1, 0};
      case R.id.button_2_2: return new int[]{1, 1};
      case R.id.button_2_3: return new int[]{1, 2};
      case R.id.button_2_4: return new int[]{1, 3};
      case R.id.button_2_5: return new int[]{1, 4};
      case R.id.button_2_6: return new int[]{1, 5};
      case R.id.button_2_7: return new int[]{1, 6};
      case R.id.button_2_8: return new int[]{1, 7};
      case R.id.button_2_9: return new int[]{1, 8};
      case R.id.button_2_10: return new int[]{1, 9};
      case R.id.button_3_1: return new int[]{2, 0};
      case R.id.button_3_2: return new int[]{2, 1};
      case R.id.button_3_3: return new int[]{2, 2};
      case R.id.button_3_4: return new int[]{2, 3};
      case R.id.button_3_5: return new int[]{2, 4};
      case R.id.button_3_6: return new int[]{2, 5};
      case R.id.button_3_7: return new int[]{2, 6};
      case R.id.button_3_8: return new int[]{2, 7};
      case R.id.button_3_9: return new int[]{2, 8};
      case R.id.button_3_10: return new int[]{2, 9};
      case R.id.button_4_1: return new int[]{3, 0};
      case R.id.button_4_2: return new int[]{3, 1};
      case R.id.button_4_3: return new int[]{3, 2};
      case R.id.button_4_4: return new int[]{3, 3};
      case R.id.button_4_5: return new int[]{3, 4};
      case R.id.button_4_6: return new int[]{3, 5};
      case R.id.button_4_7: return new int[]{3, 6};
      case R.id.button_4_8: return new int[]{3, 7};
      case R.id.button_4_9: return new int[]{3, 8};
      case R.id.button_4_10: return new int[]{3, 9};
      default: ErrorReporter3.report("Unknown keypad button");
    }

    return null;
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Toolbar colors are reapplied from appearanceSettings on each resume.
    toolbar.setBackgroundColor(appearanceSettings.actionbarBackgroundColor);
    toolbar.setTitleTextColor(appearanceSettings.actionbarTextColor);
    toolbar.setSubtitleTextColor(appearanceSettings.actionbarTextColor);

    // Re-draws the highlight on the selected button, if there is one.
    updateSelectionBackground();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Copies the current name text into the working definition before it is parceled, so
    // recreation restores the typed name.
    editingDefinition.setName(editName.getText().toString());

    outState.putParcelable("origin_definition", originDefinition);
    outState.putParcelable("editing_definition", editingDefinition);

    if (selectedButton != null) {
      // The selection is saved as a view id, and onCreate's switch maps it back to a field.
      outState.putInt("current_editing_id", selectedButton.getId());
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    // Runs after onCreate. It sets the name text and range bar from editingDefinition again, after
    // the view state restored by super, and then recomputes the back-callback state.
    super.onRestoreInstanceState(savedInstanceState);

    if (editingDefinition != null) {
      if (!TextUtils.isEmpty(editingDefinition.getName())) {
        editName.setText(editingDefinition.getName());
      }

      rangeBar.setTickEnd(editingDefinition.getColumnSize());
      rangeBar.setSeekPinByValue(editingDefinition.getPrimaryColumnSize());

      updateSaveEnabled();
    }
  }

  /**
   * Styles one row. Buttons whose index is below the primary column count get the primary
   * background and the rest get the secondary one. For example, with 3 primary columns out of 5,
   * indexes 0-2 are primary and 3-4 are secondary. All buttons in the row share the four
   * drawables.
   */
  public final void setupButtons(PadButton[] buttons, ButtonDefinition[] definitions) {
    KeypadButtonFontSize keypadButtonFontSize = (KeypadButtonFontSize) PreferenceStore.getValue(PreferenceKey.BUTTON_FONT_SIZE);

    GradientDrawable primaryNormal = DrawableFactory.createShape(GradientDrawable.RECTANGLE);
    primaryNormal.setColor(appearanceSettings.primaryButtonBackgroundColor);
    primaryNormal.setStroke(1, appearanceSettings.buttonBorderColor);

    GradientDrawable primaryPressed = new GradientDrawable();
    primaryPressed.setShape(GradientDrawable.RECTANGLE);
    primaryPressed.setColor(CompatUtils.darkenColor(appearanceSettings.primaryButtonBackgroundColor));
    primaryPressed.setStroke(1, appearanceSettings.buttonBorderColor);

    GradientDrawable secondaryNormal = new GradientDrawable();
    secondaryNormal.setShape(GradientDrawable.RECTANGLE);
    secondaryNormal.setColor(appearanceSettings.secondaryButtonBackgroundColor);
    secondaryNormal.setStroke(1, appearanceSettings.buttonBorderColor);

    GradientDrawable secondaryPressed = new GradientDrawable();
    secondaryPressed.setShape(GradientDrawable.RECTANGLE);
    secondaryPressed.setColor(CompatUtils.darkenColor(appearanceSettings.secondaryButtonBackgroundColor));
    secondaryPressed.setStroke(1, appearanceSettings.buttonBorderColor);

    for (int ind = 0; ind < buttons.length; ind++) {
      PadButton buttonView = buttons[ind];

      buttonView.setTextColor(appearanceSettings.buttonTextColor);
      buttonView.setInputMethod(InputMethod.LONG_TAP);
      buttonView.setKeypadButtonFontSize(keypadButtonFontSize);
      // Loads this position's ButtonDefinition into the view. definitions[ind] must exist for
      // every button in the row.
      buttonView.setButtonDefinition(definitions[ind]);

      if (editingDefinition.getPrimaryColumnSize() > ind) {
        StateListDrawable sld = new StateListDrawable();

        sld.addState(new int[]{android.R.attr.state_pressed}, primaryPressed);
        sld.addState(new int[]{android.R.attr.state_focused}, primaryNormal);
        sld.addState(new int[]{}, primaryNormal);

        buttonView.setBackgroundDrawableAndBackup(sld);
      }
      else {
        StateListDrawable sld = new StateListDrawable();

        sld.addState(new int[]{android.R.attr.state_pressed}, secondaryPressed);
        sld.addState(new int[]{android.R.attr.state_focused}, secondaryNormal);
        sld.addState(new int[]{}, secondaryNormal);

        buttonView.setBackgroundDrawableAndBackup(sld);
      }

      // Clicks on the button go to onClickButton, which moves the selection.
      buttonView.setPadButtonListener(this);
    }

    // Puts the selection highlight back, since the backgrounds were just replaced.
    updateSelectionBackground();
  }

  /**
   * Draws the selected button with an 8-pixel swipeEffectColor border. It uses plain
   * setBackgroundDrawable, and onClickButton calls restoreBackground on the old selection before
   * moving the highlight.
   */
  public final void updateSelectionBackground() {
    if (selectedButton == null) {
      return;
    }

    GradientDrawable selection = DrawableFactory.createShape(GradientDrawable.RECTANGLE);
    selection.setColor(appearanceSettings.primaryButtonBackgroundColor);
    selection.setStroke(8, appearanceSettings.swipeEffectColor);
    selectedButton.setBackgroundDrawable(selection);
  }

  @Override
  public final void onClickButton(View button, final ButtonAction selectedButtonAction) {
    // Clears the previous highlight first, so only one button looks selected.
    if (selectedButton != null) {
      selectedButton.restoreBackground();
    }

    selectedButton = (PadButton) button;

    updateSelectionBackground();

    // Fills the slots with the newly selected button's three actions.
    preferenceButtonMain.setButtonAction(selectedButton.getButtonMain());
    preferenceButtonSub1.setButtonAction(selectedButton.getButtonSub1());
    preferenceButtonSub2.setButtonAction(selectedButton.getButtonSub2());
  }

  @OnClick({R.id.preference_button_main, R.id.preference_button_sub1, R.id.preference_button_sub2})
  public void onPreferenceButtonClick(View button) {
    // Without a selected button there is nothing to assign to, so the click is ignored. The slot
    // id goes along with the request, and only the sub slots allow unassigning.
    if (selectedButton != null) {
      Intent intent = new Intent(this, SelectButtonActionActivity.class);
      intent.putExtra(SelectButtonActionActivity.EXTRA_VIEW_ID, button.getId());
      intent.putExtra(SelectButtonActionActivity.EXTRA_SCREEN_ORIENTATION, orientation);
      intent.putExtra(SelectButtonActionActivity.EXTRA_ENABLE_UNASSIGN, button.getId() != R.id.preference_button_main);

      // Launches with no options. The result is handled by the callback registered on
      // activityLauncher.
      activityLauncher.launch(intent, null);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      // Save needs a non-empty name and then a valid definition. If either check fails, the switch
      // is left without finishing, so the user stays in the editor.
      case R.id.action_save: {
        String name = editName.getText().toString();

        if (TextUtils.isEmpty(name)) {
          textInputName.setError(ResourceStrings.getString(R.string.input_error_field_required));
          break;
        }
        else {
          textInputName.setError(null);
        }

        if (!editingDefinition.validate()) {
          ToastUtils.show(this, R.string.toast_need_to_set_main_action);
          break;
        }

        // The name is stored only after both checks pass, and the definition is then returned as
        // RESULT_OK.
        editingDefinition.setName(name);

        Intent data = new Intent();
        data.putExtra(KEYPAD_DEFINITION_EXTRA, editingDefinition);
        setResult(RESULT_OK, data);
        finish();
      } break;
      case R.id.action_help: {
        // Help builds spotlight targets in this order: name area, a sample grid button, the slot
        // row, the range bar, and then the toolbar's first action item.
        List<TouchTarget> targets = new ArrayList<>();

        int[] location = new int[2];

        // The location array is reused for each view. The name target is widened by 10 px on each
        // side, so 20 px is added to its size.
        textName.getLocationInWindow(location);

        HelpTargetBuilder b1 = new HelpTargetBuilder(this)
          .setPoint(location[0] - 10, location[1] - 10)
          .setSize(editName.getWidth() + 20)
          .setHeight(textName.getHeight() + editName.getHeight() + 20);
        b1.description = ResourceStrings.getString(R.string.help_custom_keypad_edit_name);

        targets.add(b1.build());

        // button2_3 stands for the grid buttons, because it is in the first five columns that are
        // always bound.
        HelpSpotlightBuilder b2 = new HelpSpotlightBuilder(this)
          .setTargetView(button2_3)
          .setSize(button2_3.getWidth() / 2 + 20);
        b2.description = ResourceStrings.getString(R.string.help_custom_keypad_edit_selecting_button);
        targets.add(b2.build());

        layoutPreferenceButton.getLocationInWindow(location);

        HelpTargetBuilder b3 = new HelpTargetBuilder(this)
          .setPoint(location[0], location[1])
          .setSize(layoutPreferenceButton.getWidth())
          .setHeight(layoutPreferenceButton.getHeight());
        b3.description = ResourceStrings.getString(R.string.help_custom_keypad_edit_selecting_action);

        targets.add(b3.build());

        rangeBar.getLocationInWindow(location);

        // The range bar target is shifted down by a third of the bar's height.
        HelpTargetBuilder b4 = new HelpTargetBuilder(this)
          .setPoint(location[0], location[1] + (rangeBar.getHeight()) / 3)
          .setSize(rangeBar.getWidth())
          .setHeight(rangeBar.getHeight());
        b4.description = ResourceStrings.getString(R.string.help_custom_keypad_edit_setting_primary_columns);
        targets.add(b4.build());

        // Only the first ActionMenuItemView in each ActionMenuView gets a target, because the
        // inner break stops after one.
        for (int ind = 0; ind < toolbar.getChildCount(); ind++) {
          View view = toolbar.getChildAt(ind);

          if (view instanceof ActionMenuView) {
            for (int ind2 = 0; ind2 < ((ActionMenuView) view).getChildCount(); ind2++) {
              View view2 = ((ActionMenuView) view).getChildAt(ind2);

              if (view2 instanceof ActionMenuItemView) {
                HelpSpotlightBuilder b5 = new HelpSpotlightBuilder(this)
                  .setTargetView(view2)
                  .setSize(view2.getWidth() / 2);
                b5.description = ResourceStrings.getString(R.string.help_custom_save);

                targets.add(b5.build());

                break;
              }
            }
          }
        }

        // Hides the soft keyboard so it does not cover the targets. Any exception is ignored so
        // the help still starts.
        try {
          InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

          if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
          }
        }
        catch (Exception ignore) {

        }

        SpotlightBuilder builder = SpotlightBuilder.with(this);
        builder.overlayColor = ContextCompat.getColor(this, R.color.spotlight_background);
        builder.duration = 300L;
        builder.interpolator = new DecelerateInterpolator(2f);
        // toArray with a zero-length array returns a new array sized to the list.
        builder.setTargets(targets.toArray(new TouchTarget[0]));
        builder.start();
      } break;
    }

    // All items, including save and help, end up returning the superclass result.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_preference_keypad_editor, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onPrepareOptionsMenu(Menu menu) {
    // Menu icons are tinted with the action bar text color each time the menu is prepared.
    MenuTinter.tintMenu(this, toolbar, menu, ToolbarMenuItem.values(), appearanceSettings.actionbarTextColor);

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final boolean onLongClick(final View v) {
    // The dragged view is passed as local state with no clip data. onDrag reads it to match slot
    // drags to slots and grid drags to grid buttons. Returning false reports the long click as not
    // consumed.
    v.startDrag(null, new View.DragShadowBuilder(v), v, 0);
    return false;
  }

  @Override
  public final boolean onDrag(View v, DragEvent event) {
    // Every registered view gets these events. A view accepts the drag at ACTION_DRAG_STARTED only
    // when it and the dragged view are both slots (and a button is selected) or both grid buttons.
    switch (event.getAction()) {
      case DragEvent.ACTION_DRAG_STARTED:
        if (selectedButton != null) {
          if (v instanceof PreferencePadButton && event.getLocalState() instanceof PreferencePadButton) {
            ((PreferencePadButton) v).restoreBackground();
            v.invalidate();

            return true;
          }
        }

        if (v instanceof PadButton && event.getLocalState() instanceof PadButton) {
          ((PadButton) v).restoreBackground();
          v.invalidate();

          return true;
        }

        return false;
      // Location updates need no action and fall through to return true.
      case DragEvent.ACTION_DRAG_LOCATION:
        break;
      case DragEvent.ACTION_DRAG_ENTERED:
        // A slot that is entered is highlighted and then falls through to return true. A grid
        // button is highlighted with setSelectedBackground.
        if (v instanceof PreferencePadButton) {
          ((PreferencePadButton) v).applySelectedBackground();
          v.invalidate();
        }

        if (v instanceof PadButton) {
          ((PadButton) v).setSelectedBackground();
          v.invalidate();

          return true;
        }

        break;
      case DragEvent.ACTION_DRAG_EXITED:
        // Removes the highlight added on ACTION_DRAG_ENTERED when the drag leaves the view.
        if (v instanceof PreferencePadButton) {
          ((PreferencePadButton) v).restoreBackground();
          v.invalidate();
        }

        if (v instanceof PadButton) {
          ((PadButton) v).restoreBackground();
          v.invalidate();

          return true;
        }

        break;
      case DragEvent.ACTION_DROP: {
        if (selectedButton != null) {
          // Slot-to-slot drop swaps the two actions, then writes both back to the selected
          // button's view and definition entry. For example, with main=A and sub1=B, dropping main
          // onto sub1 gives main=B and sub1=A.
          if (v instanceof PreferencePadButton && event.getLocalState() instanceof PreferencePadButton) {
            PreferencePadButton source = (PreferencePadButton) event.getLocalState();
            PreferencePadButton target = (PreferencePadButton) v;

            ButtonAction sourceAction = source.getButtonAction();
            ButtonAction targetAction = target.getButtonAction();

            target.setButtonAction(sourceAction);
            source.setButtonAction(targetAction);

            // Finds the selected button's row and column to reach its ButtonDefinition in
            // editingDefinition.
            int[] found = findButtonPosition(selectedButton);

            ButtonDefinition selectedButtonDefinition = editingDefinition.getKeypadButtonDefinitions(found[0])[found[1]];

            // The source slot is written first and then the target. When a slot is dropped on
            // itself, both writes set the same unchanged action.
            if (source == preferenceButtonMain) {
              selectedButtonDefinition.setMainAction(source.getButtonAction());
              selectedButton.setButtonMain(source.getButtonAction());
            } else if (source == preferenceButtonSub1) {
              selectedButtonDefinition.setSubAction1(source.getButtonAction());
              selectedButton.setButtonSub1(source.getButtonAction());
            } else if (source == preferenceButtonSub2) {
              selectedButtonDefinition.setSubAction2(source.getButtonAction());
              selectedButton.setButtonSub2(source.getButtonAction());
            }

            if (target == preferenceButtonMain) {
              selectedButtonDefinition.setMainAction(target.getButtonAction());
              selectedButton.setButtonMain(target.getButtonAction());
            } else if (target == preferenceButtonSub1) {
              selectedButtonDefinition.setSubAction1(target.getButtonAction());
              selectedButton.setButtonSub1(target.getButtonAction());
            } else if (target == preferenceButtonSub2) {
              selectedButtonDefinition.setSubAction2(target.getButtonAction());
              selectedButton.setButtonSub2(target.getButtonAction());
            }

            selectedButton.invalidate();
            updateSaveEnabled();

            // Only the target's highlight is cleared here. The other views are reset on
            // ACTION_DRAG_ENDED.
            target.restoreBackground();
            v.invalidate();

            return true;
          }
        }

        // Grid-to-grid drop swaps all three actions between the two buttons. All six values are
        // read before any write, so nothing is lost, and a drop onto itself leaves the button
        // unchanged.
        if (v instanceof PadButton && event.getLocalState() instanceof PadButton) {
          PadButton source = (PadButton) event.getLocalState();
          PadButton target = (PadButton) v;

          final ButtonAction sourceMain = source.getButtonMain();
          final ButtonAction sourceSub1 = source.getButtonSub1();
          final ButtonAction sourceSub2 = source.getButtonSub2();

          final ButtonAction targetMain = target.getButtonMain();
          final ButtonAction targetSub1 = target.getButtonSub1();
          final ButtonAction targetSub2 = target.getButtonSub2();

          target.setButtonMain(sourceMain);
          target.setButtonSub1(sourceSub1);
          target.setButtonSub2(sourceSub2);

          source.setButtonMain(targetMain);
          source.setButtonSub1(targetSub1);
          source.setButtonSub2(targetSub2);

          // After the view swap, each button's new actions are copied into the ButtonDefinition at
          // its own row and column.
          int[] foundSource = findButtonPosition(source);

          ButtonDefinition sourceButtonDefinition = editingDefinition.getKeypadButtonDefinitions(foundSource[0])[foundSource[1]];

          sourceButtonDefinition.setMainAction(source.getButtonMain());
          sourceButtonDefinition.setSubAction1(source.getButtonSub1());
          sourceButtonDefinition.setSubAction2(source.getButtonSub2());

          int[] foundTarget = findButtonPosition(target);

          ButtonDefinition targetButtonDefinition = editingDefinition.getKeypadButtonDefinitions(foundTarget[0])[foundTarget[1]];

          targetButtonDefinition.setMainAction(target.getButtonMain());
          targetButtonDefinition.setSubAction1(target.getButtonSub1());
          targetButtonDefinition.setSubAction2(target.getButtonSub2());

          source.invalidate();
          target.invalidate();
          updateSaveEnabled();

          return true;
        }
      }
      // An unhandled drop is treated like the end of the drag
      case DragEvent.ACTION_DRAG_ENDED:
        // Every listening view receives this, so any leftover highlight is cleared on the source,
        // the target and the others alike.
        if (v instanceof PreferencePadButton) {
          ((PreferencePadButton) v).restoreBackground();
          v.invalidate();
        }

        if (v instanceof PadButton) {
          ((PadButton) v).restoreBackground();
          v.invalidate();
        }

        break;
      default:
        // Unknown drag actions are not handled.
        return false;
    }

    return true;
  }

  @Override
  public final ButtonActionResult showPopupKeypad(PadButton button, ButtonAction... buttonActions) {
    return new ButtonActionResult(24);
  }

}
