/*
 * Drives the template screens through Robolectric: the list, the template editor, the placeholder
 * screen, and the main screen that starts a note from a template. openEditor and nameDialog hold
 * the shared steps: open the editor from the list's button, then save through the menu and fetch
 * the name dialog fragment. Results between activities are handed over by hand with receiveResult,
 * and the main looper is idled after each action so that dialogs and fragment changes settle
 * before they are checked. A RecyclerView is measured and laid out before its rows are read, and
 * templates are read back through UserDefinedTemplateManager.
 */
package com.aldelio.notecal.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.UserDefinedTemplate;
import com.aldelio.notecal.model.UserDefinedTemplateManager;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.TemplatePlaceholderActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateListPreferenceActivity;
import com.aldelio.notecal.userdef.UserDefinedScreensTest;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConsentAdManager;
import unnamed.UserDefinedTemplateViewHolder;

/**
 * From the settings' template list a template is written in the template editor (a text
 * placeholder added through the placeholder screen), saved under a name, and a note is started
 * from it on the main screen, its text placeholder filled in PlaceholderInputDialog and its date
 * placeholder with the year. The name dialog refuses an empty name.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateEditorTest {

    @Before
    public void freshConsentManager() {
        // Clears the static instance before each test, so a manager built in an earlier test is
        // not reused.
        ConsentAdManager.instance = null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as showing dialogs and committing
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's new-template button; returns the editor it starts. */
    private static ActivityController<UserDefinedTemplateEditorPreferenceActivity> openEditor(Activity list) {
        list.findViewById(R.id.fab_new_template).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDefinedTemplateEditorPreferenceActivity.class.getName(), open.getComponent().getClassName());
        // The controller is returned rather than the activity, so a test can pause and resume the
        // editor.
        return Robolectric.buildActivity(UserDefinedTemplateEditorPreferenceActivity.class, open).setup();
    }

    /** Saves through the menu and returns the name dialog. */
    private static AlertDialog nameDialog(FragmentActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The dialog is shown as a fragment, so the looper must idle before the fragment can be
        // found by its tag.
        idle();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TemplateNameInputDialog");
        assertNotNull("no name dialog", dialog);
        return (AlertDialog) dialog.getDialog();
    }

    /**
     * Depth-first search for the first EditText in a view tree; returns null if there is none.
     * Used to reach a dialog's input field without its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void templateWrittenInTheEditorStartsANoteWithItsPlaceholderFilled() {
        UserDefinedTemplateListPreferenceActivity list = UserDefinedScreensTest.openList(R.string.preference_key_user_defined_template,
                UserDefinedTemplateListPreferenceActivity.class);
        ActivityController<UserDefinedTemplateEditorPreferenceActivity> controller = openEditor(list);
        UserDefinedTemplateEditorPreferenceActivity editor = controller.get();
        EditText formulas = editor.findViewById(R.id.edit_formulas);
        formulas.setText("*2\n<d f=\"yyyy\">");
        // The caret is at 0, so the placeholder added next goes in front of the existing text.
        formulas.setSelection(0);

        // The placeholder screen: a text placeholder named in its setting dialog goes in at the caret.
        shadowOf(editor).clickMenuItem(R.id.action_add_placeholder);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(TemplatePlaceholderActivity.class.getName(), pick.getComponent().getClassName());
        TemplatePlaceholderActivity placeholders = Robolectric.buildActivity(TemplatePlaceholderActivity.class, pick).setup().get();
        ListView items = placeholders.findViewById(R.id.list_view);
        // The test takes the second-to-last row of the placeholder list to be the text
        // placeholder.
        int text = items.getCount() - 2;
        // performItemClick needs the row view, so it is built from the adapter for that position.
        items.performItemClick(items.getAdapter().getView(text, null, items), text, text);
        idle();
        AlertDialog setting = (AlertDialog) ((DialogFragment) placeholders.getSupportFragmentManager()
                .findFragmentByTag("PlaceholderSettingDialog")).getDialog();
        ((EditText) setting.findViewById(R.id.edit_name)).setText("price");
        setting.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(placeholders.isFinishing());
        // The placeholder screen's result is handed to the editor by hand; the pause and resume
        // that follow come before the text is expected to hold the new placeholder.
        shadowOf(editor).receiveResult(pick, shadowOf(placeholders).getResultCode(), shadowOf(placeholders).getResultIntent());
        controller.pause().resume();
        // The text placeholder named price is inserted at the caret, ahead of "*2" and the date
        // placeholder.
        assertEquals("<t n=\"price\">*2\n<d f=\"yyyy\">", formulas.getText().toString());

        AlertDialog name = nameDialog(editor);
        ((EditText) name.findViewById(R.id.edit_template)).setText("invoice");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a non-empty name finishes the editor.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        // After the result reaches the list, it shows one row.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        List<UserDefinedTemplate> stored = UserDefinedTemplateManager.load();
        assertEquals("invoice", stored.get(0).getName());

        // The main screen's side menu starts the note from it.
        CalcNoteActivity main = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        idle();
        RecyclerView drawer = main.findViewById(R.id.recycler_drawer_menu);
        // A RecyclerView creates no row views until it is measured and laid out, so the drawer
        // gets a fixed size large enough for its rows before they are searched by text.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1000, 10000);
        ArrayList<View> rows = new ArrayList<>();
        drawer.findViewsWithText(rows, "invoice", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        idle();
        AlertDialog fill = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlaceholderInputDialog")).getDialog();
        // Filling the text placeholder with 21 yields "21*2", and the date placeholder with format
        // yyyy becomes the current year.
        findEditText(fill.getWindow().getDecorView()).setText("21");
        fill.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("21*2\n" + Calendar.getInstance().get(Calendar.YEAR), ((TextView) main.findViewById(R.id.edit_formulas)).getText().toString());
    }

    @Test
    public void nameDialogRefusesAnEmptyName() {
        UserDefinedTemplateListPreferenceActivity list = UserDefinedScreensTest.openList(R.string.preference_key_user_defined_template,
                UserDefinedTemplateListPreferenceActivity.class);
        UserDefinedTemplateEditorPreferenceActivity editor = openEditor(list).get();
        // With no text, saving asks for no name.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        idle();
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("TemplateNameInputDialog"));

        ((EditText) editor.findViewById(R.id.edit_formulas)).setText("1+2");
        AlertDialog name = nameDialog(editor);
        // Confirming with an empty name keeps the editor open, shows the required-field error, and
        // stores nothing.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(editor.isFinishing());
        assertEquals(editor.getString(R.string.input_error_field_required),
                String.valueOf(((TextInputLayout) name.findViewById(R.id.text_input_template)).getError()));
        assertTrue(UserDefinedTemplateManager.load().isEmpty());
    }

    /** The template editor is a calculator editor: its keypad types, lines compute, format and undo work. */
    @Test
    public void editorKeypadComputesFormatsAndUndoes() {
        UserDefinedTemplateEditorPreferenceActivity editor = openEditor(UserDefinedScreensTest.openList(R.string.preference_key_user_defined_template,
                UserDefinedTemplateListPreferenceActivity.class)).get();
        EditText formulas = editor.findViewById(R.id.edit_formulas);
        ArrayList<View> keys = new ArrayList<>();
        // The keypad keys are found by their label inside the view pager; the first view whose
        // text contains "7" is clicked.
        editor.findViewById(R.id.view_pager).findViewsWithText(keys, "7", View.FIND_VIEWS_WITH_TEXT);
        keys.get(0).performClick();
        formulas.append("+2*3");
        // Twenty 100 ms steps give the result line time to update; 7 + 2 * 3 is 13 because
        // multiplication binds tighter.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("13", ((TextView) editor.findViewById(R.id.text_results)).getText().toString().trim());
        shadowOf(editor).clickMenuItem(R.id.action_format_formula);
        // Formatting puts a space on each side of every operator.
        assertEquals("7 + 2 * 3", formulas.getText().toString());
        // A new line is a step of the history.
        formulas.append("\n1");
        formulas.append("\n2");
        shadowOf(editor).clickMenuItem(R.id.action_undo);
        assertEquals("7 + 2 * 3\n1", formulas.getText().toString());
        shadowOf(editor).clickMenuItem(R.id.action_redo);
        assertEquals("7 + 2 * 3\n1\n2", formulas.getText().toString());
    }

    /** A template row's menu deletes the template after the confirmation. */
    @Test
    public void rowMenuDeletesTheTemplate() {
        // One stored template, with a fixed id, so the list opens with exactly one row.
        UserDefinedTemplateManager.save(new ArrayList<>(Collections.singletonList(new UserDefinedTemplate("invoice", "1").setId("t-1"))));
        UserDefinedTemplateListPreferenceActivity list = UserDefinedScreensTest.openList(R.string.preference_key_user_defined_template,
                UserDefinedTemplateListPreferenceActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list is given a fixed size and laid out so that the view holder at position 0
        // exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        UserDefinedTemplateViewHolder row = (UserDefinedTemplateViewHolder) rows.findViewHolderForAdapterPosition(0);
        // The row's menu handler is called directly with a fake delete item, and the confirmation
        // dialog it shows is then accepted.
        row.onMenuItemClick(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Both the list and the store are empty after the deletion is confirmed.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(UserDefinedTemplateManager.load().isEmpty());
    }
}
