/*
 * Fills PadFragment's keypad fields from an inflated layout: the swipeable container plus a grid
 * of pad buttons, addressed by row 1 to 4 and column 1 to 7. bind resolves each id against source
 * and casts the view to the field's declared type. unbind clears every field that bind set, so the
 * fragment drops its view references. Columns 1 to 5 are looked up as required and columns 6 and 7
 * as optional, which lets one binder serve layouts with five, six or seven columns.
 */
package com.aldelio.notecal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.SwipeableKeypadView;

public class PadFragment$$ViewBinder<T extends PadFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is missing, and the quoted text names the field
    // in that error. A layout that drops a required button therefore breaks binding instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.swipeable_keypad, "field 'swipeableKeypad'");
    target.swipeableKeypad = finder.castView(view, R.id.swipeable_keypad, "field 'swipeableKeypad'");
    view = finder.findRequiredView(source, R.id.button_1_1, "field 'button1_1'");
    target.button1_1 = finder.castView(view, R.id.button_1_1, "field 'button1_1'");
    view = finder.findRequiredView(source, R.id.button_1_2, "field 'button1_2'");
    target.button1_2 = finder.castView(view, R.id.button_1_2, "field 'button1_2'");
    view = finder.findRequiredView(source, R.id.button_1_3, "field 'button1_3'");
    target.button1_3 = finder.castView(view, R.id.button_1_3, "field 'button1_3'");
    view = finder.findRequiredView(source, R.id.button_1_4, "field 'button1_4'");
    target.button1_4 = finder.castView(view, R.id.button_1_4, "field 'button1_4'");
    view = finder.findRequiredView(source, R.id.button_1_5, "field 'button1_5'");
    target.button1_5 = finder.castView(view, R.id.button_1_5, "field 'button1_5'");
    // Optional lookup: when the layout has no column 6, the view is null and the field is set to
    // null instead of failing. For example, a five-column layout leaves both button1_6 and
    // button1_7 null.
    view = finder.findOptionalView(source, R.id.button_1_6, null);
    target.button1_6 = finder.castView(view, R.id.button_1_6, "field 'button1_6'");
    // Any layout with fewer than seven columns leaves this field null, and the same holds for
    // button2_7, button3_7 and button4_7.
    view = finder.findOptionalView(source, R.id.button_1_7, null);
    target.button1_7 = finder.castView(view, R.id.button_1_7, "field 'button1_7'");
    view = finder.findRequiredView(source, R.id.button_2_1, "field 'button2_1'");
    target.button2_1 = finder.castView(view, R.id.button_2_1, "field 'button2_1'");
    view = finder.findRequiredView(source, R.id.button_2_2, "field 'button2_2'");
    target.button2_2 = finder.castView(view, R.id.button_2_2, "field 'button2_2'");
    view = finder.findRequiredView(source, R.id.button_2_3, "field 'button2_3'");
    target.button2_3 = finder.castView(view, R.id.button_2_3, "field 'button2_3'");
    view = finder.findRequiredView(source, R.id.button_2_4, "field 'button2_4'");
    target.button2_4 = finder.castView(view, R.id.button_2_4, "field 'button2_4'");
    view = finder.findRequiredView(source, R.id.button_2_5, "field 'button2_5'");
    target.button2_5 = finder.castView(view, R.id.button_2_5, "field 'button2_5'");
    // Each row repeats the same pattern: five required columns followed by two optional ones.
    view = finder.findOptionalView(source, R.id.button_2_6, null);
    target.button2_6 = finder.castView(view, R.id.button_2_6, "field 'button2_6'");
    view = finder.findOptionalView(source, R.id.button_2_7, null);
    target.button2_7 = finder.castView(view, R.id.button_2_7, "field 'button2_7'");
    view = finder.findRequiredView(source, R.id.button_3_1, "field 'button3_1'");
    target.button3_1 = finder.castView(view, R.id.button_3_1, "field 'button3_1'");
    view = finder.findRequiredView(source, R.id.button_3_2, "field 'button3_2'");
    target.button3_2 = finder.castView(view, R.id.button_3_2, "field 'button3_2'");
    view = finder.findRequiredView(source, R.id.button_3_3, "field 'button3_3'");
    target.button3_3 = finder.castView(view, R.id.button_3_3, "field 'button3_3'");
    view = finder.findRequiredView(source, R.id.button_3_4, "field 'button3_4'");
    target.button3_4 = finder.castView(view, R.id.button_3_4, "field 'button3_4'");
    view = finder.findRequiredView(source, R.id.button_3_5, "field 'button3_5'");
    target.button3_5 = finder.castView(view, R.id.button_3_5, "field 'button3_5'");
    view = finder.findOptionalView(source, R.id.button_3_6, null);
    target.button3_6 = finder.castView(view, R.id.button_3_6, "field 'button3_6'");
    view = finder.findOptionalView(source, R.id.button_3_7, null);
    target.button3_7 = finder.castView(view, R.id.button_3_7, "field 'button3_7'");
    // Row 4 closes the grid and mirrors rows 1 to 3. Adding a column means adding one required or
    // optional pair to each row here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.button_4_1, "field 'button4_1'");
    target.button4_1 = finder.castView(view, R.id.button_4_1, "field 'button4_1'");
    view = finder.findRequiredView(source, R.id.button_4_2, "field 'button4_2'");
    target.button4_2 = finder.castView(view, R.id.button_4_2, "field 'button4_2'");
    view = finder.findRequiredView(source, R.id.button_4_3, "field 'button4_3'");
    target.button4_3 = finder.castView(view, R.id.button_4_3, "field 'button4_3'");
    view = finder.findRequiredView(source, R.id.button_4_4, "field 'button4_4'");
    target.button4_4 = finder.castView(view, R.id.button_4_4, "field 'button4_4'");
    view = finder.findRequiredView(source, R.id.button_4_5, "field 'button4_5'");
    target.button4_5 = finder.castView(view, R.id.button_4_5, "field 'button4_5'");
    view = finder.findOptionalView(source, R.id.button_4_6, null);
    target.button4_6 = finder.castView(view, R.id.button_4_6, "field 'button4_6'");
    // This is the last lookup; bind does nothing more, so any listener wiring for these buttons
    // happens in the fragment itself.
    view = finder.findOptionalView(source, R.id.button_4_7, null);
    target.button4_7 = finder.castView(view, R.id.button_4_7, "field 'button4_7'");
  }

  /**
   * Nulls all 29 fields, the container and 28 buttons, including optional ones that may already be
   * null. After this the fragment must not touch its keypad views until they are bound again.
   */
  @Override public void unbind(T target) {
    target.swipeableKeypad = null;
    target.button1_1 = null;
    target.button1_2 = null;
    target.button1_3 = null;
    target.button1_4 = null;
    target.button1_5 = null;
    target.button1_6 = null;
    target.button1_7 = null;
    target.button2_1 = null;
    target.button2_2 = null;
    target.button2_3 = null;
    target.button2_4 = null;
    target.button2_5 = null;
    target.button2_6 = null;
    target.button2_7 = null;
    target.button3_1 = null;
    target.button3_2 = null;
    target.button3_3 = null;
    target.button3_4 = null;
    target.button3_5 = null;
    target.button3_6 = null;
    target.button3_7 = null;
    target.button4_1 = null;
    target.button4_2 = null;
    target.button4_3 = null;
    target.button4_4 = null;
    target.button4_5 = null;
    target.button4_6 = null;
    target.button4_7 = null;
  }
}
