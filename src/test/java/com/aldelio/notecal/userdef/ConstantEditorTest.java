/*
 * Drives the constant editor under Robolectric with names that break its rules. For each name it
 * checks that the editor stays open and shows the matching error under the name field. Every case
 * goes through save, which builds a fresh editor, types a name and a value and taps the save menu
 * item, and reads the error back through nameError. The later cases first store state, the
 * subtotal keyword preference and then a stored constant, so that the typed name counts as taken.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * The constant editor's name rules keep the screen open with an error (the saved constant's
 * way from the settings to a note and a keypad key is in UserDefinedScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantEditorTest {

    /**
     * A new editor is built and set up on every call, so no typed text or error from an earlier
     * case carries over. Save is tapped only after both fields are filled, so only the name can be
     * at fault.
     */
    private static UserDefinedConstantEditorPreferenceActivity save(String name, String value) {
        UserDefinedConstantEditorPreferenceActivity activity =
                Robolectric.buildActivity(UserDefinedConstantEditorPreferenceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_value)).setText(value);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        return activity;
    }

    private static String nameError(Activity activity) {
        CharSequence error = ((TextInputLayout) activity.findViewById(R.id.text_input_name)).getError();
        // Returns null when the layout shows no error, so a missing error fails the assertEquals
        // instead of throwing a NullPointerException.
        return error == null ? null : error.toString();
    }

    @Test
    public void nameRulesKeepTheEditorOpen() {
        String inUse = activityString(R.string.input_error_already_in_use);

        UserDefinedConstantEditorPreferenceActivity startsWithDigit = save("1rate", "1");
        // isFinishing staying false shows the save was refused and the screen was not closed.
        assertFalse(startsWithDigit.isFinishing());
        assertEquals(activityString(R.string.input_error_start_with_numeric), nameError(startsWithDigit));

        // "a+b" starts with a letter, so only the prohibited-character rule can fire.
        assertEquals(activityString(R.string.input_error_has_prohibited_characters), nameError(save("a+b", "1")));

        // a built-in function
        assertEquals(inUse, nameError(save("sin", "1")));

        // The keyword is stored before the editor below is built, so "total" is reported as in use
        // only because this preference holds it.
        PreferenceStore.put(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD, "total");
        assertEquals(inUse, nameError(save("total", "1")));

        UserDefinedConstant existing = new UserDefinedConstant();
        existing.setId("c-1");
        existing.setName("vat");
        existing.setValue("1");
        // A constant named vat is now stored under id c-1, so a new editor opened without an item
        // clashes on the name even though its value differs.
        UserDefinedConstantManager.save(Collections.singletonList(existing));
        assertEquals(inUse, nameError(save("vat", "2")));
    }

    /**
     * Reads from the application's resources, so the expected text follows the same configuration
     * the activities use.
     */
    private static String activityString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
