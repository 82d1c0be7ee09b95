package com.aldelio.notecal.plugin.backup;

import android.net.Uri;
import android.text.TextUtils;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CloudBackupConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ActivityOptionsBuilder;
import unnamed.CompatUtils;
import unnamed.DataValidator;
import unnamed.GDriveNoteStore;
import unnamed.JobData;
import unnamed.ListUtils;
import unnamed.NetworkConstraints;
import unnamed.NetworkRequestWrapper;
import unnamed.Preconditions6;
import unnamed.ResourceStrings;
import unnamed.SetUtils;
import unnamed.TextUtils2;
import unnamed.UniqueWorkEnqueuer;
import unnamed.WorkDetails;
import unnamed.WorkManagerHandle;
import unnamed.WorkRequest;

/**
 * Enqueues backup work and converts notes to and from job input data. The DATA_KEY_* names are the
 * contract with the workers, so renaming one breaks requests already queued.
 */
public class JobManager {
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
     * Every enqueue method returns quietly when backup is off. Insert, update and delete errors,
     * including toData failing to write the formulas file, are only recorded.
     */
    public static void delete(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
            NetworkConstraints constraints = new NetworkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, SetUtils.toSet(triggers));
            ActivityOptionsBuilder builder = new ActivityOptionsBuilder(DeleteJob.class);
            builder.getSelf();
            ((WorkDetails) builder.spec).constraints = constraints;
            ((WorkDetails) builder.spec).input = toData(note);
            WorkRequest workRequest = builder.build();
            Preconditions6.getWorkManager(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    /**
     * Download and migrate share the unique work name "SYNC", so they are queued as one named
     * chain, unlike insert, update and delete.
     */
    public static void download(boolean forceDownload) {
        if (!isEnabled()) return;

        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put(DATA_KEY_FORCE_DOWNLOAD, forceDownload);
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
        NetworkConstraints constraints = new NetworkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, SetUtils.toSet(triggers));
        ActivityOptionsBuilder builder = new ActivityOptionsBuilder(DownloadJob.class);
        builder.getSelf();
        ((WorkDetails) builder.spec).constraints = constraints;
        JobData payload = new JobData(values);
        DataValidator.validate(payload);
        ((WorkDetails) builder.spec).input = payload;
        WorkRequest workRequest = builder.build();
        WorkManagerHandle workManager = Preconditions6.getWorkManager(CalcNoteApplication.getAppContext());
        List requests = ListUtils.listOf(workRequest);
        new UniqueWorkEnqueuer(workManager, "SYNC", 3, requests).enqueue();
    }

    public static void insert(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
            NetworkConstraints constraints = new NetworkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, SetUtils.toSet(triggers));
            ActivityOptionsBuilder builder = new ActivityOptionsBuilder(InsertJob.class);
            builder.getSelf();
            ((WorkDetails) builder.spec).constraints = constraints;
            ((WorkDetails) builder.spec).input = toData(note);
            WorkRequest workRequest = builder.build();
            Preconditions6.getWorkManager(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    /**
     * Unlike AbstractJob.isEnabled, this ignores the pending count. Work can still be queued then,
     * and the job returns success without running.
     */
    private static boolean isEnabled() {
        if (!ResourceStrings.isPluginAvailable()) return false;
        GDriveNoteStore provider = GDriveNoteStore.getInstance();
        CloudBackupConfig config = provider.loadConfig();
        return config != null
                && config.isEnabled()
                && !config.hasError();
    }

    public static void migrate() {
        if (!isEnabled()) return;

        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
        NetworkConstraints constraints = new NetworkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, SetUtils.toSet(triggers));
        ActivityOptionsBuilder builder = new ActivityOptionsBuilder(MigrateJob.class);
        builder.getSelf();
        ((WorkDetails) builder.spec).constraints = constraints;
        WorkRequest workRequest = builder.build();
        WorkManagerHandle workManager = Preconditions6.getWorkManager(CalcNoteApplication.getAppContext());
        List requests = ListUtils.listOf(workRequest);
        new UniqueWorkEnqueuer(workManager, "SYNC", 3, requests).enqueue();
    }

    /**
     * Inverse of toData. Only keys with the expected value type are applied. A missing category is
     * set to null on purpose, so the stored category is cleared.
     */
    public static CalculationNote toCalculationNote(JobData data) throws IOException {
        CalculationNote note = new CalculationNote();
        if (data.hasTypedValue(Long.class, JobManager.DATA_KEY_ID)) {
            note.setId(data.getLong(JobManager.DATA_KEY_ID, -1L));
        }
        if (data.hasTypedValue(String.class, JobManager.DATA_KEY_EXTERNAL_ID)) {
            note.setExternalId(data.getString(DATA_KEY_EXTERNAL_ID));
        }
        if (data.hasTypedValue(Integer.class, JobManager.DATA_KEY_TYPE)) {
            Object type = data.values.get(JobManager.DATA_KEY_TYPE);
            note.setType(CalculationNote.CalculationNoteType.fromID(type instanceof Integer ? (Integer) type : 0));
        }
        if (data.hasTypedValue(String.class, JobManager.DATA_KEY_TITLE)) {
            note.setTitle(data.getString(JobManager.DATA_KEY_TITLE));
        }
        if (data.hasTypedValue(String.class, JobManager.DATA_KEY_CATEGORY)) {
            note.setCategory(data.getString(JobManager.DATA_KEY_CATEGORY));
        } else {
            note.setCategory(null);
        }

        // A formulas file wins over inline formulas. A missing file throws FileNotFoundException,
        // which the job treats like any other failure.
        if (data.hasTypedValue(String.class, JobManager.DATA_KEY_FORMULAS_FILE)) {
            File file = new File(Uri.parse(data.getString(JobManager.DATA_KEY_FORMULAS_FILE)).getPath());
            BufferedInputStream ins = new BufferedInputStream(new FileInputStream(file));
            try {
                note.setFormulas(TextUtils2.readString(ins));
            } finally {
                TextUtils2.closeQuietly(ins);
            }
        } else if (data.hasTypedValue(String.class, JobManager.DATA_KEY_FORMULAS)) {
            note.setFormulas(data.getString(JobManager.DATA_KEY_FORMULAS));
        }

        if (data.hasTypedValue(Long.class, JobManager.DATA_KEY_CREATION_TIME)) {
            note.setCreationTime(data.getLong(JobManager.DATA_KEY_CREATION_TIME, 0L));
        }
        if (data.hasTypedValue(Long.class, JobManager.DATA_KEY_MODIFICATION_TIME)) {
            note.setModificationTime(data.getLong(JobManager.DATA_KEY_MODIFICATION_TIME, 0L));
        }
        return note;
    }

    /**
     * Builds job input and leaves out null or empty fields, so toCalculationNote leaves them
     * unset.
     */
    public static JobData toData(CalculationNote note) throws FileNotFoundException {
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
            // Long formulas go to a file and only its URI is queued. For example, 10000 characters
            // for external id "a" become "a__<current millis>.txt" in the app files directory.
            if (note.getFormulas().length() > 8192) {
                File file = new File(CalcNoteApplication.getAppContext().getFilesDir(), note.getExternalId() + "__" + System.currentTimeMillis() + ".txt");
                BufferedOutputStream outs = new BufferedOutputStream(new FileOutputStream(file));
                TextUtils2.writeText(note.getFormulas(), outs);
                values.put(JobManager.DATA_KEY_FORMULAS_FILE, Uri.fromFile(file).toString());
            } else {
                values.put(JobManager.DATA_KEY_FORMULAS, note.getFormulas());
            }
        }
        if (note.getCreationTime() != null) {
            values.put(JobManager.DATA_KEY_CREATION_TIME, note.getCreationTime());
        }
        // Without a modification time, the creation time is sent as the modification time.
        if (note.getModificationTime() != null) {
            values.put(JobManager.DATA_KEY_MODIFICATION_TIME, note.getModificationTime());
        } else if (note.getCreationTime() != null) {
            values.put(JobManager.DATA_KEY_MODIFICATION_TIME, note.getCreationTime());
        }
        JobData data = new JobData(values);
        DataValidator.validate(data);
        return data;
    }

    public static void update(CalculationNote note) {
        if (!isEnabled()) return;
        try {
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkRequestWrapper networkRequest = new NetworkRequestWrapper(null);
            NetworkConstraints constraints = new NetworkConstraints(networkRequest, 2, false, false, false, false, -1L, -1L, SetUtils.toSet(triggers));
            ActivityOptionsBuilder builder = new ActivityOptionsBuilder(UpdateJob.class);
            builder.getSelf();
            ((WorkDetails) builder.spec).constraints = constraints;
            ((WorkDetails) builder.spec).input = toData(note);
            WorkRequest workRequest = builder.build();
            Preconditions6.getWorkManager(CalcNoteApplication.getAppContext()).enqueue(workRequest);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }
}
