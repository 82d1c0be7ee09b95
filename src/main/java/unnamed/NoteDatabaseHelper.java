/*
 * Opens the notes SQLite database at schema version 5 through one process-wide helper. onCreate
 * builds the current three tables directly, while onUpgrade runs a numbered step for each version
 * above the old one so an older database reaches the same columns. Each step runs in its own try
 * block, and a failing statement is recorded as non-fatal and skips only the rest of that step.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NoteDatabaseHelper extends SQLiteOpenHelper {

    public static NoteDatabaseHelper instance;

    public NoteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Synchronized so only one helper is created; the context of the first call builds it and
     * later contexts are ignored.
     */
    public synchronized static NoteDatabaseHelper getInstance(Context context) {

        if (instance == null) {
            instance = new NoteDatabaseHelper(context, "com.example.notecal.db", null, 5);
        }

        return instance;
    }

    @Override
    public final void finalize() throws Throwable {
        // Whether or not the superclass finalizer throws, the shared instance is closed
        // afterwards.
        try {
            super.finalize();
        } finally {
            instance.close();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(""
                + "CREATE TABLE IF NOT EXISTS calculation_note ("
                + "    _id                INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "    type               INT NOT NULL,"
                + "    title              TEXT,"
                + "    category           VARCHAR(32),"
                + "    formulas           TEXT,"
                + "    external_id        TEXT UNIQUE,"
                + "    backedup           INT NOT NULL DEFAULT 0,"
                + "    cursor_position    TEXT NOT NULL DEFAULT '0:0',"
                + "    creation_time      INT NOT NULL,"
                + "    modification_time  INT NOT NULL"
                + ");");
        db.execSQL(""
                + "CREATE TABLE IF NOT EXISTS calculation_note_category ("
                + "    name           VARCHAR(32) PRIMARY KEY,"
                + "    display_order  INT NOT NULL"
                + ");");
        // The composite primary key allows one changelog row per note external_id and revision.
        db.execSQL(""
                + "CREATE TABLE IF NOT EXISTS changelog ("
                + "    external_id        TEXT NOT NULL,"
                + "    revision           INT NOT NULL,"
                + "    type               INT NOT NULL,"
                + "    title              TEXT,"
                + "    category           VARCHAR(32),"
                + "    deleted            INT NOT NULL,"
                + "    compressed_diff    BLOB NOT NULL,"
                + "    creation_time      INT NOT NULL,"
                + "    PRIMARY KEY(external_id, revision)"
                + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Rebuilds calculation_note through a work table: rows are copied with external_id set to
        // null and backedup to 0, then the old table is dropped and the new one renamed. The work
        // table has no cursor_position or category column, so steps 3 and 5 add them later in the
        // same upgrade.
        if (oldVersion < 2) {
            try {
                db.execSQL(""
                        + "CREATE TABLE IF NOT EXISTS calculation_note_wk ("
                        + "    _id                INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "    type               INT NOT NULL,"
                        + "    title              TEXT,"
                        + "    formulas           TEXT,"
                        + "    external_id        TEXT UNIQUE,"
                        + "    backedup           INT NOT NULL DEFAULT 0,"
                        + "    creation_time      INT NOT NULL,"
                        + "    modification_time  INT NOT NULL"
                        + ");");
                // INSERT without a column list maps by position, so the SELECT lists the work
                // table's eight columns in its own order.
                db.execSQL("INSERT INTO calculation_note_wk SELECT _id, type, title, formulas, null, 0, creation_time, modification_time FROM calculation_note;");
                db.execSQL("DROP TABLE calculation_note;");
                db.execSQL("ALTER TABLE calculation_note_wk RENAME TO calculation_note;");
            } catch (SQLException e) {
                CompatUtils.recordNonFatal(e);
            }
        }

        if (oldVersion < 3) {
            try {
                // Existing rows receive '0:0' through the column default.
                db.execSQL("ALTER TABLE calculation_note ADD COLUMN cursor_position TEXT NOT NULL DEFAULT '0:0'");
            } catch (SQLException e) {
                CompatUtils.recordNonFatal(e);
            }
        }

        if (oldVersion < 4) {
            try {
                // IF NOT EXISTS means an existing changelog keeps whatever columns it already has.
                db.execSQL(""
                        + "CREATE TABLE IF NOT EXISTS changelog ("
                        + "    external_id        TEXT NOT NULL,"
                        + "    revision           INT NOT NULL,"
                        + "    type               INT NOT NULL,"
                        + "    title              TEXT,"
                        + "    category           VARCHAR(32),"
                        + "    deleted            INT NOT NULL,"
                        + "    compressed_diff    BLOB NOT NULL,"
                        + "    creation_time      INT NOT NULL,"
                        + "    PRIMARY KEY(external_id, revision)"
                        + ");");
            } catch (SQLException e) {
                CompatUtils.recordNonFatal(e);
            }
        }

        if (oldVersion < 5) {
            // Upgrading from version 3: step 4 creates changelog with category, then here the note
            // column and the category table are added, and the changelog ALTER fails on the
            // duplicate column and is only recorded.
            try {
                db.execSQL("ALTER TABLE calculation_note ADD COLUMN category VARCHAR(32)");
                // Before the changelog ALTER, which fails when step 4 made the table with category.
                db.execSQL(""
                        + "CREATE TABLE IF NOT EXISTS calculation_note_category ("
                        + "    name           VARCHAR(32) PRIMARY KEY,"
                        + "    display_order  INT NOT NULL"
                        + ");");
                db.execSQL("ALTER TABLE changelog ADD COLUMN category VARCHAR(32)");
            } catch (SQLException e) {
                CompatUtils.recordNonFatal(e);
            }
        }
    }
}
