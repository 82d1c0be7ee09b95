/*
 * Robolectric tests that drive the calculator's main screen end to end. startApp opens the
 * launcher activity and then builds the main screen from the intent that activity started. Each
 * test types into the formula editor and presses keypad actions, menu items or Ctrl keys. It then
 * reads back the editor text, the results and total views, dialog fragments found by tag, the
 * clipboard and started intents. waitFor both advances the main looper and sleeps in real time, so
 * computed results show before assertions read them. The @Before step resets the consent singleton
 * and the stored tax rate.
 */
package com.aldelio.notecal.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import android.preference.PreferenceManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.ResultsType;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.CalculationNoteDao;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.StaticButtonAction;
import com.aldelio.notecal.model.SupportedLanguage;
import com.aldelio.notecal.model.UserDefinedList;
import com.aldelio.notecal.model.UserDefinedListButtonAction;
import com.aldelio.notecal.notes.NotesTestSupport;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.aldelio.notecal.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ConsentAdManager;
import unnamed.NoUnderlineSpan;

/** The main screen's jobs, each driven through the activity the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Runs before every test. The null check keeps a tax rate already in the store and seeds "0.0"
     * only when none is there.
     */
    @Before
    public void freshConsentManager() {
        // The consent manager is a JVM-wide singleton: each test starts it anew on its own app.
        ConsentAdManager.instance = null;
        // The store seeds the tax rate when it is built, once a JVM here: each test's fresh app gets it again.
        if (PreferenceStore.getString(PreferenceKey.TAX_RATE) == null) {
            PreferenceStore.put(PreferenceKey.TAX_RATE, "0.0");
        }
    }

    /** The launcher, then the main screen it starts. */
    private static ActivityController<CalcNoteActivity> startApp() {
        // The splash activity gets a launcher intent as the home screen sends it. The main screen
        // is then built from whatever intent the splash started, so extras the splash adds reach
        // it. The assertion fails the test if the splash started nothing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the launcher started nothing", next);
        return Robolectric.buildActivity(CalcNoteActivity.class, next).setup();
    }

    /**
     * Polls the condition at most 60 times. Each round advances the main looper by 100 ms, running
     * whatever falls due, then sleeps 20 ms of real time so work on other threads can post back.
     * It never fails on timeout: after 60 rounds it stops, and the caller's next assertion reports
     * the failure. The closing idle runs whatever was posted after the last check.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types the note and waits until the results column shows the given text. */
    private static void type(CalcNoteActivity activity, String note, String shownResult) throws InterruptedException {
        // setText replaces the whole note. The wait uses contains, so a wanted "4" would also be
        // met by "14" or "40".
        editor(activity).setText(note);
        waitFor(() -> view(activity, R.id.text_results).getText().toString().contains(shownResult));
    }

    private static EditText editor(Activity activity) {
        return activity.findViewById(R.id.edit_formulas);
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(CalcNoteActivity activity) {
        return editor(activity).getText().toString();
    }

    private static String clipboard(Context context) {
        // Reads the text of the first item of the primary clip. It throws a NullPointerException
        // if nothing has been copied or the item holds no text.
        ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return cb.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static boolean ctrl(CalcNoteActivity activity, int keyCode, int meta) {
        // Sends only a key-down event, with down and event times of 0 and the Ctrl flag ORed into
        // the meta state passed in. The return value says whether the activity consumed the key,
        // which some tests assert.
        return activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta | KeyEvent.META_CTRL_ON));
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(CalcNoteActivity activity, String tag) {
        // Idling first lets the fragment transaction started by the button or menu press commit,
        // so the dialog can be found by its tag. The cast is unchecked, so a wrong type fails only
        // where the caller uses the result.
        ShadowLooper.idleMainLooper();
        T dialog = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", dialog);
        return dialog;
    }

    /** The clickable span over the given text in a view of the screen. */
    private static NoUnderlineSpan span(TextView view, Class<? extends NoUnderlineSpan> type, int index) {
        // The view's text must be a Spanned or the cast throws. Spans are taken over the whole
        // text and picked by their position in the array getSpans returns.
        Spanned shown = (Spanned) view.getText();
        NoUnderlineSpan[] spans = shown.getSpans(0, shown.length(), type);
        assertTrue("no " + type.getSimpleName() + " on the screen", spans.length > index);
        return spans[index];
    }

    @Test
    public void commandKeysShortcutsAndTheClipboard() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            // The second line, 3*4, gives 12, so waiting for "12" means both lines have been
            // computed.
            type(activity, "1+2\n3*4", "12");

            // COPY with the caret on line 1 copies "expression = value"; COPY= only the value.
            editor(activity).setSelection(1);
            activity.onClickButton(null, StaticButtonAction.COMMAND_COPY);
            assertEquals("1+2 = 3", clipboard(activity));
            editor(activity).setSelection(5);
            activity.onClickButton(null, StaticButtonAction.COMMAND_COPY_RESULT);
            assertEquals("12", clipboard(activity));

            // Move to the end of the file, a new line, paste; then cut the whole note and paste it back.
            activity.onClickButton(null, StaticButtonAction.COMMAND_MOVE_BEGINNING_FILE);
            activity.onClickButton(null, StaticButtonAction.COMMAND_MOVE_END_FILE);
            activity.onClickButton(null, StaticButtonAction.COMMAND_RETURN);
            activity.onClickButton(null, StaticButtonAction.COMMAND_PASTE);
            // The pasted "12" is what COPY= left on the clipboard, added after the new line.
            assertEquals("1+2\n3*4\n12", text(activity));
            activity.onClickButton(null, StaticButtonAction.COMMAND_SELECT_ALL);
            activity.onClickButton(null, StaticButtonAction.COMMAND_CUT);
            // Cut empties the note and puts its whole text on the clipboard, which the next paste
            // restores.
            assertEquals("", text(activity));
            activity.onClickButton(null, StaticButtonAction.COMMAND_PASTE);
            assertEquals("1+2\n3*4\n12", text(activity));

            // Ctrl+Z undoes the paste, Ctrl+Y redoes it; Ctrl+F opens and closes the search panel.
            waitFor(() -> view(activity, R.id.text_results).getText().toString().contains("12"));
            // One undo returns to the empty note, so the paste is a single step in the history;
            // redo brings the pasted text back.
            assertTrue(ctrl(activity, KeyEvent.KEYCODE_Z, 0));
            assertEquals("", text(activity));
            assertTrue(ctrl(activity, KeyEvent.KEYCODE_Y, 0));
            assertEquals("1+2\n3*4\n12", text(activity));
            assertTrue(ctrl(activity, KeyEvent.KEYCODE_F, 0));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.search_replace_panel).getVisibility());
            assertTrue(ctrl(activity, KeyEvent.KEYCODE_F, 0));
            assertEquals(View.GONE, activity.findViewById(R.id.search_replace_panel).getVisibility());
        }
    }

    @Test
    public void pasteWithALinkOnTheClipboardLeavesTheNote() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            type(activity, "1+2", "3");
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.com/")));
            // The clip holds only a URI and no text. Paste leaves the note as typed and inserts
            // nothing.
            activity.onClickButton(null, StaticButtonAction.COMMAND_PASTE);
            assertEquals("1+2", text(activity));
        }
    }

    @Test
    public void insertVariableDateCommentLineReferenceAndSubtotal() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            type(activity, "rate = 4\n", "4");
            editor(activity).setSelection(text(activity).length());

            // The variables key lists the note's variables; a tap inserts the name.
            activity.onClickButton(null, StaticButtonAction.COMMAND_INPUT_VARIABLES);
            DialogFragment variables = dialog(activity, "SelectVariableDialog");
            ListView list = variables.getDialog().findViewById(R.id.list_view);
            // Item 0 is the note's only variable, rate, and its name lands at the caret.
            shadowOf(list).performItemClick(0);
            assertEquals("rate = 4\nrate", text(activity));

            // A user-defined list key lists the list's items; a tap inserts the item's value.
            UserDefinedList fees = new UserDefinedList();
            fees.setName("fees");
            // The text inserted below is "*1.5", the item's first constructor argument, so it
            // multiplies what is already on the line.
            fees.addItem(new UserDefinedList.UserDefinedListItem("*1.5", "fee"));
            // The list is built in the test and handed straight to the button action, so no stored
            // list is needed.
            activity.onClickButton(null, new UserDefinedListButtonAction(fees));
            DialogFragment items = dialog(activity, "SelectUserDefinedListDialog");
            shadowOf((ListView) items.getDialog().findViewById(R.id.list_view)).performItemClick(0);
            assertEquals("rate = 4\nrate*1.5", text(activity));

            // A tap on line number 1 inserts a reference to that line.
            activity.onClickButton(null, StaticButtonAction.COMMAND_RETURN);
            waitFor(() -> view(activity, R.id.text_line_no).getText().toString().contains("3"));
            span(view(activity, R.id.text_line_no), unnamed.LineClickSpan.class, 0).onClick(view(activity, R.id.text_line_no));
            // The expected text is built from the grammar's own line-reference symbol, so the
            // check holds whatever that symbol is.
            String reference = activity.getExecutionContext().getGrammarDefinition().lineReference.getSymbol() + "1";
            assertTrue(text(activity), text(activity).endsWith("\n" + reference));

            // The subtotal key inserts the keyword and a new line.
            activity.onClickButton(null, StaticButtonAction.COMMAND_RETURN);
            activity.onClickButton(null, StaticButtonAction.COMMAND_SUBTOTAL);
            // The note now ends with the reference line, the keyword line and an empty line after
            // it.
            assertTrue(text(activity), text(activity).endsWith(reference + "\nsubtotal\n"));

            // The date key opens a picker; OK inserts the picked date as a comment.
            activity.onClickButton(null, StaticButtonAction.COMMAND_INPUT_DATE_COMMENT);
            // The picker is the latest dialog Robolectric recorded. updateDate takes a zero-based
            // month, so 2 is March. The check asks only for 2024, a 5 and the grammar's comment
            // symbol at the end, not for one date format.
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2024, 2, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs work posted by the OK click before the last line is read.
            ShadowLooper.idleMainLooper();
            String last = text(activity).substring(text(activity).lastIndexOf('\n') + 1);
            String comment = activity.getExecutionContext().getGrammarDefinition().leftComment.getSymbol();
            assertTrue(text(activity), last.contains("2024") && last.contains("5") && last.endsWith(comment));
        }
    }

    @Test
    public void aTappedResultShowsOtherFormatsAndTheTotalsSummarizerIsChosen() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            // Once both results are in, the total view shows 30 for 10 and 20.
            type(activity, "10\n20", "20");
            waitFor(() -> view(activity, R.id.text_total).getText().toString().contains("30"));

            // Index 1 picks the second copy span in the results column. Tapping it opens the
            // results dialog, and more than one table row means several formats are listed.
            span(view(activity, R.id.text_results), unnamed.ClipboardCopyAction.class, 1).onClick(view(activity, R.id.text_results));
            DialogFragment results = dialog(activity, "ResultsDialogFragment");
            TableLayout table = results.getDialog().findViewById(R.id.table_results);
            assertTrue(table.getChildCount() > 1);
            results.dismiss();

            // Called directly with the summarizer view, as a click on it would.
            activity.onClickSummarizer(view(activity, R.id.text_summarizer));
            DialogFragment summarizers = dialog(activity, "SelectSummarizerDialog");
            ListView list = summarizers.getDialog().findViewById(R.id.list_view);
            // The position of AVERAGE is looked up in the adapter, so the test does not depend on
            // the order of the list.
            int average = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) == unnamed.SummarizerType.AVERAGE) {
                    average = i;
                }
            }
            shadowOf(list).performItemClick(average);
            // The average of 10 and 20 is (10 + 20) / 2 = 15. Trim drops padding the total view
            // may carry.
            waitFor(() -> view(activity, R.id.text_total).getText().toString().trim().equals("15"));
            assertEquals("15", view(activity, R.id.text_total).getText().toString().trim());
        }
    }

    /** The results dialog of the index-th result: each row's title with its value. */
    private static Map<String, String> resultsDialog(CalcNoteActivity activity, int index) {
        span(view(activity, R.id.text_results), unnamed.ClipboardCopyAction.class, index).onClick(view(activity, R.id.text_results));
        DialogFragment results = dialog(activity, "ResultsDialogFragment");
        TableLayout table = results.getDialog().findViewById(R.id.table_results);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            rows.put(((TextView) table.getChildAt(i).findViewById(R.id.text_result_title)).getText().toString(),
                    ((TextView) table.getChildAt(i).findViewById(R.id.text_result_value)).getText().toString().trim());
        }
        results.dismiss();
        ShadowLooper.idleMainLooper();
        return rows;
    }

    @Test
    public void theResultsDialogKeepsTheSignInOtherBasesAndSplitsTaxOnce() throws Exception {
        // Stored before the app starts, so the screen uses the 8 % rate from its first
        // computation.
        PreferenceStore.put(PreferenceKey.TAX_RATE, "8");
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            type(activity, "-6\n250", "250");

            // Index 0 is the first result, -6. The other bases put the sign before the magnitude,
            // and 6 is 110 in binary and 6 in both octal and hex.
            Map<String, String> rows = resultsDialog(activity, 0);
            assertEquals("-6", rows.get(ResultsType.HEX_DECIMAL.getName()));
            assertEquals("-6", rows.get(ResultsType.OCTAL.getName()));
            assertEquals("-110", rows.get(ResultsType.BINARY.getName()));
            // at 8 % the net and the tax of 250 add up to it: 231.48 is rounded once
            assertEquals("231 (19)", resultsDialog(activity, 1).get(ResultsType.TAX_EXCLUDED.getName()));
        }
    }

    @Test
    public void findAndReplaceAutoFormatAndToggleComments() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            // Waits on "4", the result of 2+2.
            type(activity, "2*3\n2+2\ntip=15%", "4");

            // Ctrl+F opens the panel; "2" replaced by "5" everywhere.
            ctrl(activity, KeyEvent.KEYCODE_F, 0);
            View panel = activity.findViewById(R.id.search_replace_panel);
            ((EditText) panel.findViewById(R.id.edit_find_keyword)).setText("2");
            // Pressed before the replacement text is set; the replace buttons are used only after
            // that.
            panel.findViewById(R.id.image_replace).performClick();
            ((EditText) panel.findViewById(R.id.edit_replace_keyword)).setText("5");
            panel.findViewById(R.id.button_replace_all).performClick();
            // Every "2" became "5", including both in "5+5". "15%" holds no 2 and stays as it was.
            assertEquals("5*3\n5+5\ntip=15%", text(activity));
            // 5+5 now gives 10.
            waitFor(() -> view(activity, R.id.text_results).getText().toString().contains("10"));

            // The menu's formatter spaces the binary operators; a percentage keeps its "%".
            shadowOf(activity).clickMenuItem(R.id.action_formatter);
            assertEquals("5 * 3\n5 + 5\ntip = 15%", text(activity));
            // 25 = 5 * 3 + (5 + 5); the percentage line adds nothing to the total.
            waitFor(() -> view(activity, R.id.text_total).getText().toString().trim().equals("25"));

            // The comments key: line 2 flipped to a comment.
            activity.onClickButton(null, StaticButtonAction.COMMAND_TOGGLE_COMMENTS);
            DialogFragment comments = dialog(activity, "ToggleCommentsDialog");
            RecyclerView rows = comments.getDialog().findViewById(R.id.recycler_view);
            // Measuring and laying out the list at 600 by 600 pixels makes it bind row views under
            // Robolectric. Without a layout, findViewHolderForAdapterPosition finds no holder.
            rows.measure(0, 0);
            rows.layout(0, 0, 600, 600);
            // Position 1 is the second line, 5 + 5; the dialog's OK then applies the flip.
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            ((AlertDialog) comments.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The comment sign and one space go in front of that line only; the other lines keep
            // their formatting.
            assertEquals("5 * 3\n# 5 + 5\ntip = 15%", text(activity));
            // The commented line leaves the results and the total; typing on computes from the new text.
            waitFor(() -> view(activity, R.id.text_total).getText().toString().trim().equals("15"));
            assertFalse(view(activity, R.id.text_results).getText().toString().contains("10"));
            // Appending "\n1" adds a line of value 1, so the total goes from 15 to 16.
            editor(activity).getText().append("\n1");
            waitFor(() -> view(activity, R.id.text_total).getText().toString().trim().equals("16"));
            assertEquals("16", view(activity, R.id.text_total).getText().toString().trim());
        }
    }

    @Test
    public void replaceAfterFindNextReplacesTheSelectedMatch() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            type(activity, "2*3\n2+2", "4");
            ctrl(activity, KeyEvent.KEYCODE_F, 0);
            View panel = activity.findViewById(R.id.search_replace_panel);
            ((EditText) panel.findViewById(R.id.edit_find_keyword)).setText("2");
            panel.findViewById(R.id.image_replace).performClick();
            ((EditText) panel.findViewById(R.id.edit_replace_keyword)).setText("5");
            // Find next selects the first "2"; replace changes that one, not the one after it.
            panel.findViewById(R.id.image_find_next).performClick();
            // Find next has selected the "2" at offset 0, and replace changes only that selection.
            panel.findViewById(R.id.button_replace).performClick();
            assertEquals("5*3\n2+2", text(activity));
            ((EditText) panel.findViewById(R.id.edit_replace_keyword)).setText("22");
            // With "22" as the replacement, the two presses turn "2+2" first into "22+2" and then
            // into "22+22".
            panel.findViewById(R.id.button_replace).performClick();
            panel.findViewById(R.id.button_replace).performClick();
            // Replace presses go on after the inserted text, so "22" holding the keyword is not hit again.
            assertEquals("5*3\n22+22", text(activity));
        }
    }

    @Test
    public void aReferenceRenumberedWhenALineGoesKeepsItsLinesResult() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            String reference = activity.getExecutionContext().getGrammarDefinition().lineReference.getSymbol();
            type(activity, "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n" + reference + "10*2", "20");

            // Line 1 deleted: the reference follows line 10 to line 9, and 10*2 stays in the total.
            editor(activity).getText().delete(0, 2);
            assertTrue(text(activity), text(activity).endsWith("\n10\n" + reference + "9*2"));
            waitFor(() -> view(activity, R.id.text_total).getText().toString().trim().equals("74"));
            assertEquals("74", view(activity, R.id.text_total).getText().toString().trim());
        }
    }

    @Test
    public void shareAsTextAndPngPrintAndPinAShortcutThatReopensTheNote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The note is stored in a fresh database before the app starts. The screen then loads it
        // by the id read back after the insert.
        CalculationNote budget = new CalculationNote(CalculationNote.CalculationNoteType.SAVED_FILE, "rent 500\nfood 200");
        budget.setTitle("budget");
        new CalculationNoteDao(NotesTestSupport.freshDatabase(app)).insertNote(budget);

        // This controller is not in a try-with-resources block; it is torn down by hand before the
        // shortcut reopens the note.
        ActivityController<CalcNoteActivity> controller = startApp();
        CalcNoteActivity activity = controller.get();
        activity.loadNoteById(budget.getId());
        waitFor(() -> text(activity).equals("rent 500\nfood 200"));
        waitFor(() -> view(activity, R.id.text_total).getText().toString().contains("700"));

        // Share as text: the system's chooser gets the note and its results.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        DialogFragment share = dialog(activity, "ShareDialog");
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The started activity is the chooser; the intent carrying the note is in its EXTRA_INTENT
        // extra.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("rent 500"));

        // Share as PNG: an image of the editor through the app's file provider.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // A new share dialog is looked up, since the first one was closed by its OK button.
        share = dialog(activity, "ShareDialog");
        ((RadioButton) share.getDialog().findViewById(R.id.radio_output_image)).setChecked(true);
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        // The image is passed as a stream URI in EXTRA_STREAM.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Ctrl+P opens the print dialog over this note.
        ctrl(activity, KeyEvent.KEYCODE_P, 0);
        // The print dialog's arguments carry the note's title and its text.
        DialogFragment print = dialog(activity, "PrintDialog");
        assertEquals("budget", print.requireArguments().getString("PrintDialog.TITLE"));
        assertEquals("rent 500\nfood 200", print.requireArguments().getString("PrintDialog.FORMULAS"));
        print.dismiss();

        // The pinned shortcut's intent opens the note again, here on a fresh start.
        shadowOf(activity).clickMenuItem(R.id.action_create_shortcut);
        // The menu item pins a shortcut. The first pinned entry is labelled with the note's title,
        // and its intent is kept for the reopen.
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals("budget", pinned.get(0).getShortLabel().toString());
        Intent shortcut = pinned.get(0).getIntent();
        // The first screen is destroyed and its own preferences cleared, so the reopened screen
        // cannot rely on anything the first one kept there.
        controller.pause().stop().destroy();
        activity.getPreferences(0).edit().clear().commit();

        try (ActivityController<CalcNoteActivity> reopened = Robolectric.buildActivity(CalcNoteActivity.class, shortcut).setup()) {
            waitFor(() -> text(reopened.get()).equals("rent 500\nfood 200"));
            assertEquals("rent 500\nfood 200", text(reopened.get()));
        }
    }

    @Test
    public void textCursorKeypadPageAndUndoHistorySurviveRecreation() throws Exception {
        // A user where no ads consent is asked has every keypad page (unconsented users get one).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ump_consent_status", 1).commit();
        // The consent value is written before startup, so the screen sees it while building the
        // keypad.
        ActivityController<CalcNoteActivity> controller = startApp();
        // Typed key by key, so the history records its steps.
        for (char c : "1+2\n3*4".toCharArray()) {
            // One character per append, as a user's keys arrive.
            editor(controller.get()).getText().append(String.valueOf(c));
        }
        waitFor(() -> view(controller.get(), R.id.text_results).getText().toString().contains("12"));
        editor(controller.get()).setSelection(2);
        ViewPager2 pager = controller.get().findViewById(R.id.view_pager);
        // One page past the current one, set without animation, so recreation can be shown to
        // restore it.
        int page = pager.getCurrentItem() + 1;
        pager.setCurrentItem(page, false);

        // recreate destroys the activity and builds a new one from saved state. The old instance
        // is not used after this; the next line takes the new one.
        controller.recreate();
        CalcNoteActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("1+2\n3*4", text(activity));
        assertEquals(2, editor(activity).getSelectionStart());
        assertEquals(page, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The history came back: Ctrl+Z steps back to the last recorded state, Ctrl+Y gives back
        // the text and caret shown before, "4" typed after the last operator too.
        ctrl(activity, KeyEvent.KEYCODE_Z, 0);
        // Undo goes back to the text as it was after the first line and its new line.
        assertEquals("1+2\n", text(activity));
        ctrl(activity, KeyEvent.KEYCODE_Y, 0);
        assertEquals("1+2\n3*4", text(activity));
        assertEquals(2, editor(activity).getSelectionStart());
        controller.pause().stop().destroy();
    }

    /** Types the note key by key, so the history records its steps as a user's typing does. */
    private static void keys(CalcNoteActivity activity, String note) {
        // One character per append, so each key is its own change in the editor.
        for (char c : note.toCharArray()) {
            editor(activity).getText().append(String.valueOf(c));
        }
    }

    @Test
    public void undoAfterAllClearGivesBackTheNoteAndRedoClearsItAgain() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            keys(activity, "12+34");
            // Clear all empties the note in one step that undo can take back.
            activity.onClickButton(null, StaticButtonAction.COMMAND_CLEAR_ALL);
            ctrl(activity, KeyEvent.KEYCODE_Z, 0);
            assertEquals("12+34", text(activity));
            // 5 is the length of "12+34", so the caret comes back at the end of the note.
            assertEquals(5, editor(activity).getSelectionEnd());
            ctrl(activity, KeyEvent.KEYCODE_Y, 0);
            assertEquals("", text(activity));
        }
    }

    @Test
    public void undoAfterTheToolbarsFormatGivesBackTheNoteAsTyped() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            keys(activity, "12+3*2");
            // The formatter spaces the operators; undo and redo then switch between the typed and
            // formatted text.
            shadowOf(activity).clickMenuItem(R.id.action_formatter);
            ctrl(activity, KeyEvent.KEYCODE_Z, 0);
            assertEquals("12+3*2", text(activity));
            ctrl(activity, KeyEvent.KEYCODE_Y, 0);
            assertEquals("12 + 3 * 2", text(activity));
        }
    }

    @Test
    public void undoAfterToggledCommentsGivesBackTheLinesAndCaret() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();
            keys(activity, "5*5\n6*6\n7*7");
            activity.onClickButton(null, StaticButtonAction.COMMAND_TOGGLE_COMMENTS);
            DialogFragment comments = dialog(activity, "ToggleCommentsDialog");
            RecyclerView rows = comments.getDialog().findViewById(R.id.recycler_view);
            rows.measure(0, 0);
            rows.layout(0, 0, 600, 600);
            // Position 0 is the first line, 5*5.
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            ((AlertDialog) comments.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("# 5*5\n6*6\n7*7", text(activity));
            ctrl(activity, KeyEvent.KEYCODE_Z, 0);
            assertEquals("5*5\n6*6\n7*7", text(activity));
            // 11 is the length of "5*5\n6*6\n7*7" (3 + 1 + 3 + 1 + 3), so the caret is back at the
            // end of the note.
            assertEquals(11, editor(activity).getSelectionEnd());
        }
    }

    @Test
    public void helpLinkAppearanceOnResumeLanguageBackAndExit() throws Exception {
        try (ActivityController<CalcNoteActivity> controller = startApp()) {
            CalcNoteActivity activity = controller.get();

            shadowOf(activity).clickMenuItem(R.id.action_how_to_use);
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, help.getAction());
            // The link opened is the app's how-to-use string resource, viewed with ACTION_VIEW.
            assertEquals(activity.getString(R.string.url_how_to_use), help.getDataString());

            // Appearance settings changed elsewhere show when the screen comes back.
            PreferenceStore.setInt(PreferenceKey.EDITOR_TEXT_COLOR, 0xFF123456);
            // Text colour, text size and background image are written straight to the store while
            // the screen is running.
            PreferenceStore.put(PreferenceKey.EDITOR_TEXT_SIZE, "30");
            File image = new File(activity.getCacheDir(), "background.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // A 4 by 4 PNG written into the cache folder serves as the background image file.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            PreferenceStore.put(PreferenceKey.BACKGROUND_IMAGE, image.getPath());
            View root = activity.findViewById(R.id.root_view);
            // The background is cleared first, so a background seen after resume was set by the
            // resume.
            root.setBackground(null);
            controller.pause().resume();
            waitFor(() -> root.getBackground() != null);
            assertNotNull("no background image", root.getBackground());
            assertEquals(0xFF123456, editor(activity).getCurrentTextColor());
            // Size "30" is in scaled pixels: it is compared with 30 times scaledDensity, within
            // half a pixel.
            assertEquals(30f * activity.getResources().getDisplayMetrics().scaledDensity, editor(activity).getTextSize(), 0.5f);

            // The side menu takes 90 % of the screen's width (at most 310 dp on a phone); with it
            // open, back goes to the menu and the app stays.
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            // For example, a 400 px wide screen at density 1 gives min(360, 310) = 310 px.
            assertEquals(Math.min((int) (screenWidth * 0.9), (int) (310 * activity.getResources().getDisplayMetrics().density)),
                    activity.findViewById(R.id.linear_drawer_menu).getLayoutParams().width);
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // Opened without animation, so it is open at once.
            drawer.openDrawer(GravityCompat.START, false);
            // Back with the drawer open leaves the activity running, as the assertion checks.
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertFalse(activity.isFinishing());

            // A new language (as the store tells its listeners) builds the screen again; the
            // menu's exit ends the app.
            activity.onFlagChanged(PreferenceKey.LANGUAGE, SupportedLanguage.US);
            // Waits until the old instance is destroyed; the test then takes the rebuilt screen
            // from the controller.
            waitFor(activity::isDestroyed);
            assertTrue(activity.isDestroyed());
            CalcNoteActivity rebuilt = controller.get();
            // The exit item finishes the rebuilt screen.
            shadowOf(rebuilt).clickMenuItem(R.id.action_exit);
            assertTrue(rebuilt.isFinishing());
        }
    }
}
