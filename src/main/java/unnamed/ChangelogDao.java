package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.Changelog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads and writes the changelog table: one row per revision of a note (by external id), each
 * holding the compressed diff (DiffCodec) that turns the next newer text back into that revision.
 */
public final class ChangelogDao {

    /** Revisions kept per note; older ones are pruned after each write. */
    static final int MAX_REVISIONS = 100;

    public final SQLiteOpenHelper helper;

    public ChangelogDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /** Stores the diff as the note's next revision. */
    public final void write(CalculationNote note, boolean deleted, byte[] compressedDiff) {
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement sql = db.compileStatement("INSERT INTO changelog (external_id, revision, type, title, category, deleted, compressed_diff, creation_time)"
                + " VALUES (?, (SELECT IFNULL(MAX(revision), 0) + 1 FROM changelog WHERE external_id = ?), ?, ?, ?, ?, ?, ?)");
        try {
            sql.bindString(1, note.getExternalId());
            sql.bindString(2, note.getExternalId());
            sql.bindLong(3, note.getType().getId());
            if (note.getTitle() == null) {
                sql.bindNull(4);
            } else {
                sql.bindString(4, note.getTitle());
            }
            if (note.getCategory() == null) {
                sql.bindNull(5);
            } else {
                sql.bindString(5, note.getCategory());
            }
            sql.bindLong(6, deleted ? 1 : 0);
            sql.bindBlob(7, compressedDiff);
            sql.bindLong(8, System.currentTimeMillis());
            sql.executeInsert();
        } finally {
            DbUtils.closeStatement(sql);
        }
    }

    /** Stores the diff of the stored copy's formulas and the updated note's as a revision, then prunes. */
    public final void writeRevision(CalculationNote oldNote, CalculationNote note) {
        try {
            final byte[] rawData = DiffCodec.compress(DiffCodec.diffFormulas(oldNote, note));
            if (rawData != null) {
                write(note, false, rawData);
                pruneDiffs(note.getExternalId());
            }
        } catch (IOException e1) {
            CompatUtils.recordNonFatal(e1);
        }
    }

    /** Deletes all but the newest MAX_REVISIONS revisions of the note. */
    public final void pruneDiffs(String externalId) {
        helper.getWritableDatabase().execSQL("DELETE FROM changelog WHERE external_id = ? AND revision <= "
                + "(SELECT MAX(revision) FROM changelog WHERE external_id = ?) - ?", new Object[]{externalId, externalId, MAX_REVISIONS});
    }

    /** The note's revisions, newest first. */
    public final ArrayList<Changelog> findByExternalId(String externalId) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT external_id, revision, type, title, category, deleted, compressed_diff, creation_time"
                + " FROM changelog WHERE external_id = ? ORDER BY revision DESC", new String[]{externalId});
        try {
            return readAll(cursor);
        } finally {
            DbUtils.closeCursor(cursor);
        }
    }

    /** Deleted notes: the newest deletion revision of each external id that has no note any more. */
    public final LinkedHashMap<String, Changelog> getChangelogMap() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT external_id, revision, type, title, category, deleted, compressed_diff, creation_time"
                + " FROM changelog c WHERE deleted = 1 AND external_id NOT IN (SELECT external_id FROM calculation_note WHERE external_id IS NOT NULL)"
                + " AND revision = (SELECT MAX(revision) FROM changelog WHERE external_id = c.external_id) ORDER BY creation_time DESC", null);
        LinkedHashMap<String, Changelog> map = new LinkedHashMap<>();
        try {
            for (Changelog changelog : readAll(cursor)) {
                map.put(changelog.getExternalId(), changelog);
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        return map;
    }

    private static ArrayList<Changelog> readAll(Cursor cursor) {
        ArrayList<Changelog> changelogs = new ArrayList<>();
        while (cursor.moveToNext()) {
            changelogs.add(new Changelog(cursor.getString(0), cursor.getInt(1),
                    CalculationNote.CalculationNoteType.fromID(cursor.getInt(2)),
                    cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4),
                    cursor.getInt(5) != 0, cursor.getBlob(6), cursor.getLong(7)));
        }
        return changelogs;
    }
}
