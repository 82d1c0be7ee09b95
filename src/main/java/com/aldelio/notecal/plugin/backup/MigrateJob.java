/*
 * Uploads the local notes that the DAO reports as needing backup, holding the SYNC lock
 * throughout. A note without an external id first gets a random UUID, which is stored on its row.
 * The note is then inserted into the Drive store and the row is marked backedup=1. PLUGIN_MIGRATED
 * is set only when the whole list succeeds; any error fails the job without retry and leaves the
 * flag unset, while notes already uploaded stay marked.
 */
package com.aldelio.notecal.plugin.backup;

import com.aldelio.notecal.CalcNoteApplication;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

public class MigrateJob extends AbstractJob {
    public MigrateJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        synchronized (SYNC) {
            if (!isEnabled()) return Result.success();

            try {
                CalculationNoteDao dao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                ArrayList<CalculationNote> notes = dao.getNotesNeedingBackup();
                for (CalculationNote note : notes) {
                    if (TextUtils.isEmpty(note.getExternalId())) {
                        // Saved on the local row before the upload so that the row and the
                        // uploaded note carry the same external id.
                        String externalId = UUID.randomUUID().toString();
                        note.setExternalId(externalId);
                        long id = note.getId();
                        SQLiteStatement stmt = dao.dbHelper.getWritableDatabase().compileStatement("UPDATE calculation_note SET external_id=? WHERE _id = ?");
                        try {
                            stmt.bindString(1, externalId);
                            stmt.bindLong(2, id);
                            stmt.executeUpdateDelete();
                        } finally {
                            stmt.close();
                        }
                    }
                    GDriveNoteStore provider = getProvider();
                    // The row is marked only after insertNote returns, so a note whose upload
                    // throws stays unmarked.
                    provider.insertNote(note);

                    long id = note.getId();
                    SQLiteStatement stmt = dao.dbHelper.getWritableDatabase().compileStatement("UPDATE calculation_note SET backedup=1 WHERE _id = ?");
                    try {
                        stmt.bindLong(1, id);
                        stmt.executeUpdateDelete();
                    } finally {
                        stmt.close();
                    }
                }
                // Reached only after every note in the list has been uploaded and marked.
                PreferenceStore.INSTANCE.setBoolean(PreferenceKey.PLUGIN_MIGRATED, true);
            } catch (Throwable e) {
                CompatUtils.recordNonFatal(e);
                return Result.failure();
            }

            return Result.success();
        }
    }
}
