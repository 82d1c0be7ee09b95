/*
 * End-to-end UI tests under Robolectric that walk from the main screen through the settings to the
 * list screens of constants, actions, lists and functions. They create items in the editors and
 * then use them on the main screen. openList, openEditor and saveInto chain the activities by
 * reading the intent each one starts and building the next activity from it, since Robolectric
 * does not launch started activities. Results go back through receiveResult. addKeypadWithKey
 * stores a keypad whose first key is the new item, pressKey finds that key on the main screen by
 * its action type, and awaitFirstResult polls for the results the note computes.
 */
package com.aldelio.notecal.userdef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.ButtonAction;
import com.aldelio.notecal.model.ButtonActionManager;
import com.aldelio.notecal.model.ButtonKeypadDefinition;
import com.aldelio.notecal.model.KeypadDefinition;
import com.aldelio.notecal.model.KeypadManager;
import com.aldelio.notecal.model.ScreenType;
import com.aldelio.notecal.model.UserDefinedAction;
import com.aldelio.notecal.model.UserDefinedActionCommand;
import com.aldelio.notecal.model.UserDefinedActionManager;
import com.aldelio.notecal.model.UserDefinedConstantManager;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.PreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedActionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedConstantListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedFunctionListPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedListListPreferenceActivity;
import com.aldelio.notecal.ui.fragment.ButtonPadFragment;
import com.aldelio.notecal.ui.view.PadButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConsentAdManager;
import unnamed.ItemMoveCallback;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/**
 * Constants, actions and lists from the settings: the main screen's menu opens the settings, the
 * extension screen opens the list of constants, actions or lists, its button opens the editor, and
 * the saved item comes back to the list and is stored; it is then used in a note and from a keypad
 * button on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDefinedScreensTest {

    /**
     * Runs before every test and drops the static instance, so no consent manager left by an
     * earlier test's activities is reused.
     */
    @Before
    public void freshConsentManager() {
        ConsentAdManager.instance = null;
    }

    /**
     * Runs every task posted to the main looper, needed after clicks that post fragment changes,
     * dialogs or result handling.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main menu -> settings hub -> extension screen -> the entry of keyId; returns the list screen it starts. */
    public static <T extends Activity> T openList(int keyId, Class<T> listClass) {
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        // This menu action starts the settings screen, and the intent it starts is used to build
        // PreferenceActivity.
        main.handleMenuAction(R.id.action_show_help);
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The idle lets the settings fragment attach before entry looks it up.
        idle();
        // Tapping the extension entry changes the fragment in the container, and after the idle
        // the next lookup finds the entry for keyId on that screen.
        entry(settings, R.string.preference_key_custom_extension).performClick();
        idle();
        entry(settings, keyId).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        // Checking the class name catches an entry that starts the wrong screen before any
        // activity is built from it.
        assertEquals(listClass.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(listClass, open).setup().get();
    }

    private static Preference entry(PreferenceActivity settings, int keyId) {
        // The shown fragment is looked up on each call because taps replace it. Preference keys
        // are string resources, so the key is resolved with getString.
        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Preference preference = ((PreferenceFragmentCompat) shown).findPreference(settings.getString(keyId));
        assertNotNull(preference);
        return preference;
    }

    /** Taps the list screen's new-item button and returns the editor it starts, with that intent. */
    private static <T extends Activity> T openEditor(Activity list, int fabId, Class<T> editorClass) {
        list.findViewById(fabId).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The fab's tap is only recorded by the shadow, so the editor is built from the recorded
        // intent.
        assertEquals(editorClass.getName(), open.getComponent().getClassName());
        shadowOf(list).getNextStartedActivityForResult();
        return Robolectric.buildActivity(editorClass, open).setup().get();
    }

    /** Saves the editor through its menu and hands its result to the list screen. */
    private static void saveInto(Activity editor, Activity list) {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The editor finishes only when its input passed every check, so a refused save fails here
        // rather than later.
        assertTrue(editor.isFinishing());
        // The editor's own intent is the one the list screen started, so the result is tied to
        // that launch. The idle lets the list screen store the item and refresh before rows are
        // counted.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
    }

    private static int rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // Counts adapter items rather than laid-out views, so the recycler needs no measure or
        // layout here.
        return recycler.getAdapter().getItemCount();
    }

    /**
     * A copy of the phone's numeric pad (built-in pads keep their keys) whose first key is the
     * button action of id, put first among the keypads.
     */
    private static void addKeypadWithKey(Activity activity, String id) {
        List<KeypadDefinition> definitions = KeypadManager.loadAll(activity);
        for (KeypadDefinition definition : definitions) {
            if (definition instanceof ButtonKeypadDefinition && "NUMERIC_PAD".equals(definition.getId())
                    && ((ButtonKeypadDefinition) definition).getScreenType() == ScreenType.PHONE) {
                // The copy leaves the built-in pad unchanged. Its first key in button set 0 gets
                // the item's button action, and inserting it at index 0 makes it the first keypad.
                ButtonKeypadDefinition custom = (ButtonKeypadDefinition) definition.copy();
                custom.setId("userdef-pad");
                custom.getKeypadButtonDefinitions(0)[0].setMainAction(ButtonActionManager.toButtonAction(id));
                definitions.add(0, custom);
                // Only one copy is added. If no phone numeric pad is found, the definitions are
                // saved unchanged and pressKey later fails on its assertion.
                break;
            }
        }
        KeypadManager.save(activity, definitions);
    }

    /**
     * Depth-first search of the view tree that returns the first PadButton whose main action is of
     * the given class, or null if none is found.
     */
    private static PadButton key(View view, Class<? extends ButtonAction> type) {
        if (view instanceof PadButton && type.isInstance(((PadButton) view).mainAction)) {
            return (PadButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PadButton found = key(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On the main screen's first keypad, the key of the given action type is pressed. */
    private static CalcNoteActivity pressKey(ActivityController<CalcNoteActivity> controller, Class<? extends ButtonAction> type) {
        CalcNoteActivity main = controller.get();
        // The fragment at index 1 of the pager adapter is taken as the button pad, and its view is
        // searched.
        View pad = ((ButtonPadFragment) main.keypadPagerAdapter.fragments[1]).getView();
        // The key is found by its action's class rather than by position, so the layout of the pad
        // does not matter.
        PadButton button = key(pad, type);
        assertNotNull("no user-defined key on the numeric pad", button);
        button.performClick();
        idle();
        return main;
    }

    private static String awaitFirstResult(Activity activity, String expected) throws InterruptedException {
        TextView results = activity.findViewById(R.id.text_results);
        // Polls up to 60 times. Each round advances the main looper by 100 ms and sleeps 20 ms of
        // real time, so results computed on another thread can arrive, and the loop stops as soon
        // as the text contains expected. That allows up to 6 s of looper time and about 1.2 s of
        // real time.
        for (int i = 0; i < 60 && !results.getText().toString().contains(expected); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The first line is returned even when expected never showed, so the failing assertion
        // shows what was there. Splitting with -1 keeps empty trailing parts, and index 0 always
        // exists.
        return results.getText().toString().split("\n", -1)[0].trim();
    }

    private static String note(Activity main) {
        return ((EditText) main.findViewById(R.id.edit_formulas)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void constantDefinedInSettingsIsUsedInANoteAndAsKeypadButton() throws Exception {
        UserDefinedConstantListPreferenceActivity list = openList(R.string.preference_key_user_defined_constant,
                UserDefinedConstantListPreferenceActivity.class);
        UserDefinedConstantEditorPreferenceActivity editor = openEditor(list, R.id.fab_new_constant,
                UserDefinedConstantEditorPreferenceActivity.class);
        type(editor, R.id.edit_name, "vat");
        type(editor, R.id.edit_value, "0.08");
        saveInto(editor, list);

        assertEquals(1, rows(list));
        assertEquals("vat", UserDefinedConstantManager.load().get(0).getName());
        // The list screen is passed only as the Context for loading and saving keypads.
        addKeypadWithKey(list, UserDefinedConstantManager.load().get(0).getId());

        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup()) {
            CalcNoteActivity main = controller.get();
            // vat is 0.08, so "vat*100" gives 8 and the first result line reads "8".
            type(main, R.id.edit_formulas, "vat*100");
            assertEquals("8", awaitFirstResult(main, "8"));
            // The note is cleared so that afterwards it holds only what the key types.
            type(main, R.id.edit_formulas, "");
            pressKey(controller, com.aldelio.notecal.model.UserDefinedConstantButtonAction.class);
            // The constant key types the name "vat" and not its value.
            assertEquals("vat", note(main).trim());
        }
    }

    @Test
    public void actionWithInsertedCommandRunsFromAKeypadKey() throws Exception {
        UserDefinedActionListPreferenceActivity list = openList(R.string.preference_key_user_defined_action,
                UserDefinedActionListPreferenceActivity.class);
        UserDefinedActionEditorPreferenceActivity editor = openEditor(list, R.id.fab_new_action,
                UserDefinedActionEditorPreferenceActivity.class);
        type(editor, R.id.edit_name, "twolines");
        EditText value = editor.findViewById(R.id.edit_value);
        value.setText("1+1");
        // The cursor goes to the end of "1+1" (length 3), so the chosen command is inserted after
        // it.
        value.setSelection(3);
        // A tap on the field's plus icon (its right end) opens the command list.
        value.layout(0, 0, 400, 100);
        // x lands 2 px inside the right compound area, where the icon is drawn: 400 minus the
        // right compound padding, plus 2.
        float x = value.getWidth() - value.getCompoundPaddingRight() + 2;
        // Only an ACTION_UP at that point is dispatched, and that alone opens the command list.
        value.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
        DialogFragment commands = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("SelectActionCommandDialog");
        assertNotNull("the plus icon opened no command list", commands);
        ListView commandList = commands.getDialog().findViewById(R.id.list_view);
        // The row is taken as RETURN's index in UserDefinedActionCommand.values(), the order in
        // which the list is read here.
        int returnRow = java.util.Arrays.asList(UserDefinedActionCommand.values()).indexOf(UserDefinedActionCommand.RETURN);
        commandList.performItemClick(null, returnRow, returnRow);
        idle();
        // After the insertion the text is "1+1{BR}", and appending makes the value checked next.
        value.getText().append("2*3");
        assertEquals("1+1{BR}2*3", value.getText().toString());
        saveInto(editor, list);

        assertEquals(1, rows(list));
        UserDefinedAction action = UserDefinedActionManager.load().get(0);
        assertEquals("twolines", action.getName());
        addKeypadWithKey(list, action.getId());

        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup()) {
            CalcNoteActivity main = pressKey(controller, com.aldelio.notecal.model.UserDefinedActionButtonAction.class);
            // {BR} becomes a line break, so the note holds two lines. Spaces are removed because
            // the inserted text may contain them.
            assertEquals("1+1\n2*3", note(main).replace(" ", ""));
            // The lines give 1+1 = 2 and 2*3 = 6. Waiting for "6" means both lines have been
            // computed before the first line is compared with "2".
            assertEquals("2", awaitFirstResult(main, "6"));
        }
    }

    /** The list editor's item dialog: fills its fields and taps its save button. */
    private static void saveItem(UserDefinedListEditorPreferenceActivity editor, String value, String description) {
        // The item dialog is found by its tag, and its fields are looked up in the dialog's own
        // view rather than the activity's.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ValueInputDialog");
        assertNotNull("no item dialog", dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.edit_value)).setText(value);
        ((EditText) dialog.getDialog().findViewById(R.id.edit_description)).setText(description);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String values(UserDefinedList list) {
        StringBuilder text = new StringBuilder();
        for (UserDefinedList.UserDefinedListItem item : list.getItems()) {
            text.append(item.getValue()).append(' ');
        }
        // Joins the values with single spaces, with the trailing space trimmed, for example "30 15
        // 20".
        return text.toString().trim();
    }

    @Test
    public void listWithAddedEditedReorderedItemsIsInsertedIntoANoteAndAFreeUserKeepsOneList() throws Exception {
        UserDefinedListListPreferenceActivity lists = openList(R.string.preference_key_user_defined_list,
                UserDefinedListListPreferenceActivity.class);
        UserDefinedListEditorPreferenceActivity editor = openEditor(lists, R.id.fab_new_list,
                UserDefinedListEditorPreferenceActivity.class);
        type(editor, R.id.edit_name, "sizes");
        for (String[] item : new String[][] {{"10", "small"}, {"20", "medium"}, {"30", "large"}}) {
            // Each fab tap opens the item dialog, and saveItem fills and confirms it, so the items
            // are added as 10, 20, 30.
            editor.findViewById(R.id.fab_new_value).performClick();
            idle();
            saveItem(editor, item[0], item[1]);
        }
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        // The rows need measure and layout before view holders exist for the taps below.
        rows.layout(0, 0, 400, 600);
        // A tap on the first row edits it.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The dialog opened on row 0 replaces 10 with 15, so the items read 15 20 30.
        saveItem(editor, "15", "small");
        // A long press on the last row starts its drag; the touch helper then reports the move to the top.
        assertTrue(rows.findViewHolderForAdapterPosition(2).itemView.performLongClick());
        // The move from position 2 to position 0 takes 30 to the top, giving 30 15 20.
        new ItemMoveCallback(editor, 5).onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(0));
        // The editor's working list is checked before saving, and the stored list is checked again
        // after saving.
        assertEquals("30 15 20", values(editor.editingList));
        saveInto(editor, lists);

        assertEquals(1, rows(lists));
        UserDefinedList stored = UserDefinedListManager.load().get(0);
        assertEquals("sizes", stored.getName());
        assertEquals("30 15 20", values(stored));

        // The free tier keeps one list: the new-list button only shows a notice now.
        lists.findViewById(R.id.fab_new_list).performClick();
        // With one list stored, the tap starts no activity and shows only the limit toast.
        assertNull(shadowOf(lists).getNextStartedActivity());
        assertEquals(lists.getString(R.string.toast_user_defined_list_limitation), ShadowToast.getTextOfLatestToast());

        addKeypadWithKey(lists, stored.getId());
        try (ActivityController<CalcNoteActivity> controller = Robolectric.buildActivity(CalcNoteActivity.class).setup()) {
            CalcNoteActivity main = pressKey(controller, com.aldelio.notecal.model.UserDefinedListButtonAction.class);
            DialogFragment select = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectUserDefinedListDialog");
            assertNotNull("the list key opened no list", select);
            ListView items = select.getDialog().findViewById(R.id.list_view);
            // Row 1 is the second item of 30 15 20, which is 15. Tapping it puts that value into
            // the note.
            items.performItemClick(null, 1, 1);
            idle();
            assertEquals("15", note(main).trim());
        }
    }

    @Test
    public void functionListOpensTheWizardAndTheLibrarySwitches() {
        UserDefinedFunctionListPreferenceActivity list = openList(R.string.preference_key_user_defined_function,
                UserDefinedFunctionListPreferenceActivity.class);
        list.findViewById(R.id.fab_new_function).performClick();
        // Only the started intent is checked; no editor is built.
        assertEquals(UserDefinedFunctionEditorPreferenceActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        shadowOf(list).clickMenuItem(R.id.action_settings);
        idle();
        // The settings menu item shows its dialog as a fragment with this tag, found after the
        // idle.
        DialogFragment settings = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("UserDefinedFunctionSettingsDialog");
        assertNotNull("the settings item opened no dialog", settings);
        ((CheckBox) settings.getDialog().findViewById(R.id.check_use_moment)).performClick();
        ((AlertDialog) settings.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_MOMENT));
        assertFalse(PreferenceStore.INSTANCE.getBoolean(PreferenceKey.USE_JS_LIB_UNDERSCORE));
    }
}
