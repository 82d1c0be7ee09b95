/*
 * Schedules the backup workers with WorkManager and converts notes to and from the WorkManager
 * Data that carries them. insert, update and delete each enqueue an independent network-bound
 * request holding the note, while download and migrate append to the unique work chain named SYNC
 * so they run one after another. toData flattens a note into the DATA_KEY_ fields and moves
 * formulas longer than 8192 characters into a file whose URI is passed instead. toCalculationNote
 * reverses that, and the worker that received the data deletes the file through
 * AbstractJob.clearData. Every scheduling method does nothing when backup is unavailable, disabled
 * or in error.
 */
package com.aldelio.notecal.plugin.backup;

import android.net.Uri;
import android.text.TextUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CloudBackupConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;
import unnamed.ResourceStrings;

public class JobManager {
    /**
     * These keys are the contract between toData, toCalculationNote, DownloadJob and
     * AbstractJob.clearData. Renaming one breaks the reading of data already queued under the old
     * name.
     */
    static final String DATA_KEY_ID = "id";
    static final String DATA_KEY_EXTERNAL_ID = "external_id";
    static final String DATA_KEY_TYPE = "type";
    static final String DATA_KEY_TITLE = "title";
    static final String DATA_KEY_CATEGORY = "category";
    static final String DATA_KEY_FORMULAS = "formulas";
    static final String DATA_KEY_FORMULAS_FILE = "formulas_file";
    static final String DATA_KEY_CREATION_TIME = "creation_time";
    static final String DATA_KEY_MODIFICATION_TIME = "modification_time";
    static final String DATA_KEY_FORCE_DOWNLOAD = "force_download";

    /**
     * Any error while building the data, such as a failed write of the formulas file, is recorded
     * and the job is simply not queued.
     */
    public static void delete(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            // The request waits until the device has a network connection.
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DeleteJob.class);
            builder.setConstraints(constraints);
            builder.setInputData(toData(note));
            WorkRequest workRequest = builder.build();
            WorkManager.getInstance(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    public static void download(boolean forceDownload) {
        if (!isEnabled()) return;

        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        // Stored as a Boolean, which DownloadJob reads back with a type check.
        values.put(DATA_KEY_FORCE_DOWNLOAD, forceDownload);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadJob.class);
        builder.setConstraints(constraints);
        Data payload = new Data.Builder().putAll(values).build();
        builder.setInputData(payload);
        WorkRequest workRequest = builder.build();
        WorkManager workManager = WorkManager.getInstance(CalcNoteApplication.getAppContext());
        List<OneTimeWorkRequest> requests = Collections.singletonList((OneTimeWorkRequest) workRequest);
        // APPEND places this request after any download or migrate already in the SYNC chain
        // instead of replacing it or dropping it.
        workManager.beginUniqueWork("SYNC", ExistingWorkPolicy.APPEND, requests).enqueue();
    }

    public static void insert(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(InsertJob.class);
            builder.setConstraints(constraints);
            builder.setInputData(toData(note));
            WorkRequest workRequest = builder.build();
            WorkManager.getInstance(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    /**
     * Mirrors AbstractJob.isEnabled without its pending-count check, so a job may be queued here
     * and still end as a no-op at run time.
     */
    private static boolean isEnabled() {
        if (!ResourceStrings.isPluginAvailable()) return false;
        GDriveNoteStore provider = GDriveNoteStore.getInstance();
        CloudBackupConfig config = provider.loadConfig();
        return config != null
                && config.isEnabled()
                && !config.hasError();
    }

    /**
     * Carries no input data; MigrateJob reads the notes it needs from the database.
     */
    public static void migrate() {
        if (!isEnabled()) return;

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MigrateJob.class);
        builder.setConstraints(constraints);
        WorkRequest workRequest = builder.build();
        WorkManager workManager = WorkManager.getInstance(CalcNoteApplication.getAppContext());
        List<OneTimeWorkRequest> requests = Collections.singletonList((OneTimeWorkRequest) workRequest);
        workManager.beginUniqueWork("SYNC", ExistingWorkPolicy.APPEND, requests).enqueue();
    }

    /**
     * Fields are set only when their key holds a value of the expected type; otherwise they keep
     * CalculationNote's defaults, except category, which is set to null explicitly. Throws
     * IOException when a referenced formulas file cannot be read.
     */
    public static CalculationNote toCalculationNote(Data data) throws IOException {
        CalculationNote note = new CalculationNote();
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_ID, Long.class)) {
            note.setId(data.getLong(JobManager.DATA_KEY_ID, -1L));
        }
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_EXTERNAL_ID, String.class)) {
            note.setExternalId(data.getString(DATA_KEY_EXTERNAL_ID));
        }
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_TYPE, Integer.class)) {
            Object type = data.getKeyValueMap().get(JobManager.DATA_KEY_TYPE);
            // The Integer check above means the fallback of 0 is not reached for data written by
            // toData.
            note.setType(CalculationNote.CalculationNoteType.fromID(type instanceof Integer ? (Integer) type : 0));
        }
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_TITLE, String.class)) {
            note.setTitle(data.getString(JobManager.DATA_KEY_TITLE));
        }
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_CATEGORY, String.class)) {
            note.setCategory(data.getString(JobManager.DATA_KEY_CATEGORY));
        } else {
            note.setCategory(null);
        }

        // A file reference takes precedence over inline formulas; the file is read here but not
        // deleted.
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_FORMULAS_FILE, String.class)) {
            File file = new File(Uri.parse(data.getString(JobManager.DATA_KEY_FORMULAS_FILE)).getPath());
            BufferedInputStream ins = new BufferedInputStream(new FileInputStream(file));
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // All bytes are collected before decoding, so a multi-byte UTF-8 character split
                // across two 8192-byte reads is still decoded correctly.
                for (int n; (n = ins.read(buffer)) > 0; ) text.write(buffer, 0, n);
                note.setFormulas(text.toString("UTF-8"));
            } finally {
                ins.close();
            }
        } else if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_FORMULAS, String.class)) {
            note.setFormulas(data.getString(JobManager.DATA_KEY_FORMULAS));
        }

        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_CREATION_TIME, Long.class)) {
            note.setCreationTime(data.getLong(JobManager.DATA_KEY_CREATION_TIME, 0L));
        }
        if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_MODIFICATION_TIME, Long.class)) {
            note.setModificationTime(data.getLong(JobManager.DATA_KEY_MODIFICATION_TIME, 0L));
        }
        return note;
    }

    /**
     * Null or empty fields are left out, so toCalculationNote leaves them unset on the rebuilt
     * note.
     */
    public static Data toData(CalculationNote note) throws IOException {
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        if (note.getId() != null) {
            values.put(JobManager.DATA_KEY_ID, note.getId());
        }
        if (!TextUtils.isEmpty(note.getExternalId())) {
            values.put(JobManager.DATA_KEY_EXTERNAL_ID, note.getExternalId());
        }
        if (note.getType() != null) {
            values.put(JobManager.DATA_KEY_TYPE, note.getType().getId());
        }
        if (!TextUtils.isEmpty(note.getTitle())) {
            values.put(JobManager.DATA_KEY_TITLE, note.getTitle());
        }
        if (!TextUtils.isEmpty(note.getCategory())) {
            values.put(JobManager.DATA_KEY_CATEGORY, note.getCategory());
        }
        if (!TextUtils.isEmpty(note.getFormulas())) {
            // Keeps long formulas out of the Data payload, whose size WorkManager limits. For
            // example, 10,000 characters go to a file and a file URI is stored under
            // formulas_file, while 8,192 characters stay inline under formulas.
            if (note.getFormulas().length() > 8192) {
                // The name joins the external id and the current milliseconds, so files for the
                // same note written at different times stay apart. The worker removes the file
                // later; this method does not.
                File file = new File(CalcNoteApplication.getAppContext().getFilesDir(), note.getExternalId() + "__" + System.currentTimeMillis() + ".txt");
                BufferedOutputStream outs = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    outs.write(note.getFormulas().getBytes(StandardCharsets.UTF_8));
                } finally {
                    outs.close();
                }
                values.put(JobManager.DATA_KEY_FORMULAS_FILE, Uri.fromFile(file).toString());
            } else {
                values.put(JobManager.DATA_KEY_FORMULAS, note.getFormulas());
            }
        }
        if (note.getCreationTime() != null) {
            values.put(JobManager.DATA_KEY_CREATION_TIME, note.getCreationTime());
        }
        if (note.getModificationTime() != null) {
            values.put(JobManager.DATA_KEY_MODIFICATION_TIME, note.getModificationTime());
        } else if (note.getCreationTime() != null) {
            values.put(JobManager.DATA_KEY_MODIFICATION_TIME, note.getCreationTime());
        }
        return new Data.Builder().putAll(values).build();
    }

    /**
     * Same pattern as insert, but queues UpdateJob, which calls replaceNote on the Drive store.
     */
    public static void update(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateJob.class);
            builder.setConstraints(constraints);
            builder.setInputData(toData(note));
            WorkRequest workRequest = builder.build();
            WorkManager.getInstance(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }
}
