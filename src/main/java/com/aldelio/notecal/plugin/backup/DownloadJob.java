/*
 * Pulls notes changed in the Drive store into the local SQLite database while holding the SYNC
 * lock. It asks the store for notes modified since LAST_SYNC_TIME and then handles them one at a
 * time. An empty note removes the local row with the same external id. Any other note is upserted
 * after its category is made to exist, and a compressed line diff of the formulas goes to the
 * changelog when a local copy existed before. After each note the stored sync time moves to that
 * note's Drive modification time, and any error ends the job as a failure with no retry.
 */
package com.aldelio.notecal.plugin.backup;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.CompatUtils;
import unnamed.DiffCodec;
import unnamed.MultiTypeHolder;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class DownloadJob extends AbstractJob {
    public DownloadJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        synchronized (SYNC) {
            if (!isEnabled()) return Result.success();

            Data data = getInputData();
            try {
                // find last sync time
                Long lastSyncTime = PreferenceStore.INSTANCE.getLong(PreferenceKey.LAST_SYNC_TIME);

                CalculationNoteDao dao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                // Read from the raw key map so that a missing or non-Boolean value counts as
                // false.
                Object forceDownload = data.getKeyValueMap().get(JobManager.DATA_KEY_FORCE_DOWNLOAD);
                ArrayList<CalculationNote> result = getProvider().queryNotesModifiedSince(lastSyncTime,
                        forceDownload instanceof Boolean ? (Boolean) forceDownload : Boolean.FALSE);
                for (CalculationNote note : result) {
                    // An empty note from the store stands for a removed note; a local row is
                    // deleted only when one with that external id exists.
                    if (note.isEmpty()) {
                        CalculationNote found = dao.getNoteByExternalId(note.getExternalId());
                        if (null != found) {
                            SQLiteStatement stmt = dao.dbHelper.getWritableDatabase().compileStatement("DELETE FROM calculation_note WHERE external_id = ?");
                            try {
                                stmt.bindString(1, note.getExternalId());
                                stmt.executeUpdateDelete();
                            } finally {
                                stmt.close();
                            }
                            try {
                                // Diffing the old formulas against an empty string records the
                                // whole removal. The write is skipped when compress returns null,
                                // and the boolean passed here is true, while the upsert path
                                // passes false.
                                byte[] diff = DiffCodec.compress(DiffCodec.diffLines(found.getFormulas(), ""));
                                if (null != diff) {
                                    ChangelogDao writer = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                                    writer.write(found, true, diff);
                                    writer.pruneDiffs(found.getExternalId());
                                }
                            } catch (IOException e) {
                                CompatUtils.recordNonFatal(e);
                            }
                        }
                    } else {
                        // Looked up before the upsert so the diff compares the local formulas as
                        // they were with the incoming ones.
                        CalculationNote found = dao.getNoteByExternalId(note.getExternalId());
                        if (!TextUtils.isEmpty(note.getCategory())) {
                            // Makes sure the note's category exists locally before the note that
                            // names it is stored.
                            MultiTypeHolder categoryHolder = new MultiTypeHolder(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()), 19);
                            boolean categoryFound = categoryHolder.findCategory(note.getCategory()) != null;
                            if (!categoryFound) {
                                categoryHolder.insertCategory(note.getCategory());
                            }
                        }
                        dao.upsertNote(note);

                        // Notes that are new locally get no changelog entry, because there are no
                        // earlier formulas to diff against.
                        if (found != null) {
                            try {
                                byte[] diff = DiffCodec.compress(DiffCodec.diffLines(found.getFormulas(), note.getFormulas()));
                                if (null != diff) {
                                    ChangelogDao writer = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                                    writer.write(note, false, diff);
                                    writer.pruneDiffs(note.getExternalId());
                                }
                            } catch (IOException e) {
                                CompatUtils.recordNonFatal(e);
                            }
                        }
                    }

                    // The time advances per note. If a later note throws, the stored time still
                    // reflects the last note handled before the error, and notes without a Drive
                    // time leave it unchanged.
                    if (note.getModifiedTimeInGoogleDrive() != null) {
                        PreferenceStore prefs = PreferenceStore.INSTANCE;
                        prefs.put(PreferenceKey.LAST_SYNC_TIME, note.getModifiedTimeInGoogleDrive());
                    }
                }

                // The broadcast is sent synchronously, and the flag is read here but not reset.
                if (CalcNoteApplication.getInstance().fileChangedInBackground) {
                    Intent intent = new Intent("com.aldelio.notecal.FILE_CHANGED_IN_BACKGROUND");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcastSync(intent);
                }
            } catch (Throwable e) {
                CompatUtils.recordNonFatal(e);
                return Result.failure();
            }
            return Result.success();
        }
    }
}
