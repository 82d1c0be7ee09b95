/*
 * Seeds a note with two later saves, each written with a changelog diff back to the previous text,
 * then opens FileHistoryActivity on that note's id. It checks that the adapter rebuilds all three
 * revisions newest first and that restore is off for the current one. Restoring the oldest
 * revision must write its text back, show a toast, finish the activity and add a changelog entry.
 * Rx IO work runs on the calling thread, so loading completes when the main looper is idled.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.ui.activity.FileHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.DiffCodec;
import unnamed.NoteDatabaseHelper;

/** A note's revisions come back from the changelog and an older one can be restored. */
@RunWith(RobolectricTestRunner.class)
public class FileHistoryActivityTest {
    private Application app;
    private CalculationNoteDao dao;
    private ChangelogDao changelog;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NoteDatabaseHelper helper = NotesTestSupport.freshDatabase(app);
        dao = new CalculationNoteDao(helper);
        changelog = new ChangelogDao(helper);
        // Replaces every IO scheduler with a trampoline; tearDown resets it so other test classes
        // keep the default.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Pairs with freshDatabase in setUp.
        NotesTestSupport.releaseDatabase();
    }

    /** Saves new text the way the editor does: the note row, then the diff back to the old text. */
    private void save(CalculationNote note, String formulas) throws Exception {
        // Read before the note is changed, so stored still carries the text being replaced.
        CalculationNote stored = dao.getNoteById(note.getId());
        note.setFormulas(formulas);
        dao.updateNote(note);
        changelog.write(note, false, DiffCodec.compress(DiffCodec.diffFormulas(stored, note)));
    }

    @Test
    public void listsRevisionsAndRestoresAnOlderOne() throws Exception {
        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, "rent 500\nfood 200");
        note.setTitle("budget");
        dao.insertNote(note);
        save(note, "rent 500\nfood 250");
        save(note, "rent 500\nfood 250\ncar 90");

        FileHistoryActivity activity = Robolectric.buildActivity(FileHistoryActivity.class,
                new Intent(app, FileHistoryActivity.class).putExtra(FileHistoryActivity.EXTRA_NOTE_ID, note.getId().longValue()))
                .setup().get();
        // Delivers the loaded revisions to the activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.adapter.histories.size());
        // Revisions are listed newest first: index 0 is the current text and index 2 is the text
        // as first inserted.
        assertEquals("rent 500\nfood 250\ncar 90", activity.adapter.histories.get(0).note.getFormulas());
        assertEquals("rent 500\nfood 250", activity.adapter.histories.get(1).note.getFormulas());
        assertEquals("rent 500\nfood 200", activity.adapter.histories.get(2).note.getFormulas());
        // The current text can't be restored onto itself.
        assertFalse(activity.buttonRestore.isEnabled());

        // Switches page without animation; the idle that follows updates the restore button for
        // the new page.
        activity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.buttonRestore.isEnabled());
        activity.buttonRestore.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("rent 500\nfood 200", dao.getNoteById(note.getId()).getFormulas());
        assertEquals(app.getString(R.string.toast_file_is_restored), ShadowToast.getTextOfLatestToast());
        // A finished restore closes the activity.
        assertTrue(activity.isFinishing());
        // The restore is a revision too: the text before it can be had back.
        assertEquals(3, changelog.findByExternalId(note.getExternalId()).size());
    }
}
