/*
 * Runs as a Completable source that imports the files behind a list of URIs into the note
 * database. For each URI it asks the ContentResolver for the size, skips anything over 506 KiB,
 * and reads the bytes with the same cap. Text that parses as neither a JSON object nor a JSON
 * array becomes one plain-text note. A JSON array becomes one note per element, and a JSON object
 * is skipped. Whenever an imported note has a category that is not stored yet, that category is
 * created. onComplete fires after the last URI, and any exception stops the loop and goes to
 * onError.
 */
package unnamed;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.fragment.PreferenceBackupFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

public final class FileImportTask implements CompletableOnSubscribe {
    /**
     * The holder's target is cast to PreferenceBackupFragment, whose activity supplies the
     * ContentResolver and Context.
     */
    public final TaggedHolder backupFragment;
    /**
     * Raw list, iterated as Uri.
     */
    public final ArrayList uris;

    public FileImportTask(TaggedHolder backupFragment, ArrayList uris) {
        this.backupFragment = backupFragment;
        this.uris = uris;
    }


    @Override
    public final void subscribe(CompletableEmitter emitter) {
        // If the fragment is detached, getActivity() returns null later, and the resulting
        // exception ends the import through onError.
        PreferenceBackupFragment backupFragment = (PreferenceBackupFragment) this.backupFragment.target;

        try {
            // Both stores use the singleton helper from the application context; the
            // MultiTypeHolder in mode 19 serves the category lookups and inserts.
            CalculationNoteDao noteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
            MultiTypeHolder categoryDao = new MultiTypeHolder(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()), 19);
            Iterator<Uri> iterator = this.uris.iterator();
            // The label lets the nested read loop drop the current URI and move on to the next
            // one.
            nextUri:
            while (iterator.hasNext()) {
                Uri uri = iterator.next();

                // -1 means the size is unknown; such files are not skipped here, and the read loop
                // still enforces the cap.
                long fileSize = -1;

                Cursor cursor = null;
                try {
                    // Only the SIZE column is requested. The provider may return no cursor, no
                    // rows, no such column or a null value, and all of these leave the size at -1.
                    cursor = backupFragment.getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                            fileSize = cursor.getLong(sizeIndex);
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // 506 * 1024 = 518,144 bytes. A file of exactly that size goes through, while one
                // byte more is skipped silently without an error.
                if (fileSize > 506 * 1024) {
                    continue;
                }

                InputStream inputStream = null;
                try {
                    inputStream = backupFragment.getActivity().getContentResolver().openInputStream(uri);

                    byte[] readBuffer = new byte[8192];


                    // Initial capacity is the known size when it lies between 1 and 518,143, but
                    // never below 8192. For example, 20,000 gives 20,000, 3,000 gives 8,192 and an
                    // unknown size of -1 gives 8,192.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192,
                            (fileSize > 0 && fileSize < 506 * 1024) ? (int) fileSize : 8192));
                    int read;
                    int totalRead = 0;


                    // The cap is counted on the bytes actually read, so a provider that reports a
                    // wrong or missing size still cannot get past it.
                    while ((read = inputStream.read(readBuffer)) != -1) {
                        totalRead += read;
                        // Jumping to the next URI leaves through the finally, so the stream is
                        // still closed and the partial buffer is dropped.
                        if (totalRead > 506 * 1024) {
                            // Oversized content is skipped entirely
                            continue nextUri;
                        }
                        buffer.write(readBuffer, 0, read);
                    }


                    // Always decoded as UTF-8, whatever the file's own encoding.
                    String jsonString = new String(buffer.toByteArray(), StandardCharsets.UTF_8);

                    // Content that parses as a JSON object or array goes to the backup import
                    // below, which skips an object. Only content that parses as neither becomes a
                    // text note.
                    try {
                        new JSONObject(jsonString);
                    } catch (Exception e) {
                        try {
                            new JSONArray(jsonString);
                        } catch (Exception ex) {
                            // Content that is not JSON is imported as a single plain-text note
                            String path = uri.getPath();
                            String ext;
                            if (path == null) {
                                char separator = FilenameUtils.EXTENSION_SEPARATOR;
                                ext = null;
                            } else {
                                // The extension comes from the URI path. It is null when there is
                                // no path, empty when the name has no extension, and otherwise the
                                // text after the last dot.
                                int extIndex = FilenameUtils.indexOfExtension(path);
                                if (extIndex == -1) {
                                    ext = "";
                                } else {
                                    ext = path.substring(extIndex + 1);
                                }
                            }
                            // Only a null or empty extension or exactly "txt" goes on. Because
                            // TextUtils.equals is case-sensitive, "a.TXT" and "a.md" are both
                            // skipped.
                            if (!TextUtils.isEmpty(ext) && !TextUtils.equals("txt", ext)) {
                                continue;
                            }

                            Context activity = backupFragment.getActivity();
                            String title = null;
                            // For content URIs the display name is read with a query on all
                            // columns; a failure there only leaves the title unset.
                            if (uri.getScheme().equals("content")) {
                                Cursor nameCursor = activity.getContentResolver().query(uri, null, null, null, null);
                                if (nameCursor != null) {
                                    try {
                                        if (nameCursor.moveToFirst()) {
                                            int nameIndex = nameCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                            if (nameIndex >= 0) {
                                                title = nameCursor.getString(nameIndex);
                                            }
                                        }
                                    } catch (Exception nameError) {
                                        title = null;
                                    } finally {
                                        nameCursor.close();
                                    }
                                }
                            }

                            // Fallback title: the last path segment after '/' or '\' with its
                            // extension removed, so "/docs/list.txt" gives "list". A NUL character
                            // in the path throws IllegalArgumentException, which ends the whole
                            // import through onError.
                            if (TextUtils.isEmpty(title)) {
                                String filePath = uri.getPath();
                                String fileName;
                                if (filePath == null) {
                                    fileName = null;
                                } else {
                                    char separator = FilenameUtils.EXTENSION_SEPARATOR;
                                    int length = filePath.length();
                                    for (int j = 0; j < length; j++) {
                                        if (filePath.charAt(j) == '\0') {
                                            throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                        }
                                    }
                                    fileName = filePath.substring(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\')) + 1);
                                }
                                String baseName = null;
                                if (fileName == null) {
                                    char separator = FilenameUtils.EXTENSION_SEPARATOR;
                                } else {
                                    char separator = FilenameUtils.EXTENSION_SEPARATOR;
                                    int length = fileName.length();
                                    for (int j = 0; j < length; j++) {
                                        if (fileName.charAt(j) == '\0') {
                                            throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
                                        }
                                    }
                                    int extIndex = FilenameUtils.indexOfExtension(fileName);
                                    baseName = extIndex == -1 ? fileName : fileName.substring(0, extIndex);
                                }
                                title = baseName;
                            }

                            CalculationNote note = new CalculationNote();
                            note.setType(CalculationNote.CalculationNoteType.SAVED_FILE);

                            // Used only when no name was found; it adds the current local time in
                            // yyyyMMdd-HHmmss form after "Untitled ".
                            String defaultTitle = "Untitled " + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
                            if (TextUtils.isEmpty(title)) {
                                title = defaultTitle;
                            }
                            note.setTitle(title);
                            // The whole decoded text is stored as the formulas of a SAVED_FILE
                            // note.
                            note.setFormulas(jsonString);
                            noteDao.insertNote(note);

                            // Creates the category only when it is non-empty and the lookup finds
                            // none, so an existing category is never inserted twice.
                            if (!TextUtils.isEmpty(note.getCategory()) && categoryDao.findCategory(note.getCategory()) == null) {
                                categoryDao.insertCategory(note.getCategory());
                            }

                            continue;
                        }
                    }

                    // Each array element becomes its own note. A JSON object, as the settings
                    // export writes, holds no notes and is skipped, as files of other types are.
                    JsonElement parsed = JsonParser.parseString(jsonString);
                    if (!parsed.isJsonArray()) {
                        continue;
                    }
                    JsonArray jsonArray = parsed.getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element must be a JSON object; getAsJsonObject throws otherwise,
                        // which ends the import, and the notes inserted before that point stay.
                        CalculationNote note = CalculationNote.fromJson(jsonArray.get(i).getAsJsonObject());
                        // The id is cleared so the exported id is not carried into the insert.
                        note.setId(null);
                        noteDao.insertNote(note);

                        if (!TextUtils.isEmpty(note.getCategory()) && categoryDao.findCategory(note.getCategory()) == null) {
                            categoryDao.insertCategory(note.getCategory());
                        }

                    }
                } finally {
                    // Runs on every path out of the read, including the jumps that skip a file.
                    TextUtils2.closeQuietly(inputStream);
                }
            }
            // Skipped files do not count as failures; completion means every URI was visited.
            emitter.onComplete();
        } catch (Exception e) {
            // Any exception stops the remaining URIs, and notes already inserted are not removed.
            emitter.onError(e);
        }
    }
}
