package com.exampledev.notecal.plugin.gdrive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * STAND-IN for the content provider of the Google Drive backup plugin app (a separate app, not part
 * of this project). It talks to no Drive: it keeps what the app sends in an in-memory database and
 * serves it back. Authority com.exampledev.notecal.plugin.gdrive.provider; paths:
 * config (one row: enabled, account, error; insert replaces it), files (insert a note; query with
 * "device_id = ? and modified_time > ?", where the device "ANY" matches every device) and
 * files/&lt;app_external_id&gt; (update or add that note). modified_time is this store's own time of
 * the last write. Tests register it with Robolectric.buildContentProvider.
 */
public class GDrivePluginProvider extends ContentProvider {
    public static final String AUTHORITY = "com.exampledev.notecal.plugin.gdrive.provider";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "config", 1);
        MATCHER.addURI(AUTHORITY, "files", 2);
        MATCHER.addURI(AUTHORITY, "files/*", 3);
    }

    private SQLiteOpenHelper store;
    private long lastTime;

    @Override
    public boolean onCreate() {
        store = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE config (enabled INT NOT NULL, account TEXT, error TEXT)");
                db.execSQL("CREATE TABLE files (app_external_id TEXT PRIMARY KEY, app_note_type TEXT,"
                        + " app_creation_time INT, app_modified_time INT, app_device_id TEXT, device_id TEXT,"
                        + " app_title TEXT, app_category TEXT, app_formulas TEXT, app_delete_flag INT NOT NULL DEFAULT 0,"
                        + " modified_time INT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = store.getReadableDatabase();
        switch (MATCHER.match(uri)) {
            case 1:
                return db.query("config", projection, null, null, null, null, null);
            case 2:
                if (selectionArgs != null && selectionArgs.length > 0 && "ANY".equals(selectionArgs[0])) {
                    selection = selection.replace("device_id = ?", "? = ?");
                    selectionArgs = prepend("ANY", selectionArgs);
                }
                return db.query("files", projection, selection, selectionArgs, null, null, "modified_time");
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = store.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case 1:
                db.delete("config", null, null);
                db.insert("config", null, values);
                return uri;
            case 2:
                db.replace("files", null, stamped(values));
                return Uri.withAppendedPath(uri, values.getAsString("app_external_id"));
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = store.getWritableDatabase();
        switch (MATCHER.match(uri)) {
            case 1:
                return db.update("config", values, null, null);
            case 3:
                ContentValues row = stamped(values);
                row.put("app_external_id", uri.getLastPathSegment());
                int count = db.update("files", row, "app_external_id = ?", new String[]{uri.getLastPathSegment()});
                if (count == 0) {
                    db.insert("files", null, row);
                    count = 1;
                }
                return count;
            default:
                return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The values with this store's write time and the writing device. */
    private synchronized ContentValues stamped(ContentValues values) {
        ContentValues row = new ContentValues(values);
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        row.put("modified_time", lastTime);
        row.put("device_id", values.getAsString("app_device_id"));
        return row;
    }

    private static String[] prepend(String first, String[] rest) {
        String[] all = new String[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }
}
