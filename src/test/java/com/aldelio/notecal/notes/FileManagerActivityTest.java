/*
 * Seeds three notes: a titled file, a draft, and a file deleted with a changelog revision that
 * holds its text. It then drives FileManagerActivity through its toolbar filters, search field,
 * preview popup, history menu and bottom bar. The bottom bar cases rename two checked notes in one
 * dialog, export a note to a JSON document and delete one. A premium flag set by reflection lets a
 * deleted note's preview restore it. Rx IO work runs on the calling thread, and idle() drains
 * every looper so lists and dialogs settle before each assertion.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.aldelio.notecal.model.FileSortCondition;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.AdFeature;
import unnamed.RenamableEditTextView;
import unnamed.SeparatorKey;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;
import com.aldelio.notecal.ui.activity.FileManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.DiffCodec;
import unnamed.NoteDatabaseHelper;

/** The file manager lists files, drafts and deleted notes, filters them and previews one. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoteDatabaseHelper helper = NotesTestSupport.freshDatabase(app);
        // Moves IO work onto the calling thread; tearDown resets it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        CalculationNoteDao dao = new CalculationNoteDao(helper);
        CalculationNote file = new CalculationNote(CalculationNoteType.SAVED_FILE, "rent 500\nfood 200");
        file.setTitle("budget");
        dao.insertNote(file);
        dao.insertNote(new CalculationNote(CalculationNoteType.DRAFT, "3*4"));
        CalculationNote gone = new CalculationNote(CalculationNoteType.SAVED_FILE, "milk 2\nbread 1");
        gone.setTitle("shopping");
        dao.insertNote(gone);
        // Deleted the way the editor deletes: the row goes, a changelog revision keeps the text.
        dao.deleteNote(gone.getId());
        // The diff goes from the full text to an empty one.
        new ChangelogDao(helper).write(gone, true, DiffCodec.compress(DiffCodec.diffLines(gone.getFormulas(), "")));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        NotesTestSupport.releaseDatabase();
    }

    /**
     * Three passes over every looper let messages that one looper's work posts to another run
     * before this returns.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * Reads only the rows currently laid out, each title followed by ';', so "budget;" cannot
     * match a longer title that starts with budget.
     */
    private static String titles(FileManagerActivity activity) {
        StringBuilder titles = new StringBuilder();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void listsFiltersAndPreviewsNotes() {
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        idle();
        // All three notes are listed, the deleted one included.
        assertEquals(3, activity.adapter.getItemCount());
        String all = titles(activity);
        // The draft has no title of its own and shows with the draft prefix.
        assertTrue(all, all.contains("budget;") && all.contains("shopping;") && all.contains(app.getString(R.string.prefix_draft_file)));

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_draft, 0);
        // Both filter actions toggle; turning off drafts and deleted notes leaves only the file.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_deleted, 0);
        idle();
        assertEquals("budget;", titles(activity));

        // Deleted notes are shown again, and the search "milk" matches only the deleted note's
        // text, not any title.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_deleted, 0);
        ((EditText) activity.findViewById(R.id.edit_search)).setText("milk");
        idle();
        assertEquals("shopping;", titles(activity));

        // The deleted note's text came back from the changelog.
        assertEquals("milk 2\nbread 1", activity.adapter.items.get(0).note.getFormulas());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("rent");
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The more button opens a popup that previews the note's text.
        list.getChildAt(0).findViewById(R.id.button_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("rent 500\nfood 200", ((TextView) popup.getContentView().findViewById(R.id.text_viewer)).getText().toString());

        // A checked note's history opens from the menu.
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // The action opens history for the checked note and passes its id as a long extra.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_history, 0);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(activity.adapter.items.get(0).note.getId().longValue(), history.getLongExtra(FileHistoryActivity.EXTRA_NOTE_ID, -1));
    }
    /**
     * Ticks the first laid-out row with exactly this title, and fails the case if no row shows it.
     */
    private static void check(FileManagerActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText())) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
                return;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Runs a bottom bar action and idles. A null tag means a plain dialog, read as the latest one
     * shown; otherwise it returns the dialog of the fragment under that tag.
     */
    private static AlertDialog bottomBar(FileManagerActivity activity, int action, String dialogTag) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().performIdentifierAction(action, 0);
        idle();
        if (dialogTag == null) {
            return (AlertDialog) ShadowDialog.getLatestDialog();
        }
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag)).getDialog();
    }

    @Test
    public void bottomBarRenamesDeletesAndBacksUpCheckedNotes() throws Exception {
        FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
        idle();
        // The draft sits at position 0 or 1 depending on the list order, so the title is taken
        // from whichever of the two is the draft.
        String draftTitle = activity.adapter.items.get(1).note.isDraft()
                ? activity.adapter.items.get(1).note.getDraftTitle() : activity.adapter.items.get(0).note.getDraftTitle();
        check(activity, "budget");
        check(activity, draftTitle);

        AlertDialog rename = bottomBar(activity, R.id.action_rename, "BulkRenameDialog");
        LinearLayout fields = rename.findViewById(R.id.linear_container);
        // One field per checked note.
        assertEquals(2, fields.getChildCount());
        for (int i = 0; i < 2; i++) {
            RenamableEditTextView field = (RenamableEditTextView) fields.getChildAt(i);
            // Each field is picked by its current title: budget becomes rent and the draft becomes
            // sums.
            field.newFilenameEditText.setText(field.getNewTitle().equals("budget") ? "rent" : "sums");
        }
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(rename.isShowing());
        String all = titles(activity);
        assertTrue(all, all.contains("rent;") && all.contains("sums;") && !all.contains("budget;"));
        CalculationNoteDao dao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(app));
        // Renaming the draft turned it into a file, so every stored note is now SAVED_FILE.
        for (CalculationNote note : dao.getAllNotes(FileSortCondition.values()[0])) {
            assertEquals(CalculationNoteType.SAVED_FILE, note.getType());
        }

        check(activity, "rent");
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().performIdentifierAction(R.id.action_backup, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Backup asks where to create a document.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
        File document = File.createTempFile("backup", ".json");
        // Answering with a file URI makes the activity write the backup there before the next line
        // reads it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        String backup = new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8);
        // The backup is a JSON array of notes, and its first entry is rent.
        assertEquals("rent", CalculationNote.fromJson(new JSONArray(backup).getJSONObject(0).toString()).getTitle());

        check(activity, "rent");
        // The delete action shows a plain confirmation dialog, and its positive button deletes.
        bottomBar(activity, R.id.action_delete, null).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Of rent and sums, only sums remains in the notes table.
        assertEquals(1, dao.getAllNotes(FileSortCondition.values()[0]).size());
        for (SeparatorKey<Boolean, CalculationNote> item : activity.adapter.items) {
            // The deleted note stays in the list, marked deleted, with its text still there.
            if ("rent".equals(item.note.getTitle())) {
                assertTrue(item.note.isDeleted());
                assertEquals("rent 500\nfood 200", item.note.getFormulas());
            }
        }
    }
    /** A paid user's preview of a deleted note restores it (free users get no preview of deleted notes). */
    @Test
    public void deletedNotePreviewRestoresTheNote() throws Exception {
        Field premium = AdFeature.class.getDeclaredField("premium");
        premium.setAccessible(true);
        // The private premium field of AdFeature.INSTANCE is set directly for this case.
        premium.setBoolean(AdFeature.INSTANCE, true);
        try {
            FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
            idle();
            ((EditText) activity.findViewById(R.id.edit_search)).setText("milk");
            idle();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            list.getChildAt(0).findViewById(R.id.button_more).performClick();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            popup.getContentView().findViewById(R.id.button_restore).performClick();
            idle();
            assertEquals(app.getString(R.string.toast_file_is_restored), ShadowToast.getTextOfLatestToast());
            CalculationNote restored = null;
            for (CalculationNote note : new CalculationNoteDao(NoteDatabaseHelper.getInstance(app)).getAllNotes(FileSortCondition.values()[0])) {
                if ("shopping".equals(note.getTitle())) {
                    restored = note;
                }
            }
            // The restored note is back in the notes table with the text from its changelog
            // revision.
            assertEquals("milk 2\nbread 1", restored.getFormulas());
            // Its list row is no longer marked deleted.
            assertFalse(activity.adapter.items.get(0).note.isDeleted());
        } finally {
            // Turned off again even on failure, so later cases see a free user.
            premium.setBoolean(AdFeature.INSTANCE, false);
        }
    }
}
