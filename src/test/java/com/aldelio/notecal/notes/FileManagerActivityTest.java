package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** J14: the file manager lists files, drafts and deleted notes, filters them and previews one. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoteDatabaseHelper helper = NotesTestSupport.freshDatabase(app);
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
        new ChangelogDao(helper).write(gone, true, DiffCodec.compress(DiffCodec.diffLines(gone.getFormulas(), "")));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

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
        assertEquals(3, activity.adapter.getItemCount());
        String all = titles(activity);
        assertTrue(all, all.contains("budget;") && all.contains("shopping;") && all.contains(app.getString(R.string.prefix_draft_file)));

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_draft, 0);
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_deleted, 0);
        idle();
        assertEquals("budget;", titles(activity));

        activity.toolbar.getMenu().performIdentifierAction(R.id.action_filter_deleted, 0);
        ((EditText) activity.findViewById(R.id.edit_search)).setText("milk");
        idle();
        assertEquals("shopping;", titles(activity));

        // The deleted note's text came back from the changelog.
        assertEquals("milk 2\nbread 1", activity.adapter.items.get(0).note.getFormulas());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("rent");
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.button_more).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("rent 500\nfood 200", ((TextView) popup.getContentView().findViewById(R.id.text_viewer)).getText().toString());

        // A checked note's history opens from the menu.
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_history, 0);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(activity.adapter.items.get(0).note.getId().longValue(), history.getLongExtra(FileHistoryActivity.EXTRA_NOTE_ID, -1));
    }
}
