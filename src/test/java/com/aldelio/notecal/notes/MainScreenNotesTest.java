/*
 * Drives the main calculation screen under Robolectric to check how notes are saved, overwritten,
 * kept as drafts, opened from the side menu and found by keyword. Every check reads the notes
 * database through a CalculationNoteDao. Each test gets its own database and makes RxJava's io and
 * computation work run inline on the calling thread. Because of that, idling the main looper is
 * enough to finish a save or a load before the assertions run. The helpers idle the looper, fetch
 * a shown dialog fragment by tag, return the single note of one type, and tap a side-menu row by
 * its text.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.ui.activity.CalcNoteActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.NoteDatabaseHelper;

/** Save, overwrite, keep a draft, open from the side menu and find a note, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenNotesTest {
    private Application app;
    /**
     * Reads back what the screen wrote. It is bound to the helper that setUp installs, which is
     * the same instance the activity reaches through NoteDatabaseHelper.getInstance.
     */
    private CalculationNoteDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dao = new CalculationNoteDao(NotesTestSupport.freshDatabase(app));
        // With trampoline schedulers, database work the activity subscribes on io or computation
        // runs synchronously, so no real threads have to be waited for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // The handlers and the shared helper are reset after every test, so a later test never
        // inherits inline schedulers or this test's database.
        RxJavaPlugins.reset();
        NotesTestSupport.releaseDatabase();
    }

    private static void idle() {
        // A single idle can queue more main-thread work, such as a fragment transaction that posts
        // a dialog; three passes let such chains finish.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fails the test with the tag in the message when no fragment with that tag is attached;
     * otherwise it returns the fragment's AlertDialog so its buttons and fields can be used.
     */
    private static AlertDialog dialog(CalcNoteActivity activity, String tag) {
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", fragment);
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Scans all notes for the given type. It fails if two match, and it returns null when none
     * does.
     */
    private CalculationNote only(CalculationNoteType type) {
        CalculationNote found = null;
        // The first constant of FileSortCondition is used here only because the order of the notes
        // doesn't matter for this lookup.
        for (CalculationNote note : dao.getAllNotes(FileSortCondition.values()[0])) {
            if (note.getType() == type) {
                assertNull("two notes of type " + type, found);
                found = note;
            }
        }
        return found;
    }

    @Test
    public void savesOverwritesAndKeepsTheOldTextAsADraft() {
        CalcNoteActivity activity = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        EditText editor = activity.findViewById(R.id.edit_formulas);

        // With an empty editor, saving is refused with a toast, and no name dialog appears.
        activity.handleMenuAction(R.id.action_overwrite_save);
        assertEquals(app.getString(R.string.e_formulas_cant_empty), ShadowToast.getTextOfLatestToast());

        editor.setText("rent 500\nfood 200");
        activity.handleMenuAction(R.id.action_overwrite_save);
        AlertDialog nameDialog = dialog(activity, "FilenameInputDialog");
        EditText name = nameDialog.findViewById(R.id.edit_filename);
        // The name dialog is filled with the editor's first line, "rent 500", as a suggested
        // title.
        assertEquals("rent 500", name.getText().toString());
        name.setText("");
        // An empty name puts a field-required error on the input layout, and the dialog stays open
        // for a second try with the same views.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.input_error_field_required),
                ((TextInputLayout) nameDialog.findViewById(R.id.text_input_filename)).getError().toString());
        name.setText("budget");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Exactly one SAVED_FILE must exist now, with the typed title and the full two-line text.
        CalculationNote saved = only(CalculationNoteType.SAVED_FILE);
        assertEquals("budget", saved.getTitle());
        assertEquals("rent 500\nfood 200", saved.getFormulas());
        // The side menu lists the file right after the save (it is open already, so a toast says so).
        tapSideMenuRow(activity, "budget");
        assertEquals(app.getString(R.string.e_file_already_loaded, "budget"), ShadowToast.getTextOfLatestToast());

        editor.append("\nbus 30");
        // The note already has a title, so this save overwrites it in place without a name dialog,
        // and a saved toast confirms it.
        activity.handleMenuAction(R.id.action_overwrite_save);
        idle();
        assertEquals("rent 500\nfood 200\nbus 30", dao.getNoteById(saved.getId()).getFormulas());
        assertEquals(app.getString(R.string.toast_file_is_saved), ShadowToast.getTextOfLatestToast());
        // The overwrite keeps the old text as a revision for the file's history.
        assertEquals(1, new ChangelogDao(NoteDatabaseHelper.instance).findByExternalId(saved.getExternalId()).size());

        // Save-as on text that matches the open saved file clears the editor; the next checks show
        // that no extra note is added.
        activity.handleMenuAction(R.id.action_save_as);
        idle();
        assertEquals("", editor.getText().toString());
        editor.setText("3*4");
        // Text that belongs to no saved file is kept as a DRAFT when the editor is cleared, while
        // the saved file "budget" stays as it was.
        activity.handleMenuAction(R.id.action_save_as);
        idle();
        assertEquals("", editor.getText().toString());
        assertEquals("3*4", only(CalculationNoteType.DRAFT).getFormulas());
        assertEquals("budget", only(CalculationNoteType.SAVED_FILE).getTitle());
        // Tapping the draft's row loads its text back into the editor.
        tapSideMenuRow(activity, only(CalculationNoteType.DRAFT).getDraftTitle());
        assertEquals("3*4", editor.getText().toString());
    }
    private static void tapSideMenuRow(CalcNoteActivity activity, String title) {
        RecyclerView menu = activity.findViewById(R.id.recycler_drawer_menu);
        // The RecyclerView creates child views only after layout. A 4000-pixel-high layout makes
        // the rows exist so they can be found by their text.
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView row = (TextView) menu.getChildAt(i);
            // Rows are compared by text, and the first match is clicked. Only rows that were laid
            // out are searched.
            if (title.contentEquals(row.getText())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(title + " is not in the side menu");
    }

    @Test
    public void opensADraftFromTheSideMenuAndFindsANoteByKeyword() {
        // Both notes are stored before the activity starts, so its side menu is built from them.
        CalculationNote file = new CalculationNote(CalculationNoteType.SAVED_FILE, "rent 500\nfood 200");
        file.setTitle("budget");
        dao.insertNote(file);
        CalculationNote draft = new CalculationNote(CalculationNoteType.DRAFT, "3*4");
        dao.insertNote(draft);
        CalcNoteActivity activity = Robolectric.buildActivity(CalcNoteActivity.class).setup().get();
        idle();
        EditText editor = activity.findViewById(R.id.edit_formulas);

        tapSideMenuRow(activity, draft.getDraftTitle());
        assertEquals("3*4", editor.getText().toString());
        // A second tap on the draft that is already loaded gives the already-loaded toast instead
        // of loading it again.
        tapSideMenuRow(activity, draft.getDraftTitle());
        assertEquals(app.getString(R.string.e_file_already_loaded, draft.getDraftTitle()), ShadowToast.getTextOfLatestToast());

        activity.handleMenuAction(R.id.action_find);
        AlertDialog find = dialog(activity, "FindFileDialog");
        ((EditText) find.findViewById(R.id.edit_keyword)).setText("food");
        // The keyword search is only expected to have run after the main looper moves 600 ms of
        // virtual time forward and the queued work then runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        idle();
        ListView found = find.findViewById(R.id.list_view);
        // Only "budget" holds "food", so the result list has one entry.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        idle();
        assertEquals("rent 500\nfood 200", editor.getText().toString());
        // The caret lands at the start of the keyword's line: "rent 500\n" has 9 characters, so
        // the selection starts at 9.
        assertEquals("rent 500\n".length(), editor.getSelectionStart());
    }
}
