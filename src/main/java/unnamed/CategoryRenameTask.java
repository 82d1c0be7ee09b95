/*
 * Renames a category inside one SQLite transaction: it first renames the row in
 * calculation_note_category, and only when that changes at least one row does it repoint
 * calculation_note and changelog entries from the old name to the new one. The callback gets
 * onSuccess(true) after a committed rename, onSuccess(false) when nothing matched or a name is
 * empty, and onFailure for any exception, in which case the transaction ends without being marked
 * successful and is rolled back.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public final class CategoryRenameTask implements Task2 {
  public final String oldName;
  public final String newName;

  public CategoryRenameTask(final String oldName, final String newName) {
    this.oldName = oldName;
    this.newName = newName;
  }

  /**
   * Derives the names from the Context in holder.primary: a nonzero id for the named string
   * resource gives a fixed label and that resource's text; otherwise, with assets present, an
   * asset file that opens gives another fixed label with newName null; every other case leaves
   * both null.
   */
  public CategoryRenameTask(final TaggedHolder2 holder) {
    Context context = (Context) holder.primary;
    int so_lts_unity_version = AsyncLauncher.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");
    if (so_lts_unity_version != 0) {
      oldName = "Unity";
      newName = context.getResources().getString(so_lts_unity_version);
    } else if (context.getAssets() != null) {
      try {
        InputStream is = context.getAssets().open("flutter_assets/NOTICES.Z");

        if (is != null) {
          is.close();
        }
      } catch (IOException ioe) {
        this.oldName = null;
        this.newName = null;
        return;
      }
      this.oldName = "Flutter";
      this.newName = null;
    } else {
      this.oldName = null;
      this.newName = null;
    }
  }

  @Override
  public void subscribe(final TaskCallback callback) {
    final String oldName = this.oldName;
    final String newName = this.newName;
    final SQLiteDatabase db = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getWritableDatabase();

    db.beginTransaction();
    try {
      int updatedRows = 0;
      // Both names must be non-empty; otherwise updatedRows stays 0 and the task reports false
      // without writing, as happens with names the second constructor leaves null.
      if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName)) {
        String sql = "UPDATE calculation_note_category SET name = ? WHERE name = ?";
        final SQLiteStatement statement = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getWritableDatabase().compileStatement(sql);

        try {
          statement.bindString(1, newName);
          statement.bindString(2, oldName);
          updatedRows = statement.executeUpdateDelete();
        } finally {
          Preconditions6.closeQuietly(statement);
        }
      }

      // Returning here skips setTransactionSuccessful, so endTransaction in finally commits
      // nothing; renaming a category that does not exist reports false this way.
      if (updatedRows == 0) {
        callback.onSuccess(false);
        return;
      }

      if (!TextUtils.isEmpty(oldName)) {
        String sql = "UPDATE calculation_note SET category=? WHERE category = ?";
        final SQLiteStatement statement = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getWritableDatabase().compileStatement(sql);

        try {
          if (TextUtils.isEmpty(newName)) {
            statement.bindNull(1);
          } else {
            statement.bindString(1, newName);
          }
          statement.bindString(2, oldName);
          statement.executeUpdateDelete();
        } finally {
          Preconditions6.closeQuietly(statement);
        }
      }

      if (!TextUtils.isEmpty(oldName)) {
        String sql = "UPDATE changelog SET category = ? WHERE category = ?";
        final SQLiteStatement statement = NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()).getWritableDatabase().compileStatement(sql);

        try {
          if (TextUtils.isEmpty(newName)) {
            statement.bindNull(1);
          } else {
            statement.bindString(1, newName);
          }
          statement.bindString(2, oldName);
          statement.executeUpdateDelete();
        } finally {
          Preconditions6.closeQuietly(statement);
        }
      }

      // Set only after all three updates ran, so they commit together.
      db.setTransactionSuccessful();
      callback.onSuccess(true);
    } catch (Exception ex) {
      callback.onFailure(ex);
    } finally {
      db.endTransaction();
    }
  }
}
