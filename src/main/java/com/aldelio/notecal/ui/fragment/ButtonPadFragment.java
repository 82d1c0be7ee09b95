/*
 * Builds one page of the calculator keypad from a ButtonKeypadDefinition and AppearanceSettings
 * passed in the fragment arguments. onCreateView picks and inflates a layout, sometimes under a
 * made-up configuration that matches the definition's screen type and orientation. It then gathers
 * the bound buttons into four row arrays, gives each button its definition, and splits the columns
 * into primary and secondary arrays. onStart styles those two arrays from the appearance settings
 * and current preferences, so it relies on onCreateView having filled them. onResume and onPause
 * keep the SwipeableKeypadView's input mode and touch state in step, and button events are passed
 * on to the host activity.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.AppearanceSettings;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.InputMethod;
import com.aldelio.notecal.model.KeypadButtonFontSize;
import com.aldelio.notecal.model.KeypadOrientation;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;
import com.google.gson.JsonParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BackgroundImageSupport;
import unnamed.ButtonActionResult;
import unnamed.CompatUtils;
import unnamed.DisplayUtils2;
import unnamed.DrawableFactory;
import unnamed.GrammarDefinition;
import unnamed.LayoutOnceListener;
import unnamed.PadButtonListener;
import unnamed.PopupHelper;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class ButtonPadFragment extends Fragment implements PadButtonListener, BackgroundImageSupport {
  /**
   * Argument key made unique by prefixing the class name; onCreateView reads it as a Parcelable
   * ButtonKeypadDefinition, so the arguments must contain it.
   */
  public static final String KEYPAD_DEFINITION_KEY = ButtonPadFragment.class.getName().concat(".keypadDefinition");
  public static final String APPEARANCE_SETTINGS_KEY = ButtonPadFragment.class.getName().concat(".appearanceSettings");

  /**
   * Starts true, but onCreateView replaces it with the "support_background_image" argument, so the
   * argument is what decides after each view creation.
   */
  public boolean backgroundImageSupported = true;

  @Override
  public final void disableBackgroundImage() {
    // Both the field and the argument are written, so a view recreated from the same arguments
    // also leaves out the background image; the fragment must have been given an arguments Bundle.
    this.backgroundImageSupported = false;
    this.getArguments().putBoolean("support_background_image", false);
  }

  /**
   * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  public Unbinder unbinder;
  
  /**
   * Read from the arguments in onCreateView and used there for the background image path and in
   * onStart for colors.
   */
  public AppearanceSettings appearanceSettings;

  /**
   * Each row array holds one layout row's buttons in column order, and all four rows have the same
   * length. That length is 5 on PHONE, 6 on portrait TABLET_7, 7 on portrait TABLET_10 and 10 on a
   * landscape tablet.
   */
  public PadButton[] row1Buttons;
  public PadButton[] row2Buttons;
  public PadButton[] row3Buttons;
  public PadButton[] row4Buttons;
  
  /**
   * Four buttons per column, row 1 to row 4, for the columns below the definition's primary column
   * size; secondaryButtons holds the other columns. onStart styles each array with its own
   * background color.
   */
  public PadButton[] primaryButtons;
  public PadButton[] secondaryButtons;

  /**
   * onPause and onResume work directly on this view's pressed button, swipe event, button list,
   * input method and swipe detector.
   */
  @BindView(R.id.swipeable_keypad)
  SwipeableKeypadView swipeableKeypad;

  /**
   * 1st line
   */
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

  /**
   * 2nd line
   */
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

  /**
   * 3rd line
   */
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

  /**
   * 4th line
   */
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

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The definition decides the screen type, orientation, column counts and each button's
    // definition for this page.
    ButtonKeypadDefinition buttonKeypadDefinition = getArguments().getParcelable(KEYPAD_DEFINITION_KEY);
    ScreenType screenType = buttonKeypadDefinition.getScreenType();
    // Only KeypadOrientation.LANDSCAPE maps to landscape; every other value is treated as
    // portrait.
    int screenOrientation = buttonKeypadDefinition.getKeypadOrientation() == KeypadOrientation.LANDSCAPE
            ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    // Starts as the orientation the activity's layout reports; the block below replaces it when it
    // inflates under its own configuration.
    int layoutOrientation = DisplayUtils2.getLayoutOrientation(getActivity());

    // setup layout
    if ((screenType != DisplayUtils2.getScreenType(this.requireActivity()))
            || (screenOrientation != DisplayUtils2.getDeviceOrientation(this.requireActivity()))) {
      // Runs when the definition targets a different screen type or orientation than the device,
      // for example a TABLET_10 page shown on a phone. A copied Configuration is changed so
      // resource lookup picks the layouts for the target.
      Configuration configuration = new Configuration(getResources().getConfiguration());

      // 720 and 600 are the smallest-width values of the sw720dp and sw600dp resource qualifiers;
      // PHONE and any other type use 0.
      int smallestScreenWidthDp = 0;
      if (screenType == ScreenType.TABLET_10) {
        smallestScreenWidthDp = 720;
      } else if (screenType == ScreenType.TABLET_7) {
        smallestScreenWidthDp = 600;
      }
      configuration.smallestScreenWidthDp = smallestScreenWidthDp;
      configuration.orientation = screenOrientation;
      // Resources from this context resolve with the changed configuration, and the
      // ContextThemeWrapper gives inflated views the activity's theme.
      Context configurationContext = this.requireActivity().createConfigurationContext(configuration);

      ContextThemeWrapper contextThemeWrapper =
              new ContextThemeWrapper(configurationContext, this.requireActivity().getTheme());

      // The cloned inflater keeps the original inflater's settings but inflates through the new
      // context.
      LayoutInflater cloneInflater = inflater.cloneInContext(contextThemeWrapper);

      // The layout now follows the requested orientation, so the check below does not pick the
      // _land layout for this path.
      layoutOrientation = screenOrientation;

      inflater = cloneInflater;
    }

    this.backgroundImageSupported = this.getArguments().getBoolean("support_background_image", true);

    View rootView;
    // fragment_keypad_land is used only for a landscape definition whose layout orientation is
    // still portrait. For example, a landscape definition matching a landscape device whose layout
    // reports portrait gets fragment_keypad_land, while the configuration path above always gets
    // fragment_keypad.
    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE && layoutOrientation == Configuration.ORIENTATION_PORTRAIT) {
      rootView = inflater.inflate(R.layout.fragment_keypad_land, container, false);
    } else {
      rootView = inflater.inflate(R.layout.fragment_keypad, container, false);
    }

    // Fills every @BindView field from rootView; ids not marked @Nullable must be present in the
    // chosen layout.
    this.unbinder = ButterKnife.bind(this, rootView);

    // The row widths must match what the chosen layout contains, or the @Nullable fields put null
    // entries into the arrays.
    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      switch (screenType) {
        case PHONE:
          this.row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5};
          this.row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5};
          this.row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5};
          this.row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5};
          break;
        case TABLET_7:
        case TABLET_10:
          row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5,
                  button1_6, button1_7, button1_8, button1_9, button1_10};
          row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5,
                  button2_6, button2_7, button2_8, button2_9, button2_10};
          row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5,
                  button3_6, button3_7, button3_8, button3_9, button3_10};
          row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5,
                  button4_6, button4_7, button4_8, button4_9, button4_10};
          break;
      }
    } else {
      switch (screenType) {
        case PHONE:
          this.row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5};
          this.row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5};
          this.row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5};
          this.row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5};
          break;
        case TABLET_7:
          this.row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5,
                  button1_6};
          this.row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5,
                  button2_6};
          this.row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5,
                  button3_6};
          this.row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5,
                  button4_6};
          break;
        case TABLET_10:
          this.row1Buttons = new PadButton[]{button1_1, button1_2, button1_3, button1_4, button1_5,
                  button1_6, button1_7};
          this.row2Buttons = new PadButton[]{button2_1, button2_2, button2_3, button2_4, button2_5,
                  button2_6, button2_7};
          this.row3Buttons = new PadButton[]{button3_1, button3_2, button3_3, button3_4, button3_5,
                  button3_6, button3_7};
          this.row4Buttons = new PadButton[]{button4_1, button4_2, button4_3, button4_4, button4_5,
                  button4_6, button4_7};
          break;
      }
    }

    // Read before the column loop, and used at the end of this method and again in onStart.
    this.appearanceSettings = getArguments().getParcelable(APPEARANCE_SETTINGS_KEY);

    // setup primary buttons
    ArrayList<PadButton> primaryButtons = new ArrayList<>();
    // Collected as lists because the number of columns per group is only known after the loop.
    ArrayList<PadButton> secondaryButtons = new ArrayList<>();

    // The definition's column count can be larger than the row arrays, for example 7 definition
    // columns against PHONE's 5.
    for (int col = 0; col < buttonKeypadDefinition.getColumnSize(); ++col) {
      // Columns past the row arrays are skipped. For each one, crash keys describing the sizes and
      // orientations are set and a non-fatal ArrayIndexOutOfBoundsException is recorded, without
      // indexing the arrays.
      if (col >= row1Buttons.length) {

        CompatUtils.setIntCrashKey("Row1-len", row1Buttons.length);
        CompatUtils.setIntCrashKey("Row2-len", row2Buttons.length);
        CompatUtils.setIntCrashKey("Row3-len", row3Buttons.length);
        CompatUtils.setIntCrashKey("Row4-len", row4Buttons.length);
        // Rows 0 to 3 of the definition line up with row1Buttons to row4Buttons.
        CompatUtils.setIntCrashKey("Def1-len", buttonKeypadDefinition.getKeypadButtonDefinitions(0).length);
        CompatUtils.setIntCrashKey("Def2-len", buttonKeypadDefinition.getKeypadButtonDefinitions(1).length);
        CompatUtils.setIntCrashKey("Def3-len", buttonKeypadDefinition.getKeypadButtonDefinitions(2).length);
        CompatUtils.setIntCrashKey("Def4-len", buttonKeypadDefinition.getKeypadButtonDefinitions(3).length);
        CompatUtils.setIntCrashKey("col", col);

        if (screenType == null) {
          CompatUtils.setStringCrashKey("ScreenType", "null");
        } else {
          CompatUtils.setStringCrashKey("ScreenType", screenType.name());
        }

        // Any other orientation is reported as landscape.
        CompatUtils.setStringCrashKey("ScreenOrientation",
                screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : "LANDSCAPE");
        // Recorded as the raw Configuration int, unlike the labelled ScreenOrientation key.
        CompatUtils.setIntCrashKey("LayoutOrientation", layoutOrientation);

        int deviceOrientation = DisplayUtils2.getDeviceOrientation(getActivity());
        // Any other value sets no key.
        if (deviceOrientation == Configuration.ORIENTATION_PORTRAIT) {
          CompatUtils.setStringCrashKey("Orientation", "ORIENTATION_PORTRAIT");
        } else if (deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) {
          CompatUtils.setStringCrashKey("Orientation", "ORIENTATION_LANDSCAPE");
        } else if (deviceOrientation == Configuration.ORIENTATION_UNDEFINED) {
          CompatUtils.setStringCrashKey("Orientation", "ORIENTATION_UNDEFINED");
        }

        // Built only to be reported; it is not thrown, so the loop goes on with the next column.
        ArrayIndexOutOfBoundsException e = new ArrayIndexOutOfBoundsException("length=" + row1Buttons.length + "; index=" + col);
        CompatUtils.recordNonFatal(e);
      } else {
        // A null row-1 entry means the layout lacks that button. This branch only records
        // diagnostic keys, and the column is still handled below.
        if (row1Buttons[col] == null) {

          boolean isChromebook = CalcNoteApplication.getInstance().isChromebook();
          try {
            // Crashlytics is initialised on demand before getInstance, and any exception is
            // swallowed so diagnostics cannot stop view creation.
            if (!CompatUtils.crashlyticsInitialized) {
              CompatUtils.initCrashlytics();
            }
            FirebaseCrashlytics.getInstance().setCustomKey("isChromebook", isChromebook);
          } catch (Exception e) {
            // crash reporting is best effort
          }

          CompatUtils.setIntCrashKey("DefinitionColumnSize", buttonKeypadDefinition.getColumnSize());
          CompatUtils.setIntCrashKey("Row1-len", row1Buttons.length);
          CompatUtils.setIntCrashKey("Row2-len", row2Buttons.length);
          CompatUtils.setIntCrashKey("Row3-len", row3Buttons.length);
          CompatUtils.setIntCrashKey("Row4-len", row4Buttons.length);
          CompatUtils.setIntCrashKey("col", col);

          if (screenType == null) {
            CompatUtils.setStringCrashKey("ScreenType", "null");
          } else {
            CompatUtils.setStringCrashKey("ScreenType", screenType.name());
          }

          // 1 is Configuration.ORIENTATION_PORTRAIT, so every other value is reported as
          // LANDSCAPE.
          CompatUtils.setStringCrashKey("ScreenOrientation",
                  screenOrientation == 1 ? "PORTRAIT" : "LANDSCAPE");

          CompatUtils.setStringCrashKey("LayoutOrientation",
                  layoutOrientation == 1 ? "PORTRAIT" : "LANDSCAPE");

          if (buttonKeypadDefinition.getKeypadOrientation() == KeypadOrientation.PORTRAIT) {
            CompatUtils.setStringCrashKey("KeypadOrientation", "PORTRAIT");
          } else {
            CompatUtils.setStringCrashKey("KeypadOrientation", "LANDSCAPE");
          }

          if (getActivity() == null) {
            CompatUtils.setStringCrashKey("Activity", "null");
          } else {
            CompatUtils.setStringCrashKey("Activity", getActivity().getClass().getName());
          }
        }

        // The first getPrimaryColumnSize() columns are primary. For example, with 7 columns and a
        // primary size of 5, columns 0 to 4 give 20 primary buttons and columns 5 and 6 give 8
        // secondary ones.
        if (buttonKeypadDefinition.getPrimaryColumnSize() > col) {
          primaryButtons.add(row1Buttons[col]);
          primaryButtons.add(row2Buttons[col]);
          primaryButtons.add(row3Buttons[col]);
          primaryButtons.add(row4Buttons[col]);
        } else {
          secondaryButtons.add(row1Buttons[col]);
          secondaryButtons.add(row2Buttons[col]);
          secondaryButtons.add(row3Buttons[col]);
          secondaryButtons.add(row4Buttons[col]);
        }

        // Row r, column c receives getKeypadButtonDefinitions(r)[c], so every definition row needs
        // at least as many entries as the columns handled here.
        row1Buttons[col].setButtonDefinition(buttonKeypadDefinition.getKeypadButtonDefinitions(0)[col]);
        row2Buttons[col].setButtonDefinition(buttonKeypadDefinition.getKeypadButtonDefinitions(1)[col]);
        row3Buttons[col].setButtonDefinition(buttonKeypadDefinition.getKeypadButtonDefinitions(2)[col]);
        row4Buttons[col].setButtonDefinition(buttonKeypadDefinition.getKeypadButtonDefinitions(3)[col]);
      }
    }

    // The arrays keep the list order (column by column, rows 1 to 4) for onStart.
    this.primaryButtons = primaryButtons.toArray(new PadButton[primaryButtons.size()]);
    this.secondaryButtons = secondaryButtons.toArray(new PadButton[secondaryButtons.size()]);

    // Each button reports its events to this fragment. A button whose main action needs a popup
    // also gets a PopupHelper, while buttons with no main action get none.
    for (PadButton button : primaryButtons) {
      button.setPadButtonListener(this);
      ButtonAction mainAction = button.mainAction;
      if (mainAction != null && mainAction.needsPopup()) {
        new PopupHelper(4).attach(button);
      }
    }

    for (PadButton button : secondaryButtons) {
      button.setPadButtonListener(this);
      ButtonAction mainAction = button.mainAction;
      if (mainAction != null && mainAction.needsPopup()) {
        new PopupHelper(4).attach(button);
      }
    }

    // The background image is set up only for a non-empty path when the flag still allows it. The
    // listener is registered on the view tree, so it runs after a layout pass of rootView, with
    // this fragment as the BackgroundImageSupport.
    if (!TextUtils.isEmpty(appearanceSettings.backgroundImagePath) && backgroundImageSupported) {
      rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(rootView, 0, this));
    }

    // The row and primary/secondary arrays are now ready for onStart to style.
    return rootView;
  }

  @Override public final void onDestroyView() {
    super.onDestroyView();
    // unbinder stays null if onCreateView did not reach ButterKnife.bind; unbind drops the
    // fragment's references to the destroyed views.
    if (this.unbinder != null) {
      unbinder.unbind();
    }
  }
  
  @Override public final void onPause() {
    super.onPause();
    // Clears the keypad's touch state so a press or swipe started before pausing cannot finish as
    // a long press afterwards.
    SwipeableKeypadView swipeableKeypad = this.swipeableKeypad;
    PadButton pressedButton = swipeableKeypad.pressedButton;
    if (pressedButton != null) {
      // cancelLongPress removes the view's pending long-press callback; the pressed button is then
      // forgotten.
      pressedButton.cancelLongPress();
      swipeableKeypad.pressedButton = null;
    }
    // Dropping the current swipe event means a swipe in progress is not carried over into the next
    // touches.
    swipeableKeypad.swipeEvent = null;
    // Every button in the keypad's list has any pending long press cancelled, not only the pressed
    // one.
    ArrayList<PadButton> swipedButtons = swipeableKeypad.buttons;
    if (swipedButtons != null) {
      for (PadButton button : swipedButtons) {
        button.cancelLongPress();
      }
    }
    // Asks the keypad to redraw now that its press and swipe state is cleared.
    swipeableKeypad.invalidate();
  }

  @Override public final void onResume() {
    super.onResume();

    // check whether input method have changed and apply it
    SwipeableKeypadView swipeableKeypad = this.swipeableKeypad;
    // The keypad keeps the input method it was last given; the preference is read again on each
    // resume, so a change made elsewhere applies when the page returns.
    InputMethod currentInputMethod = swipeableKeypad.inputMethod;
    if (currentInputMethod != PreferenceStore.INSTANCE.getValue(PreferenceKey.KEYBOARD_INPUT_METHOD)) {
      InputMethod inputMethod = (InputMethod) PreferenceStore.INSTANCE.getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);
      swipeableKeypad.inputMethod = inputMethod;
      // LONG_TAP gives the swipe detector an empty WeakReference, which removes its view, and the
      // method then returns.
      if (inputMethod == InputMethod.LONG_TAP) {
        swipeableKeypad.swipeDetector.viewReference = new WeakReference<>(null);
        return;
      }
      // SWIPE points the detector back at the keypad. Any other input method updates the field but
      // leaves the detector's reference unchanged.
      if (inputMethod == InputMethod.SWIPE) {
        swipeableKeypad.swipeDetector.viewReference = new WeakReference<>(swipeableKeypad);
      }
    }
  }

  /**
   * The primary and secondary blocks are the same except for their button array and background
   * color. Preferences are read on every start, so changed colors, fonts, input method or grammar
   * apply when the page becomes visible again.
   */
  @Override public final void onStart() {
    super.onStart();

    // button color
    {
      PadButton[] targetButtons = this.primaryButtons;

      int buttonTextColor = this.appearanceSettings.buttonTextColor;

      // The default shape uses the primary background color, and the pressed shape uses a darker
      // version of it from CompatUtils.darkenColor. Both shapes are shared by all primary buttons.
      GradientDrawable defaultDrawable = DrawableFactory.createShape(GradientDrawable.RECTANGLE);
      defaultDrawable.setColor(this.appearanceSettings.primaryButtonBackgroundColor);

      GradientDrawable pressedDrawable = new GradientDrawable();
      pressedDrawable.setShape(GradientDrawable.RECTANGLE);
      pressedDrawable.setColor(CompatUtils.darkenColor(this.appearanceSettings.primaryButtonBackgroundColor));

      InputMethod inputMethod = (InputMethod) PreferenceStore.INSTANCE.getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);

      KeypadButtonFontSize buttonFontSize = (KeypadButtonFontSize)
          PreferenceStore.INSTANCE.getValue(PreferenceKey.BUTTON_FONT_SIZE);

      String grammarJson = PreferenceStore.INSTANCE.getString(PreferenceKey.GRAMMAR_DEFINITION);
      // An empty or null grammar string gives a default GrammarDefinition. Otherwise the string is
      // parsed with Gson, and it must be a JSON object for getAsJsonObject to succeed.
      GrammarDefinition grammarDefinition =
          TextUtils.isEmpty(grammarJson) ? new GrammarDefinition() : GrammarDefinition.fromConfig(JsonParser.parseString(grammarJson).getAsJsonObject());

      for (PadButton button : targetButtons) {
        // A StateListDrawable uses the first state that matches, so pressed comes first and the
        // empty set last as the fallback. A button that is both pressed and focused therefore
        // shows the darker shape.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable);
        stateListDrawable.addState(new int[]{ android.R.attr.state_focused }, defaultDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);

        button.setTextColor(buttonTextColor);
        button.setBackground(stateListDrawable);
        // The line reference symbol comes from the grammar, so buttons show the symbol the note
        // parser expects.
        button.setLineReferenceSymbol(grammarDefinition.lineReference);
        button.setInputMethod(inputMethod);
        button.setKeypadButtonFontSize(buttonFontSize);
      }
    }

    {
      // Secondary buttons get the same treatment, with the secondary background color and its
      // darker version.
      PadButton[] targetButtons = this.secondaryButtons;

      int buttonTextColor = this.appearanceSettings.buttonTextColor;

      GradientDrawable defaultDrawable = DrawableFactory.createShape(GradientDrawable.RECTANGLE);
      defaultDrawable.setColor(this.appearanceSettings.secondaryButtonBackgroundColor);

      GradientDrawable pressedDrawable = new GradientDrawable();
      pressedDrawable.setShape(GradientDrawable.RECTANGLE);
      pressedDrawable.setColor(CompatUtils.darkenColor(this.appearanceSettings.secondaryButtonBackgroundColor));

      InputMethod inputMethod = (InputMethod) PreferenceStore.INSTANCE.getValue(PreferenceKey.KEYBOARD_INPUT_METHOD);

      KeypadButtonFontSize buttonFontSize = (KeypadButtonFontSize)
          PreferenceStore.INSTANCE.getValue(PreferenceKey.BUTTON_FONT_SIZE);

      String grammarJson = PreferenceStore.INSTANCE.getString(PreferenceKey.GRAMMAR_DEFINITION);
      GrammarDefinition grammarDefinition =
          TextUtils.isEmpty(grammarJson) ? new GrammarDefinition() : GrammarDefinition.fromConfig(JsonParser.parseString(grammarJson).getAsJsonObject());

      for (PadButton button : targetButtons) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, pressedDrawable);
        stateListDrawable.addState(new int[]{ android.R.attr.state_focused }, defaultDrawable);
        stateListDrawable.addState(new int[]{ }, defaultDrawable);

        button.setTextColor(buttonTextColor);
        button.setBackground(stateListDrawable);
        button.setLineReferenceSymbol(grammarDefinition.lineReference);
        button.setInputMethod(inputMethod);
        button.setKeypadButtonFontSize(buttonFontSize);
      }
    }
  }

  /**
   * A press, swipe or popup choice on one of this page's buttons goes to the host activity, which
   * edits the note.
   */
  @Override
  public final void onClickButton(View caller, ButtonAction buttonAction) {
    // The event is dropped when the fragment has no activity or the activity does not implement
    // PadButtonListener.
    if (getActivity() instanceof PadButtonListener) {
      ((PadButtonListener) getActivity()).onClickButton(caller, buttonAction);
    }
  }

  /**
   * A long press asks the host activity for the popup of the button's sub actions.
   */
  @Override
  public final ButtonActionResult showPopupKeypad(PadButton button, ButtonAction... actions) {
    if (getActivity() instanceof PadButtonListener) {
      return ((PadButtonListener) getActivity()).showPopupKeypad(button, actions);
    }
    // With no PadButtonListener host there is no popup result, and the caller receives null.
    return null;
  }
}
