/*
 * Builds by hand a calculation_note table at schema version 3 holding one row, then opens it
 * through NoteDatabaseHelper so the upgrade runs. Afterwards it checks that the row can still be
 * read through CalculationNoteDao, and that the upgraded database accepts a category and answers a
 * query on changelog.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.FileSortCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.CalculationNoteDao;
import unnamed.MultiTypeHolder;
import unnamed.NoteDatabaseHelper;

/** A version 3 database (no changelog, no categories) opens as schema 5 with its notes kept. */
@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseUpgradeTest {

    @Test
    public void version3DatabaseGetsChangelogAndCategories() {
        Application app = RuntimeEnvironment.getApplication();
        // The database is created at the path NoteDatabaseHelper opens, so the helper's open finds
        // this version 3 file and upgrades it rather than creating a new one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("com.example.notecal.db"), null);
        old.execSQL("CREATE TABLE calculation_note (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INT NOT NULL, title TEXT,"
                + " formulas TEXT, external_id TEXT UNIQUE, backedup INT NOT NULL DEFAULT 0,"
                + " cursor_position TEXT NOT NULL DEFAULT '0:0', creation_time INT NOT NULL, modification_time INT NOT NULL)");
        old.execSQL("INSERT INTO calculation_note (type, title, formulas, creation_time, modification_time) VALUES (1, 'old', '1+1', 5, 6)");
        // The stored version is what makes SQLiteOpenHelper run the upgrade from 3 when the helper
        // next opens the file. Closing it first lets the helper take the file over.
        old.setVersion(3);
        old.close();

        NoteDatabaseHelper helper = NotesTestSupport.freshDatabase(app);
        // The single row inserted above must still be there with its title after the upgrade.
        ArrayList<CalculationNote> notes = new CalculationNoteDao(helper).getAllNotes(FileSortCondition.MODIFICATION_TIME_DESC);
        assertEquals(1, notes.size());
        assertEquals("old", notes.get(0).getTitle());
        assertNotNull(new MultiTypeHolder(helper, 19).insertCategory("work"));
        // The query succeeds only if the upgrade created a changelog table. It is empty because
        // the old row had no revisions.
        assertEquals(0, helper.getReadableDatabase().rawQuery("SELECT * FROM changelog", null).getCount());
    }
}
