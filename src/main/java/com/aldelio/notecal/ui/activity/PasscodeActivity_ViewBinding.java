/*
 * Wires the passcode screen's views into a PasscodeActivity and removes that wiring again. The
 * constructor looks up each required view by id under the given root, casts it to its widget type
 * and stores it in the activity's fields. The sixteen clickable views also get a
 * PasscodeButtonListener built with the activity and a distinct integer, and this binder keeps
 * them in its own fields. unbind reverses both steps and must only follow the constructor; a
 * second call just logs and returns.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.Logger3;
import unnamed.PasscodeButtonListener;

public class PasscodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public PasscodeActivity target;

  /**
   * Each of these View fields keeps the exact view that got a click listener, so unbind can still
   * detach that listener after the activity's typed field has been cleared.
   */
  public View cardDigit1View;

  public View cardDigit2View;

  public View cardDigit3View;

  public View cardDigit4View;

  public View buttonDigit0View;

  public View buttonDigit1View;

  public View buttonDigit2View;

  public View buttonDigit3View;

  public View buttonDigit4View;

  public View buttonDigit5View;

  public View buttonDigit6View;

  public View buttonDigit7View;

  public View buttonDigit8View;

  public View buttonDigit9View;

  public View buttonBackspaceView;

  public View buttonMoveEndView;

  public PasscodeActivity_ViewBinding(PasscodeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the same found view is cast into the activity field, kept
    // here and given its listener.
    View view;
    // A missing id makes Butter Knife throw with the quoted description in its message, and a view
    // of another type fails in the cast, so layout ids and field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.keypadContainer = Utils.castView(Utils.findRequiredView(source, R.id.layout_keypad_container, "field 'keypadContainer'"), R.id.layout_keypad_container, "field 'keypadContainer'", LinearLayout.class);
    target.textStageTitle = Utils.castView(Utils.findRequiredView(source, R.id.text_stage_title, "field 'textStageTitle'"), R.id.text_stage_title, "field 'textStageTitle'", TextView.class);
    target.textStageMessage = Utils.castView(Utils.findRequiredView(source, R.id.text_stage_message, "field 'textStageMessage'"), R.id.text_stage_message, "field 'textStageMessage'", TextView.class);
    target.textError = Utils.castView(Utils.findRequiredView(source, R.id.text_error, "field 'textError'"), R.id.text_error, "field 'textError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_digit_1, "field 'cardDigit1' and method 'onDigitCardClick'");
    target.cardDigit1 = Utils.castView(view, R.id.card_digit_1, "field 'cardDigit1'", MaterialCardView.class);
    cardDigit1View = view;
    // The integer tells the shared listener class which action this view stands for; card 1 to
    // card 4 use 7 to 10.
    view.setOnClickListener(new PasscodeButtonListener(target, 7));
    view = Utils.findRequiredView(source, R.id.card_digit_2, "field 'cardDigit2' and method 'onDigitCardClick'");
    target.cardDigit2 = Utils.castView(view, R.id.card_digit_2, "field 'cardDigit2'", MaterialCardView.class);
    cardDigit2View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 8));
    view = Utils.findRequiredView(source, R.id.card_digit_3, "field 'cardDigit3' and method 'onDigitCardClick'");
    target.cardDigit3 = Utils.castView(view, R.id.card_digit_3, "field 'cardDigit3'", MaterialCardView.class);
    cardDigit3View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 9));
    view = Utils.findRequiredView(source, R.id.card_digit_4, "field 'cardDigit4' and method 'onDigitCardClick'");
    target.cardDigit4 = Utils.castView(view, R.id.card_digit_4, "field 'cardDigit4'", MaterialCardView.class);
    cardDigit4View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 10));
    view = Utils.findRequiredView(source, R.id.button_digit_0, "field 'buttonDigit0' and method 'onDigitButtonClick'");
    target.buttonDigit0 = Utils.castView(view, R.id.button_digit_0, "field 'buttonDigit0'", MaterialButton.class);
    buttonDigit0View = view;
    // Digit buttons 0 to 4 take codes 11 to 15, while digits 5 to 9 below take 0 to 4, so a
    // button's code is not its digit; for example digit 7 gets code 2.
    view.setOnClickListener(new PasscodeButtonListener(target, 11));
    view = Utils.findRequiredView(source, R.id.button_digit_1, "field 'buttonDigit1' and method 'onDigitButtonClick'");
    target.buttonDigit1 = Utils.castView(view, R.id.button_digit_1, "field 'buttonDigit1'", MaterialButton.class);
    buttonDigit1View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 12));
    view = Utils.findRequiredView(source, R.id.button_digit_2, "field 'buttonDigit2' and method 'onDigitButtonClick'");
    target.buttonDigit2 = Utils.castView(view, R.id.button_digit_2, "field 'buttonDigit2'", MaterialButton.class);
    buttonDigit2View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 13));
    view = Utils.findRequiredView(source, R.id.button_digit_3, "field 'buttonDigit3' and method 'onDigitButtonClick'");
    target.buttonDigit3 = Utils.castView(view, R.id.button_digit_3, "field 'buttonDigit3'", MaterialButton.class);
    buttonDigit3View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 14));
    view = Utils.findRequiredView(source, R.id.button_digit_4, "field 'buttonDigit4' and method 'onDigitButtonClick'");
    target.buttonDigit4 = Utils.castView(view, R.id.button_digit_4, "field 'buttonDigit4'", MaterialButton.class);
    buttonDigit4View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 15));
    view = Utils.findRequiredView(source, R.id.button_digit_5, "field 'buttonDigit5' and method 'onDigitButtonClick'");
    target.buttonDigit5 = Utils.castView(view, R.id.button_digit_5, "field 'buttonDigit5'", MaterialButton.class);
    buttonDigit5View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 0));
    view = Utils.findRequiredView(source, R.id.button_digit_6, "field 'buttonDigit6' and method 'onDigitButtonClick'");
    target.buttonDigit6 = Utils.castView(view, R.id.button_digit_6, "field 'buttonDigit6'", MaterialButton.class);
    buttonDigit6View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 1));
    view = Utils.findRequiredView(source, R.id.button_digit_7, "field 'buttonDigit7' and method 'onDigitButtonClick'");
    target.buttonDigit7 = Utils.castView(view, R.id.button_digit_7, "field 'buttonDigit7'", MaterialButton.class);
    buttonDigit7View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 2));
    view = Utils.findRequiredView(source, R.id.button_digit_8, "field 'buttonDigit8' and method 'onDigitButtonClick'");
    target.buttonDigit8 = Utils.castView(view, R.id.button_digit_8, "field 'buttonDigit8'", MaterialButton.class);
    buttonDigit8View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 3));
    view = Utils.findRequiredView(source, R.id.button_digit_9, "field 'buttonDigit9' and method 'onDigitButtonClick'");
    target.buttonDigit9 = Utils.castView(view, R.id.button_digit_9, "field 'buttonDigit9'", MaterialButton.class);
    buttonDigit9View = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 4));
    // Backspace and move-end take 5 and 6, so the sixteen listeners use each code from 0 through
    // 15 exactly once.
    view = Utils.findRequiredView(source, R.id.button_backspace, "field 'buttonBackspace' and method 'onBackspaceClick'");
    target.buttonBackspace = Utils.castView(view, R.id.button_backspace, "field 'buttonBackspace'", MaterialButton.class);
    buttonBackspaceView = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 5));
    view = Utils.findRequiredView(source, R.id.button_move_end, "field 'buttonMoveEnd' and method 'onMoveEndClick'");
    target.buttonMoveEnd = Utils.castView(view, R.id.button_move_end, "field 'buttonMoveEnd'", MaterialButton.class);
    buttonMoveEndView = view;
    view.setOnClickListener(new PasscodeButtonListener(target, 6));
  }

  @Override
  public final void unbind() {
    // Reads the field into a local so the guard and the clearing below work on one snapshot.
    PasscodeActivity target = this.target;
    if (target == null) {
      Logger3.log("Bindings already cleared.");
      return;
    }
    // Cleared before anything else so a later unbind stops at the guard instead of calling
    // setOnClickListener on view fields that are already null, which would throw
    // NullPointerException.
    this.target = null;

    // Dropping the activity's view references lets the old view tree be collected even if the
    // activity object itself is still reachable.
    target.toolbar = null;
    target.keypadContainer = null;
    target.textStageTitle = null;
    target.textStageMessage = null;
    target.textError = null;
    target.cardDigit1 = null;
    target.cardDigit2 = null;
    target.cardDigit3 = null;
    target.cardDigit4 = null;
    target.buttonDigit0 = null;
    target.buttonDigit1 = null;
    target.buttonDigit2 = null;
    target.buttonDigit3 = null;
    target.buttonDigit4 = null;
    target.buttonDigit5 = null;
    target.buttonDigit6 = null;
    target.buttonDigit7 = null;
    target.buttonDigit8 = null;
    target.buttonDigit9 = null;
    target.buttonBackspace = null;
    target.buttonMoveEnd = null;

    // Removing each listener also drops the PasscodeButtonListener that was built with the
    // activity; the kept view field is nulled right after.
    cardDigit1View.setOnClickListener(null);
    cardDigit1View = null;
    cardDigit2View.setOnClickListener(null);
    cardDigit2View = null;
    cardDigit3View.setOnClickListener(null);
    cardDigit3View = null;
    cardDigit4View.setOnClickListener(null);
    cardDigit4View = null;
    buttonDigit0View.setOnClickListener(null);
    buttonDigit0View = null;
    buttonDigit1View.setOnClickListener(null);
    buttonDigit1View = null;
    buttonDigit2View.setOnClickListener(null);
    buttonDigit2View = null;
    buttonDigit3View.setOnClickListener(null);
    buttonDigit3View = null;
    buttonDigit4View.setOnClickListener(null);
    buttonDigit4View = null;
    buttonDigit5View.setOnClickListener(null);
    buttonDigit5View = null;
    buttonDigit6View.setOnClickListener(null);
    buttonDigit6View = null;
    buttonDigit7View.setOnClickListener(null);
    buttonDigit7View = null;
    buttonDigit8View.setOnClickListener(null);
    buttonDigit8View = null;
    buttonDigit9View.setOnClickListener(null);
    buttonDigit9View = null;
    buttonBackspaceView.setOnClickListener(null);
    buttonBackspaceView = null;
    buttonMoveEndView.setOnClickListener(null);
    buttonMoveEndView = null;
  }
}
