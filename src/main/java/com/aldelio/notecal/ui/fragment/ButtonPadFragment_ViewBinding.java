/*
 * Connects a ButtonPadFragment to its inflated keypad layout. The constructor looks up a
 * SwipeableKeypadView and forty PadButtons by resource id in the source view and stores them in
 * the fragment's fields, and unbind nulls those same fields again. The buttons come in four groups
 * of ten: the first five of each group must exist in the layout, while the last five are optional
 * and may end up null. unbind is meant to run once per binding, when the fragment's view is
 * destroyed, and a second call only reports that the bindings are already cleared.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

import unnamed.Logger3;

/**
 * Implements Butter Knife's Unbinder, so the object returned from binding can later release every
 * view it assigned.
 */
public class ButtonPadFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; it is set in the constructor and set to null by the
   * first unbind, which is how a repeated unbind is detected.
   */
  public ButtonPadFragment target;

  /**
   * Fills the fields in one pass; source must be the root of a layout that contains at least the
   * required ids, otherwise Butter Knife's required lookup throws and the fragment is left only
   * partly bound.
   */
  public ButtonPadFragment_ViewBinding(ButtonPadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts; the quoted field name only feeds the error
    // message if the id is missing or the view has another type.
    target.swipeableKeypad = Utils.findRequiredViewAsType(source, R.id.swipeable_keypad, "field 'swipeableKeypad'", SwipeableKeypadView.class);
    // The first five buttons of each group go through findRequiredView, so a layout lacking any of
    // them fails at once instead of leaving a null field.
    target.button1_1 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_1, "field 'button1_1'"), R.id.button_1_1, "field 'button1_1'", PadButton.class);
    target.button1_2 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_2, "field 'button1_2'"), R.id.button_1_2, "field 'button1_2'", PadButton.class);
    target.button1_3 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_3, "field 'button1_3'"), R.id.button_1_3, "field 'button1_3'", PadButton.class);
    target.button1_4 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_4, "field 'button1_4'"), R.id.button_1_4, "field 'button1_4'", PadButton.class);
    target.button1_5 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_5, "field 'button1_5'"), R.id.button_1_5, "field 'button1_5'", PadButton.class);
    // Buttons six to ten of each group use plain findViewById, which returns null when the id is
    // absent; castView then leaves the field null, so ButtonPadFragment must check these before
    // using them.
    target.button1_6 = Utils.castView(source.findViewById(R.id.button_1_6), R.id.button_1_6, "field 'button1_6'", PadButton.class);
    target.button1_7 = Utils.castView(source.findViewById(R.id.button_1_7), R.id.button_1_7, "field 'button1_7'", PadButton.class);
    target.button1_8 = Utils.castView(source.findViewById(R.id.button_1_8), R.id.button_1_8, "field 'button1_8'", PadButton.class);
    target.button1_9 = Utils.castView(source.findViewById(R.id.button_1_9), R.id.button_1_9, "field 'button1_9'", PadButton.class);
    target.button1_10 = Utils.castView(source.findViewById(R.id.button_1_10), R.id.button_1_10, "field 'button1_10'", PadButton.class);
    // Same pattern for the second, third and fourth groups: required for buttons one to five,
    // optional for six to ten.
    target.button2_1 = Utils.castView(Utils.findRequiredView(source, R.id.button_2_1, "field 'button2_1'"), R.id.button_2_1, "field 'button2_1'", PadButton.class);
    target.button2_2 = Utils.castView(Utils.findRequiredView(source, R.id.button_2_2, "field 'button2_2'"), R.id.button_2_2, "field 'button2_2'", PadButton.class);
    target.button2_3 = Utils.castView(Utils.findRequiredView(source, R.id.button_2_3, "field 'button2_3'"), R.id.button_2_3, "field 'button2_3'", PadButton.class);
    target.button2_4 = Utils.castView(Utils.findRequiredView(source, R.id.button_2_4, "field 'button2_4'"), R.id.button_2_4, "field 'button2_4'", PadButton.class);
    target.button2_5 = Utils.castView(Utils.findRequiredView(source, R.id.button_2_5, "field 'button2_5'"), R.id.button_2_5, "field 'button2_5'", PadButton.class);
    target.button2_6 = Utils.castView(source.findViewById(R.id.button_2_6), R.id.button_2_6, "field 'button2_6'", PadButton.class);
    target.button2_7 = Utils.castView(source.findViewById(R.id.button_2_7), R.id.button_2_7, "field 'button2_7'", PadButton.class);
    target.button2_8 = Utils.castView(source.findViewById(R.id.button_2_8), R.id.button_2_8, "field 'button2_8'", PadButton.class);
    target.button2_9 = Utils.castView(source.findViewById(R.id.button_2_9), R.id.button_2_9, "field 'button2_9'", PadButton.class);
    target.button2_10 = Utils.castView(source.findViewById(R.id.button_2_10), R.id.button_2_10, "field 'button2_10'", PadButton.class);
    target.button3_1 = Utils.castView(Utils.findRequiredView(source, R.id.button_3_1, "field 'button3_1'"), R.id.button_3_1, "field 'button3_1'", PadButton.class);
    target.button3_2 = Utils.castView(Utils.findRequiredView(source, R.id.button_3_2, "field 'button3_2'"), R.id.button_3_2, "field 'button3_2'", PadButton.class);
    target.button3_3 = Utils.castView(Utils.findRequiredView(source, R.id.button_3_3, "field 'button3_3'"), R.id.button_3_3, "field 'button3_3'", PadButton.class);
    target.button3_4 = Utils.castView(Utils.findRequiredView(source, R.id.button_3_4, "field 'button3_4'"), R.id.button_3_4, "field 'button3_4'", PadButton.class);
    target.button3_5 = Utils.castView(Utils.findRequiredView(source, R.id.button_3_5, "field 'button3_5'"), R.id.button_3_5, "field 'button3_5'", PadButton.class);
    target.button3_6 = Utils.castView(source.findViewById(R.id.button_3_6), R.id.button_3_6, "field 'button3_6'", PadButton.class);
    target.button3_7 = Utils.castView(source.findViewById(R.id.button_3_7), R.id.button_3_7, "field 'button3_7'", PadButton.class);
    target.button3_8 = Utils.castView(source.findViewById(R.id.button_3_8), R.id.button_3_8, "field 'button3_8'", PadButton.class);
    target.button3_9 = Utils.castView(source.findViewById(R.id.button_3_9), R.id.button_3_9, "field 'button3_9'", PadButton.class);
    target.button3_10 = Utils.castView(source.findViewById(R.id.button_3_10), R.id.button_3_10, "field 'button3_10'", PadButton.class);
    target.button4_1 = Utils.castView(Utils.findRequiredView(source, R.id.button_4_1, "field 'button4_1'"), R.id.button_4_1, "field 'button4_1'", PadButton.class);
    target.button4_2 = Utils.castView(Utils.findRequiredView(source, R.id.button_4_2, "field 'button4_2'"), R.id.button_4_2, "field 'button4_2'", PadButton.class);
    target.button4_3 = Utils.castView(Utils.findRequiredView(source, R.id.button_4_3, "field 'button4_3'"), R.id.button_4_3, "field 'button4_3'", PadButton.class);
    target.button4_4 = Utils.castView(Utils.findRequiredView(source, R.id.button_4_4, "field 'button4_4'"), R.id.button_4_4, "field 'button4_4'", PadButton.class);
    target.button4_5 = Utils.castView(Utils.findRequiredView(source, R.id.button_4_5, "field 'button4_5'"), R.id.button_4_5, "field 'button4_5'", PadButton.class);
    target.button4_6 = Utils.castView(source.findViewById(R.id.button_4_6), R.id.button_4_6, "field 'button4_6'", PadButton.class);
    target.button4_7 = Utils.castView(source.findViewById(R.id.button_4_7), R.id.button_4_7, "field 'button4_7'", PadButton.class);
    target.button4_8 = Utils.castView(source.findViewById(R.id.button_4_8), R.id.button_4_8, "field 'button4_8'", PadButton.class);
    target.button4_9 = Utils.castView(source.findViewById(R.id.button_4_9), R.id.button_4_9, "field 'button4_9'", PadButton.class);
    target.button4_10 = Utils.castView(source.findViewById(R.id.button_4_10), R.id.button_4_10, "field 'button4_10'", PadButton.class);
  }

  @Override
  public final void unbind() {
    // Reads the field into a local once, so the null check and the clearing below work on the same
    // reference.
    ButtonPadFragment target = this.target;
    if (target != null) {
      // Clears the binding's own link first; after this, any further unbind call takes the path
      // below.
      this.target = null;

      // Every field assigned in the constructor is reset here, including the optional buttons; a
      // field added to one list must be added to the other.
      target.swipeableKeypad = null;
      target.button1_1 = null;
      target.button1_2 = null;
      target.button1_3 = null;
      target.button1_4 = null;
      target.button1_5 = null;
      target.button1_6 = null;
      target.button1_7 = null;
      target.button1_8 = null;
      target.button1_9 = null;
      target.button1_10 = null;
      target.button2_1 = null;
      target.button2_2 = null;
      target.button2_3 = null;
      target.button2_4 = null;
      target.button2_5 = null;
      target.button2_6 = null;
      target.button2_7 = null;
      target.button2_8 = null;
      target.button2_9 = null;
      target.button2_10 = null;
      target.button3_1 = null;
      target.button3_2 = null;
      target.button3_3 = null;
      target.button3_4 = null;
      target.button3_5 = null;
      target.button3_6 = null;
      target.button3_7 = null;
      target.button3_8 = null;
      target.button3_9 = null;
      target.button3_10 = null;
      target.button4_1 = null;
      target.button4_2 = null;
      target.button4_3 = null;
      target.button4_4 = null;
      target.button4_5 = null;
      target.button4_6 = null;
      target.button4_7 = null;
      target.button4_8 = null;
      target.button4_9 = null;
      target.button4_10 = null;
      return;
    }
    // Reached only when target is already null, that is on a second unbind; the message goes to
    // Logger3.illegalState.
    Logger3.illegalState("Bindings already cleared.");
  }
}
