/*
 * Configures a SQLite helper for an events store. The constructor derives a table name from the
 * settings and keeps the cipher table map, and the overrides supply that name, schema version 2,
 * cipher setup, an upgrade step and connection tuning. The upgrade adds a cypher_type column to
 * each cipher table when the old version is below 2, which matches the version 2 that uq()
 * returns. cipherTables refers to the same map held by the CipherConfig passed in, because the
 * constructor assigns the reference.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.uq.kgy;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class EventsDatabaseHelper
        extends kgy
        implements EventsDbConfig {

    public final String tableName;
    public final boolean encrypted;
    public final ConcurrentHashMap cipherTables;

    public EventsDatabaseHelper(
            Context context,
            CipherConfig cipherConfig,
            EventsSettings eventsSettings) {
        super(context);
        String name = eventsSettings.uq();
        int version = CipherHelper.version;
        // The name starts with events_ followed by the settings name, and it also includes the
        // name from ProcessNameProvider. rz() and ahm() both return this name.
        tableName = MessageFormatter.join(
                "events_" + name, "_")
                .append(ProcessNameProvider.getName())
                .toString();
        encrypted = eventsSettings.yo();
        cipherTables = cipherConfig.cipherTables;
    }

    @Override
    public final void ahm(SQLiteDatabase db) {
        // Hands the whole cipher table map to CipherHelper for this connection.
        CipherHelper.applyCipher(db, cipherTables);
    }

    @Override
    public final boolean ct() {
        return encrypted;
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return yo().getReadableDatabase();
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        return yo().getWritableDatabase();
    }

    @Override
    public final void kgy(
            SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only versions below 2 lack cypher_type. DEFAULT 0 fills the new column for every
        // existing row, and each cipher table in the map gets one ALTER TABLE.
        if (oldVersion < 2) {
            Iterator iterator = cipherTables.values().iterator();
            while (iterator.hasNext()) {
                CipherTableEntry cipherTableEntry =
                        (CipherTableEntry) iterator.next();
                db.execSQL(
                        "ALTER TABLE " +
                        cipherTableEntry.table.ct()
                        + " ADD COLUMN cypher_type " +
                                "INTEGER DEFAULT 0;");
            }
        }
    }

    @Override
    public final String rz() {
        return tableName;
    }

    @Override
    public final int uq() {
        return 2;
    }

    @Override
    public final String ahm() {
        return tableName;
    }

    @Override
    public final void kgy(SQLiteDatabase db) {
        int version = CipherHelper.version;
        try {
            // Only connections in write-ahead logging mode are switched to synchronous NORMAL. Any
            // exception is swallowed, so a failure here does not propagate.
            if (db.isWriteAheadLoggingEnabled()) {
                db.execSQL("PRAGMA synchronous = NORMAL;");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final String kgy() {
        return "AppLoggerDBOpenHelperV2";
    }
}
