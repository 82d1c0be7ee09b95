/*
 * Wires a KeypadEditorPreferenceActivity to its layout. The constructor looks up each view by id
 * under the given root, casts it to the field's type, stores it on the activity, and attaches
 * click listeners to the three preference buttons. Four rows of up to ten PadButtons are bound:
 * the first five in each row must exist, and the last five may be absent. The three clickable
 * views are also kept in this binding so that unbind can detach their listeners. unbind clears
 * every field on the activity and then those listeners, and is meant to run once per binding.
 */
package com.aldelio.notecal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.thirdparty.rangebar.RangeBar;
import com.aldelio.notecal.ui.view.PadButton;
import com.aldelio.notecal.ui.view.PreferencePadButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import unnamed.Logger3;
import unnamed.PreferenceButtonClickListener;

/**
 * The target stays set from construction until unbind, and a null target marks the binding as
 * already cleared.
 */
public class KeypadEditorPreferenceActivity_ViewBinding implements Unbinder
{

    /** The target. */
    public KeypadEditorPreferenceActivity target;

    /** The main preference button view. */
    public View viewPreferenceButtonMain;

    /** The first sub preference button view. */
    public View viewPreferenceButtonSub1;

    /** The second sub preference button view. */
    public View viewPreferenceButtonSub2;

    /**
     * Constructor.
     * 
     * @param target the target
     * @param source the source
     */
    public KeypadEditorPreferenceActivity_ViewBinding(KeypadEditorPreferenceActivity target, View source)
    {
        // The target is stored first because unbind uses this field both to reach the activity and
        // to tell whether clearing has already happened.
        this.target = target;
        // findRequiredViewAsType and findRequiredView throw an IllegalStateException naming the
        // field when the id is missing, so a layout that lacks one of these views fails here at
        // bind time instead of later on a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // castView checks the found view against the field's class and throws with the same
        // description when the layout holds a different view type under that id.
        target.layoutContent = Utils.castView(Utils.findRequiredView(source, R.id.linear_content, "field 'layoutContent'"), R.id.linear_content, "field 'layoutContent'",
            LinearLayout.class);
        target.textName = Utils.castView(Utils.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'", TextView.class);
        target.textInputName = Utils.castView(Utils.findRequiredView(source, R.id.text_input_name, "field 'textInputName'"), R.id.text_input_name, "field 'textInputName'",
            TextInputLayout.class);
        target.editName = Utils.castView(Utils.findRequiredView(source, R.id.edit_name, "field 'editName'"), R.id.edit_name, "field 'editName'", TextInputEditText.class);
        target.layoutPreferenceButton = Utils.castView(Utils.findRequiredView(source, R.id.layout_preference_button, "field 'layoutPreferenceButton'"),
            R.id.layout_preference_button, "field 'layoutPreferenceButton'", LinearLayout.class);
        target.layoutKeypad = Utils.castView(Utils.findRequiredView(source, R.id.layout_keypad, "field 'layoutKeypad'"), R.id.layout_keypad, "field 'layoutKeypad'",
            LinearLayout.class);
        // The description names both the field and the click method because this single lookup
        // feeds the activity field, the saved view and the listener below.
        View view = Utils.findRequiredView(source, R.id.preference_button_main, "field 'preferenceButtonMain' and method 'onPreferenceButtonClick'");
        target.preferenceButtonMain = Utils.castView(view, R.id.preference_button_main, "field 'preferenceButtonMain'", PreferencePadButton.class);
        // The raw view is kept in this binding so unbind can still remove its listener after the
        // activity's field has been nulled.
        viewPreferenceButtonMain = view;
        // Each preference button gets its own listener built from the activity and an index: 0
        // here, 1 for the first sub button and 2 for the second. These indices are the only
        // difference between the three listeners.
        view.setOnClickListener(new PreferenceButtonClickListener(target, 0));
        // The local variable is reused for each clickable button; its previous value is already
        // saved in viewPreferenceButtonMain, so reassigning it loses nothing.
        view = Utils.findRequiredView(source, R.id.preference_button_sub1, "field 'preferenceButtonSub1' and method 'onPreferenceButtonClick'");
        target.preferenceButtonSub1 = Utils.castView(view, R.id.preference_button_sub1, "field 'preferenceButtonSub1'", PreferencePadButton.class);
        viewPreferenceButtonSub1 = view;
        view.setOnClickListener(new PreferenceButtonClickListener(target, 1));
        view = Utils.findRequiredView(source, R.id.preference_button_sub2, "field 'preferenceButtonSub2' and method 'onPreferenceButtonClick'");
        target.preferenceButtonSub2 = Utils.castView(view, R.id.preference_button_sub2, "field 'preferenceButtonSub2'", PreferencePadButton.class);
        viewPreferenceButtonSub2 = view;
        view.setOnClickListener(new PreferenceButtonClickListener(target, 2));
        target.rangeBar = Utils.castView(Utils.findRequiredView(source, R.id.range_bar, "field 'rangeBar'"), R.id.range_bar, "field 'rangeBar'", RangeBar.class);
        // Buttons 1 to 5 of every row use findRequiredView, so each layout must contain all of
        // them.
        target.button1_1 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_1, "field 'button1_1'"), R.id.button_1_1, "field 'button1_1'", PadButton.class);
        target.button1_2 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_2, "field 'button1_2'"), R.id.button_1_2, "field 'button1_2'", PadButton.class);
        target.button1_3 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_3, "field 'button1_3'"), R.id.button_1_3, "field 'button1_3'", PadButton.class);
        target.button1_4 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_4, "field 'button1_4'"), R.id.button_1_4, "field 'button1_4'", PadButton.class);
        target.button1_5 = Utils.castView(Utils.findRequiredView(source, R.id.button_1_5, "field 'button1_5'"), R.id.button_1_5, "field 'button1_5'", PadButton.class);
        // Buttons 6 to 10 use plain findViewById, which returns null when the layout lacks the id,
        // and castView passes a null through. On layouts with fewer columns these fields therefore
        // stay null, and code that reads them must allow for that.
        target.button1_6 = Utils.castView(source.findViewById(R.id.button_1_6), R.id.button_1_6, "field 'button1_6'", PadButton.class);
        target.button1_7 = Utils.castView(source.findViewById(R.id.button_1_7), R.id.button_1_7, "field 'button1_7'", PadButton.class);
        target.button1_8 = Utils.castView(source.findViewById(R.id.button_1_8), R.id.button_1_8, "field 'button1_8'", PadButton.class);
        target.button1_9 = Utils.castView(source.findViewById(R.id.button_1_9), R.id.button_1_9, "field 'button1_9'", PadButton.class);
        target.button1_10 = Utils.castView(source.findViewById(R.id.button_1_10), R.id.button_1_10, "field 'button1_10'", PadButton.class);
        // Rows 2 to 4 repeat the pattern of row 1: five required buttons followed by five optional
        // ones.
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
    public final void unbind()
    {
        KeypadEditorPreferenceActivity target = this.target;
        // A repeated call finds target null and reaches Logger3.fail without touching any field or
        // listener.
        if (target == null)
        {
            Logger3.fail("Bindings already cleared.");
        }
        else
        {
            // Nulling this.target before clearing the fields sends any later unbind into the
            // branch above, even if a step below throws.
            this.target = null;
            // After this the activity no longer holds references to its views, and any later read
            // of these fields on the activity yields null.
            target.toolbar = null;
            target.layoutContent = null;
            target.textName = null;
            target.textInputName = null;
            target.editName = null;
            target.layoutPreferenceButton = null;
            target.layoutKeypad = null;
            target.preferenceButtonMain = null;
            target.preferenceButtonSub1 = null;
            target.preferenceButtonSub2 = null;
            target.rangeBar = null;
            // The optional buttons are cleared the same way; assigning null is harmless when they
            // were never found.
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
            // Listeners are removed through the saved views, not through the activity fields,
            // which are already null at this point. Because each listener was built with the
            // activity, this also drops the views' references to it.
            this.viewPreferenceButtonMain.setOnClickListener(null);
            this.viewPreferenceButtonMain = null;
            this.viewPreferenceButtonSub1.setOnClickListener(null);
            this.viewPreferenceButtonSub1 = null;
            this.viewPreferenceButtonSub2.setOnClickListener(null);
            // After this the binding holds neither views nor the activity.
            this.viewPreferenceButtonSub2 = null;
        }
    }

}
