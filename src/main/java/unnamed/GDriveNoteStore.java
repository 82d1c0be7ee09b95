/*
 * Reads and writes calculation notes and backup settings through a separate content provider that
 * stores them for cloud backup. The single shared instance tags every inserted or updated row with
 * this device's id, and queries can be limited to rows that carry that id. Notes travel as
 * ContentValues rows keyed by app_external_id, and a row whose app_delete_flag is 1 is read back
 * as a deletion marker. Every cursor is closed in a finally block, and a null cursor yields null
 * or an empty list rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CloudBackupConfig;

import java.util.ArrayList;

public final class GDriveNoteStore {
   /**
    * Lazily created by getInstance(), which guards creation with the class lock.
    */
   public static GDriveNoteStore instance;
   /**
    * Android's per-device ANDROID_ID with the suffix Free appended; it is written as app_device_id
    * and used as the default query filter.
    */
   public final String deviceId = Settings.Secure.getString(CalcNoteApplication.getInstance().getContentResolver(), "android_id") + "Free";

   /**
    * Returns null when the provider yields no cursor or no rows; only the first row is read, and
    * any nonzero enabled column counts as enabled.
    */
   public static CloudBackupConfig loadConfig() {
      Uri uri = Uri.parse("content://com.exampledev.notecal.plugin.gdrive.provider/config");
      Cursor cursor = CalcNoteApplication.getInstance().getContentResolver().query(uri, null, null, null, null);
      if (cursor != null) {
         try {
            if (cursor.moveToFirst()) {
               int enabledIndex = cursor.getColumnIndex("enabled");
               int accountIndex = cursor.getColumnIndex("account");
               int errorIndex = cursor.getColumnIndex("error");
               boolean enabled = cursor.getInt(enabledIndex) != 0;

               String account = cursor.getString(accountIndex);
               String error = cursor.getString(errorIndex);
               return new CloudBackupConfig(enabled, account, error);
            }
         } finally {
            cursor.close();
         }
      }

      return null;
   }

   public static GDriveNoteStore getInstance() {
      synchronized (GDriveNoteStore.class) {
         if (instance == null) {
            instance = new GDriveNoteStore();
         }

         return instance;
      }
   }

   /**
    * Inserts a new row; unlike updateNote, it sends no app_delete_flag.
    */
   public final void insertNote(CalculationNote note) {
      Uri uri = Uri.parse("content://com.exampledev.notecal.plugin.gdrive.provider/files");
      ContentValues values = new ContentValues();
      values.put("app_external_id", note.getExternalId());
      values.put("app_note_type", note.getType().name());
      values.put("app_creation_time", note.getCreationTime());
      values.put("app_modified_time", note.getModificationTime());
      values.put("app_device_id", this.deviceId);
      // File notes store their title and other notes their draft title, both in the same app_title
      // column.
      if (note.isFile()) {
         values.put("app_title", note.getTitle());
      } else {
         values.put("app_title", note.getDraftTitle());
      }

      // A null or empty category is stored as SQL NULL, which queryNotesModifiedSince checks with
      // isNull when reading back.
      if (TextUtils.isEmpty(note.getCategory())) {
         values.putNull("app_category");
      } else {
         values.put("app_category", note.getCategory());
      }

      values.put("app_formulas", note.getFormulas());
      CalcNoteApplication.getInstance().getContentResolver().insert(uri, values);
   }

   /**
    * Rewrites the row addressed by the external id in the URI path and sets app_delete_flag to 1,
    * which queryNotesModifiedSince reads back as a deleted note carrying only its id.
    */
   public final void updateNote(CalculationNote note) {
      Uri uri = Uri.parse("content://com.exampledev.notecal.plugin.gdrive.provider/files/" + note.getExternalId());
      ContentValues values = new ContentValues();
      values.put("app_external_id", note.getExternalId());
      values.put("app_note_type", note.getType().name());
      values.put("app_creation_time", note.getCreationTime());
      values.put("app_modified_time", note.getModificationTime());
      values.put("app_device_id", this.deviceId);
      values.put("app_delete_flag", 1);
      if (note.isFile()) {
         values.put("app_title", note.getTitle());
      } else {
         values.put("app_title", note.getDraftTitle());
      }

      if (TextUtils.isEmpty(note.getCategory())) {
         values.putNull("app_category");
      } else {
         values.put("app_category", note.getCategory());
      }

      values.put("app_formulas", note.getFormulas());
      CalcNoteApplication.getInstance().getContentResolver().update(uri, values, null, null);
   }

   /**
    * Makes the same row update as updateNote but sends no app_delete_flag value.
    */
   public final void replaceNote(CalculationNote note) {
      Uri uri = Uri.parse("content://com.exampledev.notecal.plugin.gdrive.provider/files/" + note.getExternalId());
      ContentValues values = new ContentValues();
      values.put("app_external_id", note.getExternalId());
      values.put("app_note_type", note.getType().name());
      values.put("app_creation_time", note.getCreationTime());
      values.put("app_modified_time", note.getModificationTime());
      values.put("app_device_id", this.deviceId);
      if (note.isFile()) {
         values.put("app_title", note.getTitle());
      } else {
         values.put("app_title", note.getDraftTitle());
      }

      if (TextUtils.isEmpty(note.getCategory())) {
         values.putNull("app_category");
      } else {
         values.put("app_category", note.getCategory());
      }

      values.put("app_formulas", note.getFormulas());
      CalcNoteApplication.getInstance().getContentResolver().update(uri, values, null, null);
   }

   /**
    * Returns notes whose row modified_time is greater than since. The rows are limited to this
    * device, or with anyDevice the literal ANY is passed as the device argument. The list is empty
    * when the cursor is null or has no rows.
    */
   public final ArrayList<CalculationNote> queryNotesModifiedSince(Long since, boolean anyDevice) {
      // String.valueOf on a null Long gives the text null, which is then passed as the time
      // argument.
      String sinceText = String.valueOf(since);
      Uri uri = Uri.parse("content://com.exampledev.notecal.plugin.gdrive.provider/files");
      ArrayList<CalculationNote> notes = new ArrayList<>();
      String deviceFilter;
      if (anyDevice) {
         deviceFilter = "ANY";
      } else {
         deviceFilter = this.deviceId;
      }

      Cursor cursor = CalcNoteApplication.getInstance().getContentResolver().query(uri, null, "device_id = ? and modified_time > ?", new String[]{deviceFilter, sinceText}, null);
      if (cursor != null) {
         try {
            if (cursor.moveToFirst()) {
               // Column indexes are resolved once before the row loop; modified_time is the row's
               // own time, separate from the note's app_modified_time.
               int driveModifiedIndex = cursor.getColumnIndex("modified_time");
               int externalIdIndex = cursor.getColumnIndex("app_external_id");
               int noteTypeIndex = cursor.getColumnIndex("app_note_type");
               int creationTimeIndex = cursor.getColumnIndex("app_creation_time");
               int modifiedTimeIndex = cursor.getColumnIndex("app_modified_time");
               int titleIndex = cursor.getColumnIndex("app_title");
               int categoryIndex = cursor.getColumnIndex("app_category");
               int formulasIndex = cursor.getColumnIndex("app_formulas");
               int deleteFlagIndex = cursor.getColumnIndex("app_delete_flag");

               // Runs once per row: the first row is already current after moveToFirst, and the
               // loop ends when moveToNext reports no further row.
               while (true) {
                  Long driveModifiedTime = cursor.getLong(driveModifiedIndex);
                  CalculationNote note = new CalculationNote();
                  String externalId = cursor.getString(externalIdIndex);
                  String noteType = cursor.getString(noteTypeIndex);
                  Long creationTime = cursor.getLong(creationTimeIndex);
                  Long modificationTime = cursor.getLong(modifiedTimeIndex);
                  String title = cursor.getString(titleIndex);
                  String category;
                  // A NULL category stays null, so the note's category is left unset below.
                  if (!cursor.isNull(categoryIndex)) {
                     category = cursor.getString(categoryIndex);
                  } else {
                     category = null;
                  }

                  String formulas = cursor.getString(formulasIndex);
                  // Only the exact value 1 counts as deleted; any other flag, including 0, yields
                  // a full note.
                  boolean deleted = cursor.getInt(deleteFlagIndex) == 1;

                  note.setExternalId(externalId);
                  // A deleted note only carries its id
                  if (!deleted) {
                     note.setType(CalculationNote.CalculationNoteType.valueOf(noteType));
                     note.setCreationTime(creationTime);
                     note.setModificationTime(modificationTime);
                     note.setTitle(title);
                     note.setFormulas(formulas);
                     if (category != null) {
                        note.setCategory(category);
                     }
                  }

                  // Set for deleted and live notes alike, so callers get the row time in both
                  // cases.
                  note.setModifiedTimeInGoogleDrive(driveModifiedTime);
                  notes.add(note);
                  if (!cursor.moveToNext()) {
                     break;
                  }
               }
            }

            return notes;
         } finally {
            cursor.close();
         }
      } else {
         return notes;
      }
   }
}
