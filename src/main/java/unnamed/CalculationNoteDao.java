/*
 * Stores and retrieves calculation notes in the calculation_note table through a SQLiteOpenHelper,
 * mapping each row to a CalculationNote and back. Every write binds an empty or null title,
 * category or formulas as SQL NULL, and every read turns NULL back into null, so an empty string
 * is read back as null. Inserts and local updates stamp the current time into the note and then
 * pass it to JobManager; upsertNote instead keeps whichever copy has the later modification time
 * and does not call JobManager. The read methods share one row-to-note mapping that depends on the
 * column order of each SELECT.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;
import com.aldelio.notecal.model.FileSortCondition;
import com.aldelio.notecal.plugin.backup.JobManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CalculationNoteDao {

    /**
     * Source of the readable and writable database handles; every instance method except
     * upsertNote's update branch opens its handle from here per call rather than caching one.
     */
    public final SQLiteOpenHelper dbHelper;

    public CalculationNoteDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
    
    /**
     * Inserts a new row and fills the passed note in place with the generated row id, a fresh
     * random UUID as external id, and identical creation and modification times taken from the
     * clock once. Example: at clock 5000 both time columns and both note fields become 5000. Any
     * external id already on the note is replaced.
     */
    public final void insertNote(final CalculationNote note) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final SQLiteStatement sql = db.compileStatement("INSERT INTO calculation_note (type, title, category, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        try {
            sql.bindLong(1, note.getType().getId());
            if (TextUtils.isEmpty(note.getTitle())) {
                sql.bindNull(2);
            } else {
                sql.bindString(2, note.getTitle());
            }
            if (TextUtils.isEmpty(note.getCategory())) {
                sql.bindNull(3);
            } else {
                sql.bindString(3, note.getCategory());
            }
            if (TextUtils.isEmpty(note.getFormulas())) {
                sql.bindNull(4);
            } else {
                sql.bindString(4, note.getFormulas());
            }
            final String externalId = UUID.randomUUID().toString();
            sql.bindString(5, externalId);
            // The note receives the external id before the insert runs, so if executeInsert
            // throws, the in-memory note still holds an id that was never stored.
            note.setExternalId(externalId);
            // cursor_position is bound with bindString, which rejects null, so the note must carry
            // a cursor position.
            sql.bindString(6, note.getCursorPosition().toString());

            final long timestamp = System.currentTimeMillis();
            sql.bindLong(7, timestamp);
            sql.bindLong(8, timestamp);

            // executeInsert returns the new row id, which becomes the note's id; JobManager only
            // receives the note after id and times are set.
            note.setId(sql.executeInsert());
            note.setCreationTime(timestamp);
            note.setModificationTime(timestamp);

            JobManager.insert(note);

        } finally {
            DbUtils.closeStatement(sql);
        }
    }

    /**
     * Merges a note that arrives with its own external id and timestamps, such as one restored
     * from elsewhere. A note whose external id is unknown is inserted with its own times; a known
     * one overwrites the stored row only if its modification time is strictly later.
     */
    public final void upsertNote(final CalculationNote note) {
        final CalculationNote sameNote = getNoteByExternalId(note.getExternalId());

        SQLiteStatement sql;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Insert branch: unlike insertNote, the incoming external id and times are kept as given,
        // and the cursor position is reset to the default instead of taken from the note.
        if (sameNote == null) {
            sql = db.compileStatement("INSERT INTO calculation_note (type, title, category, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            try {
                sql.bindLong(1, note.getType().getId());
                if (TextUtils.isEmpty(note.getTitle())) {
                    sql.bindNull(2);
                } else {
                    sql.bindString(2, note.getTitle());
                }
                if (TextUtils.isEmpty(note.getCategory())) {
                    sql.bindNull(3);
                } else {
                    sql.bindString(3, note.getCategory());
                }
                if (TextUtils.isEmpty(note.getFormulas())) {
                    sql.bindNull(4);
                } else {
                    sql.bindString(4, note.getFormulas());
                }
                sql.bindString(5, note.getExternalId());
                sql.bindString(6, CursorPosition.DEFAULT.toString());

                sql.bindLong(7, note.getCreationTime());
                sql.bindLong(8, note.getModificationTime());

                note.setId(sql.executeInsert());
            } finally {
                DbUtils.closeStatement(sql);
            }

        } else {
            // Ties keep the stored row. Example: stored 1000, incoming 1000 returns with no write;
            // incoming 1500 runs the update and stores 1500.
            if (note.getModificationTime() <= sameNote.getModificationTime()) {
                // Stored note is as new or newer
                return;
            }

            // Incoming note is newer: overwrite the stored one
            sql = db.compileStatement("UPDATE calculation_note SET type=?, title=?, category=?, formulas=?, modification_time=? WHERE external_id = ?");
            try {
                sql.bindLong(1, note.getType().getId());
                if (TextUtils.isEmpty(note.getTitle())) {
                    sql.bindNull(2);
                } else {
                    sql.bindString(2, note.getTitle());
                }
                if (TextUtils.isEmpty(note.getCategory())) {
                    sql.bindNull(3);
                } else {
                    sql.bindString(3, note.getCategory());
                }
                if (TextUtils.isEmpty(note.getFormulas())) {
                    sql.bindNull(4);
                } else {
                    sql.bindString(4, note.getFormulas());
                }
                sql.bindLong(5, note.getModificationTime());
                sql.bindString(6, note.getExternalId());

                sql.executeUpdateDelete();
            } finally {
                DbUtils.closeStatement(sql);
            }
        }
    }
    
    /**
     * Same insert as insertNote, but on a database handle supplied by the caller instead of this
     * instance's helper, so it needs no DAO instance and runs within whatever state that handle is
     * in.
     */
    public static void insertNoteInDatabase(final SQLiteDatabase db, final CalculationNote note) {
        final SQLiteStatement sql = db.compileStatement("INSERT INTO calculation_note (type, title, category, formulas, external_id, cursor_position, creation_time, modification_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        try {
            sql.bindLong(1, note.getType().getId());
            if (TextUtils.isEmpty(note.getTitle())) {
                sql.bindNull(2);
            } else {
                sql.bindString(2, note.getTitle());
            }
            if (TextUtils.isEmpty(note.getCategory())) {
                sql.bindNull(3);
            } else {
                sql.bindString(3, note.getCategory());
            }
            if (TextUtils.isEmpty(note.getFormulas())) {
                sql.bindNull(4);
            } else {
                sql.bindString(4, note.getFormulas());
            }
            // The external id is written to the note first and then read back for binding, so the
            // bound value and the note always agree.
            note.setExternalId(UUID.randomUUID().toString());
            sql.bindString(5, note.getExternalId());
            sql.bindString(6, note.getCursorPosition().toString());

            final long timestamp = System.currentTimeMillis();
            sql.bindLong(7, timestamp);
            sql.bindLong(8, timestamp);

            note.setId(sql.executeInsert());
            note.setCreationTime(timestamp);
            note.setModificationTime(timestamp);

            JobManager.insert(note);

        } finally {
            DbUtils.closeStatement(sql);
        }
    }

    /**
     * Rewrites every editable column of the row whose _id equals the note's id and sets
     * modification_time to now; external_id and creation_time are left untouched.
     */
    public final void updateNote(final CalculationNote note) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final SQLiteStatement sql = db.compileStatement("UPDATE calculation_note SET type=?, title=?, category=?, formulas=?, cursor_position=?, modification_time=? WHERE _id = ?");
        try {
            sql.bindLong(1, note.getType().getId());
            if (TextUtils.isEmpty(note.getTitle())) {
                sql.bindNull(2);
            } else {
                sql.bindString(2, note.getTitle());
            }
            if (TextUtils.isEmpty(note.getCategory())) {
                sql.bindNull(3);
            } else {
                sql.bindString(3, note.getCategory());
            }
            if (TextUtils.isEmpty(note.getFormulas())) {
                sql.bindNull(4);
            } else {
                sql.bindString(4, note.getFormulas());
            }
            sql.bindString(5, note.getCursorPosition().toString());
            final long timestamp = System.currentTimeMillis();
            sql.bindLong(6, timestamp);
            // The note must already have its row id; if no row has that id, executeUpdateDelete
            // changes nothing, yet the note's time is still updated and JobManager is still
            // called.
            sql.bindLong(7, note.getId());
            sql.executeUpdateDelete();

            note.setModificationTime(timestamp);

            JobManager.update(note);

        } finally {
            DbUtils.closeStatement(sql);
        }
    }

    /**
     * Converts the given notes to saved files in one transaction, giving all of them the same
     * modification time. An empty list commits an empty transaction.
     */
    public final void markAsSavedFiles(List<CalculationNote> calculationNoteList) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final long timestamp = System.currentTimeMillis();

        db.beginTransaction();
        SQLiteStatement sql = null;
        try {
            // The literal type=1 is paired with setType(SAVED_FILE) inside the loop, so the stored
            // value and the in-memory type must stay in step.
            sql = db.compileStatement("UPDATE calculation_note SET type=1, title=?, modification_time=? WHERE _id = ?");
            for (CalculationNote calculationNote : calculationNoteList) {
                // One compiled statement is reused for every note; clearing bindings before each
                // row keeps a previous note's values from carrying over.
                sql.clearBindings();
                // bindString rejects null, so every note in the list needs a non-null title here.
                sql.bindString(1, calculationNote.getTitle());
                sql.bindLong(2, timestamp);
                sql.bindLong(3, calculationNote.getId());
                sql.executeUpdateDelete();

                calculationNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
                calculationNote.setModificationTime(timestamp);
            }

            // The transaction is marked successful before JobManager is called, so the rows commit
            // in endTransaction even if a JobManager call throws.
            db.setTransactionSuccessful();
            for (CalculationNote calculationNote : calculationNoteList) {
                JobManager.update(calculationNote);
            }

        } finally {
            // The statement is closed before endTransaction; sql may still be null here if
            // compileStatement failed.
            DbUtils.closeStatement(sql);
            db.endTransaction();
        }
    }

    /**
     * Returns every note, with higher type ids first and the sort condition's SQL as the secondary
     * order.
     */
    public final ArrayList<CalculationNote> getAllNotes(FileSortCondition fileSortCondition) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final StringBuilder sbSql = new StringBuilder();
        sbSql.append("SELECT _id, type, title, category, formulas, external_id, cursor_position, creation_time, modification_time");
        sbSql.append(" FROM calculation_note");
        // The condition's SQL fragment is appended verbatim after the comma, so it must be a valid
        // ORDER BY term list.
        sbSql.append(" ORDER BY type DESC, ").append(fileSortCondition.getSql());

        final Cursor cursor = db.rawQuery(sbSql.toString(), null);

        final ArrayList<CalculationNote> notes = new ArrayList<CalculationNote>();
        try {
            // moveToFirst returns false on an empty result, so an empty table yields an empty
            // list.
            boolean recordExists = cursor.moveToFirst();
            while(recordExists) {
                // Column indexes 0 to 8 follow the SELECT list order; adding or reordering a
                // selected column requires changing these indexes.
                final long id = cursor.getLong(0);
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(1));
                final String title = cursor.isNull(2) ? null : cursor.getString(2);
                final String category = cursor.isNull(3) ? null : cursor.getString(3);
                final String formulas = cursor.isNull(4) ? null : cursor.getString(4);
                final String externalId = cursor.isNull(5) ? null : cursor.getString(5);
                // cursor_position is read without a null check and handed to
                // CursorPosition.fromString as is.
                final String cursorPosition = cursor.getString(6);
                final long creationTime = cursor.getLong(7);
                final long modificationTime = cursor.getLong(8);

                // The type and formulas go through the constructor; all other fields are set
                // afterward from the row.
                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setCategory(category);
                note.setExternalId(externalId);
                note.setCursorPosition(CursorPosition.fromString(cursorPosition));
                note.setCreationTime(creationTime);
                note.setModificationTime(modificationTime);

                notes.add(note);

                recordExists = cursor.moveToNext();
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return notes;
    }

    /**
     * Returns notes whose category equals the argument exactly; a null or empty category returns
     * an empty list without querying, which also matches writes, since those store an empty
     * category as NULL and equality never matches NULL.
     */
    public final ArrayList<CalculationNote> getNotesByCategory(final String category) {
        if (TextUtils.isEmpty(category)) {
            return new ArrayList<CalculationNote>();
        }

        final SQLiteDatabase db = dbHelper.getReadableDatabase();


        final StringBuilder sbSql = new StringBuilder();
        sbSql.append("SELECT _id, type, title, category, formulas, external_id, cursor_position, creation_time, modification_time");
        sbSql.append(" FROM calculation_note");
        sbSql.append(" WHERE category = ?");

        final Cursor cursor = db.rawQuery(sbSql.toString(), new String[] { category });

        final ArrayList<CalculationNote> notes = new ArrayList<CalculationNote>();
        try {
            boolean recordExists = cursor.moveToFirst();
            while(recordExists) {
                final long id = cursor.getLong(0);
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(1));
                final String title = cursor.isNull(2) ? null : cursor.getString(2);
                // Named categoryStr so it does not shadow the category parameter used in the
                // query.
                final String categoryStr = cursor.isNull(3) ? null : cursor.getString(3);
                final String formulas = cursor.isNull(4) ? null : cursor.getString(4);
                final String externalId = cursor.isNull(5) ? null : cursor.getString(5);
                final String cursorPosition = cursor.getString(6);
                final long creationTime = cursor.getLong(7);
                final long modificationTime = cursor.getLong(8);

                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setCategory(categoryStr);
                note.setExternalId(externalId);
                note.setCursorPosition(CursorPosition.fromString(cursorPosition));
                note.setCreationTime(creationTime);
                note.setModificationTime(modificationTime);

                notes.add(note);

                recordExists = cursor.moveToNext();
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return notes;
    }

    /**
     * Selects rows that have no external id or whose backedup column is 0; this class never writes
     * backedup, so its value comes from elsewhere.
     */
    public final ArrayList<CalculationNote> getNotesNeedingBackup() {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final String sql =
                "SELECT _id, type, title, category, formulas, external_id, cursor_position, creation_time, modification_time" +
                        " FROM calculation_note" +
                        " WHERE external_id IS NULL OR backedup = 0";

        final Cursor cursor = db.rawQuery(sql, null);

        final ArrayList<CalculationNote> notes = new ArrayList<CalculationNote>();
        try {
            boolean recordExists = cursor.moveToFirst();
            while(recordExists) {
                final long id = cursor.getLong(0);
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(1));
                final String title = cursor.isNull(2) ? null : cursor.getString(2);
                final String category = cursor.isNull(3) ? null : cursor.getString(3);
                final String formulas = cursor.isNull(4) ? null : cursor.getString(4);
                final String external_id = cursor.isNull(5) ? null : cursor.getString(5);
                final String cursor_position = cursor.getString(6);
                final long creation_time = cursor.getLong(7);
                final long modification_time = cursor.getLong(8);

                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setCategory(category);
                note.setExternalId(external_id);
                note.setCursorPosition(CursorPosition.fromString(cursor_position));
                note.setCreationTime(creation_time);
                note.setModificationTime(modification_time);

                notes.add(note);

                recordExists = cursor.moveToNext();
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return notes;
    }

    /**
     * Returns the first row whose external_id matches, or null when none does. The SELECT omits
     * external_id, so the indexes shift by one from the other readers and the note's external id
     * is set from the argument.
     */
    public final CalculationNote getNoteByExternalId(String externalId) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final String sql =
                "SELECT _id, type, title, category, formulas, cursor_position, creation_time, modification_time" +
                " FROM calculation_note" +
                " WHERE external_id = ?";

        // The query runs before the cursor is closed in finally, so both the found and the
        // not-found return paths release it.
        final Cursor cursor = db.rawQuery(sql, new String[] {externalId});

        try {
            boolean b = cursor.moveToFirst();
            if (b) {
                final long id = cursor.getLong(0);
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(1));
                final String title = cursor.isNull(2) ? null : cursor.getString(2);
                final String category = cursor.isNull(3) ? null : cursor.getString(3);
                final String formulas = cursor.isNull(4) ? null : cursor.getString(4);
                final String cursor_position = cursor.getString(5);
                final long creation_time = cursor.getLong(6);
                final long modification_time = cursor.getLong(7);

                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setCategory(category);
                note.setExternalId(externalId);
                note.setCursorPosition(CursorPosition.fromString(cursor_position));
                note.setCreationTime(creation_time);
                note.setModificationTime(modification_time);

                return note;
            } else {
                return null;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Looks up one note by its row id, returning null if absent. _id is not selected, so type
     * starts at index 0 and the note's id is set from the argument.
     */
    public final CalculationNote getNoteById(long noteId) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final String sql =
                "SELECT type, title, category, formulas, external_id, cursor_position, creation_time, modification_time" +
                        " FROM calculation_note" +
                        " WHERE _id = ?";

        // The id is passed as a string bind argument, the only form rawQuery accepts.
        final Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(noteId) });

        try {
            boolean b = cursor.moveToFirst();
            if (b) {
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(0));
                final String title = cursor.isNull(1) ? null : cursor.getString(1);
                final String category = cursor.isNull(2) ? null : cursor.getString(2);
                final String formulas = cursor.isNull(3) ? null : cursor.getString(3);
                final String external_id = cursor.isNull(4) ? null : cursor.getString(4);
                final String cursor_position = cursor.getString(5);
                final long creation_time = cursor.getLong(6);
                final long modification_time = cursor.getLong(7);

                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(noteId);
                note.setTitle(title);
                note.setCategory(category);
                note.setExternalId(external_id);
                note.setCursorPosition(CursorPosition.fromString(cursor_position));
                note.setCreationTime(creation_time);
                note.setModificationTime(modification_time);

                return note;
            } else {
                return null;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads the note first so it can be handed to JobManager after deletion; an unknown id returns
     * before any write or JobManager call.
     */
    public final void deleteNote(long noteId) {
        final CalculationNote note = getNoteById(noteId);
        if (note == null) {
            return;
        }
        // Only the in-memory copy gets the deletion time; the row it came from is removed below.
        note.setModificationTime(System.currentTimeMillis());

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final SQLiteStatement sql = db.compileStatement("DELETE FROM calculation_note WHERE _id = ?");
        try {
            sql.bindLong(1, noteId);
            sql.executeUpdateDelete();
        } finally {
            DbUtils.closeStatement(sql);
            // JobManager.delete is in the finally block, so it runs after the statement is closed
            // whether or not the delete statement succeeded.
            JobManager.delete(note);
        }
    }

    /**
     * Fetches all notes whose ids are in the list with one query; an empty list returns an empty
     * result without querying, since "in()" with no placeholders would be invalid SQL.
     */
    public final ArrayList<CalculationNote> getNotesByIds(ArrayList<Long> noteIds) {
        if (noteIds.isEmpty()) {
            return new ArrayList<CalculationNote>();
        }

        final StringBuilder sbSql = new StringBuilder();
        sbSql.append("select _id, type, title, category, formulas, external_id, cursor_position, creation_time, modification_time from");
        sbSql.append(" calculation_note where _id in(");
        final int size = noteIds.size();
        // Builds one placeholder per id with commas only between them. Example: ids [4, 9, 12]
        // give "in(?,?,?)" with arguments "4", "9", "12".
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sbSql.append(",");
            }
            sbSql.append("?");
        }
        sbSql.append(")");

        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final ArrayList<String> arg = new ArrayList<String>();
        for (Long noteId : noteIds) {
            arg.add(String.valueOf(noteId));
        }

        // No ORDER BY is given, so the result order need not match the order of noteIds, and a
        // duplicated id still yields its row once.
        final Cursor cursor = db.rawQuery(sbSql.toString(), arg.toArray(new String[]{}));

        final ArrayList<CalculationNote> notes = new ArrayList<CalculationNote>();
        try {
            boolean recordExists = cursor.moveToFirst();
            while(recordExists) {
                final long id = cursor.getLong(0);
                final CalculationNote.CalculationNoteType type = CalculationNote.CalculationNoteType.fromID(cursor.getInt(1));
                final String title = cursor.isNull(2) ? null : cursor.getString(2);
                final String category = cursor.isNull(3) ? null : cursor.getString(3);
                final String formulas = cursor.isNull(4) ? null : cursor.getString(4);
                final String external_id = cursor.isNull(5) ? null : cursor.getString(5);
                final String cursor_position = cursor.getString(6);
                final long creation_time = cursor.getLong(7);
                final long modification_time = cursor.getLong(8);

                final CalculationNote note = new CalculationNote(type, formulas);
                note.setId(id);
                note.setTitle(title);
                note.setCategory(category);
                note.setExternalId(external_id);
                note.setCursorPosition(CursorPosition.fromString(cursor_position));
                note.setCreationTime(creation_time);
                note.setModificationTime(modification_time);

                notes.add(note);

                recordExists = cursor.moveToNext();
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return notes;
    }
}
