/*
 * Checks the name rules of the action editor and the list editor. Before each test, storedItems
 * saves one constant, one action and one list and sets the subtotal keyword, so each of those
 * names counts as taken. Each case builds an editor through save, sometimes with an intent that
 * carries a stored item, then types a name (and a value for actions), taps save and reads the
 * errors from the text input layouts. A refused save leaves the editor open, while an accepted one
 * finishes it.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstant;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * The action and list editors' name rules: a name is required and may not be taken by another
 * action, list, constant, function or the subtotal keyword; an item kept under its own name saves.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorNameRulesTest {

    /**
     * Kept as fields so a test can put them in an intent and open an editor on an item that is
     * already stored.
     */
    private UserDefinedAction existingAction;
    private UserDefinedList existingList;

    /**
     * Runs before every test, so each test starts with the names rate, go, sizes and total already
     * taken.
     */
    @Before
    public void storedItems() {
        UserDefinedConstant constant = new UserDefinedConstant();
        constant.setId("c-1");
        constant.setName("rate");
        constant.setValue("2");
        UserDefinedConstantManager.save(Collections.singletonList(constant));
        existingAction = new UserDefinedAction();
        existingAction.setId("a-1");
        existingAction.setName("go");
        existingAction.setValue("1{BR}");
        UserDefinedActionManager.save(Collections.singletonList(existingAction));
        existingList = new UserDefinedList();
        existingList.setId("l-1");
        existingList.setName("sizes");
        // The list holds one item, so editors opened on it cannot fail the rule that a list needs
        // items, which listNameAndItemRules shows for an empty list.
        existingList.addItem(new UserDefinedList.UserDefinedListItem("10", ""));
        UserDefinedListManager.save(Collections.singletonList(existingList));
        PreferenceStore.put(PreferenceKey.COMPUTATION_SUBTOTAL_KEYWORD, "total");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * A null intent opens an editor for a new item. A null value leaves the value field untouched,
     * which the list editor needs because its items come from the intent rather than from a typed
     * value.
     */
    private static <T extends Activity> T save(Class<T> editorClass, Intent intent, String name, String value) {
        T editor = Robolectric.buildActivity(editorClass, intent).setup().get();
        ((EditText) editor.findViewById(R.id.edit_name)).setText(name);
        if (value != null) {
            ((EditText) editor.findViewById(R.id.edit_value)).setText(value);
        }
        shadowOf(editor).clickMenuItem(R.id.action_save);
        return editor;
    }

    private static UserDefinedActionEditorPreferenceActivity saveAction(String name, String value) {
        return save(UserDefinedActionEditorPreferenceActivity.class, null, name, value);
    }

    @Test
    public void actionNameAndValueRules() {
        // Both fields are empty, and both layouts carry the required error after one save, so the
        // editor checks every field rather than stopping at the first failure.
        UserDefinedActionEditorPreferenceActivity empty = saveAction("", "");
        assertFalse(empty.isFinishing());
        assertEquals(string(R.string.input_error_field_required), error(empty, R.id.text_input_name));
        assertEquals(string(R.string.input_error_field_required), error(empty, R.id.text_input_value));

        String inUse = string(R.string.input_error_already_in_use);
        // The names belong to the stored action, list and constant, a built-in function and the
        // subtotal keyword. Each name gets its own fresh editor, and "1" is a valid value, so the
        // value layout stays without an error.
        for (String taken : new String[] {"go", "sizes", "rate", "sin", "total"}) {
            UserDefinedActionEditorPreferenceActivity editor = saveAction(taken, "1");
            assertFalse(taken, editor.isFinishing());
            assertEquals(taken, inUse, error(editor, R.id.text_input_name));
            assertNull(error(editor, R.id.text_input_value));
        }

        // Opening the editor on existingAction and keeping its own name "go" must save, so the
        // in-use check skips the item being edited.
        Intent edit = new Intent().putExtra(UserDefinedActionEditorPreferenceActivity.EXTRA_USER_DEFINED_ACTION, existingAction);
        assertTrue(save(UserDefinedActionEditorPreferenceActivity.class, edit, "go", "2{BR}").isFinishing());
    }

    @Test
    public void listNameAndItemRules() {
        // No intent and no value: a new list with no items. The empty view then shows the required
        // message in red, and the name layout shows the same error.
        UserDefinedListEditorPreferenceActivity empty = save(UserDefinedListEditorPreferenceActivity.class, null, "", null);
        assertFalse(empty.isFinishing());
        assertEquals(string(R.string.input_error_field_required), error(empty, R.id.text_input_name));
        TextView emptyText = empty.findViewById(R.id.recycler_empty_view);
        assertEquals(string(R.string.input_error_field_required), emptyText.getText().toString());
        assertEquals(Color.RED, emptyText.getCurrentTextColor());

        // The copy carries existingList and its item, so only the name can fail. "sizes" is left
        // out of the loop because it is this list's own name.
        Intent copy = new Intent().putExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST, existingList);
        String inUse = string(R.string.input_error_already_in_use);
        for (String taken : new String[] {"go", "rate", "sin", "total"}) {
            UserDefinedListEditorPreferenceActivity editor = save(UserDefinedListEditorPreferenceActivity.class, copy, taken, null);
            assertFalse(taken, editor.isFinishing());
            assertEquals(taken, inUse, error(editor, R.id.text_input_name));
        }
        // other has no id and one item, so it counts as a different list, and "sizes" then clashes
        // with existingList.
        UserDefinedList other = new UserDefinedList();
        other.addItem(new UserDefinedList.UserDefinedListItem("1", ""));
        Intent second = new Intent().putExtra(UserDefinedListEditorPreferenceActivity.EXTRA_USER_DEFINED_LIST, other);
        assertEquals(inUse, error(save(UserDefinedListEditorPreferenceActivity.class, second, "sizes", null), R.id.text_input_name));

        // The same list kept under its own name passes every rule and the editor finishes.
        assertTrue(save(UserDefinedListEditorPreferenceActivity.class, copy, "sizes", null).isFinishing());
    }
}
