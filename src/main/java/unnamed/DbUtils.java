/*
 * Closes a cursor or a statement only when it is not null, so a finally block can call these
 * without checking whether opening succeeded.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/** Closes database cursors and statements, ignoring null. */
public final class DbUtils {

    private DbUtils() {
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static void closeStatement(SQLiteStatement statement) {
        if (statement != null) {
            statement.close();
        }
    }
}
