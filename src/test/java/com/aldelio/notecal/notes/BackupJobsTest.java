/*
 * Sets up a fresh database, a synchronous test WorkManager and the Drive plugin's content provider
 * registered under its package, then writes notes through CalculationNoteDao. Each write should
 * enqueue a job tagged with its class, and runJobs releases those jobs so they run at once. The
 * assertions then read the provider's files table to see what reached it. Config rows written
 * through the provider switch backup on or off, or set an error, and so decide whether jobs are
 * enqueued. The download and migrate cases also check local notes, the changelog and stored
 * preferences.
 */
package com.aldelio.notecal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CalculationNote.CalculationNoteType;
import com.aldelio.notecal.plugin.backup.DeleteJob;
import com.aldelio.notecal.plugin.backup.DownloadJob;
import com.aldelio.notecal.plugin.backup.InsertJob;
import com.aldelio.notecal.plugin.backup.JobManager;
import com.aldelio.notecal.plugin.backup.MigrateJob;
import com.aldelio.notecal.plugin.backup.UpdateJob;
import com.exampledev.notecal.plugin.gdrive.GDrivePluginProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.DiffCodec;
import unnamed.GDriveNoteStore;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/** Each DAO write enqueues its WorkManager job, which talks to the Drive plugin's provider (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {
    /**
     * Both URIs sit under the plugin provider's authority: files holds the uploaded notes and
     * config holds the backup state.
     */
    private static final Uri FILES = Uri.parse("content://" + GDrivePluginProvider.AUTHORITY + "/files");
    private static final Uri CONFIG = Uri.parse("content://" + GDrivePluginProvider.AUTHORITY + "/config");

    private Application app;
    private ContentResolver resolver;
    private CalculationNoteDao dao;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        NotesTestSupport.freshDatabase(app);
        // Clears the cached store so that getInstance builds a new one in this case.
        GDriveNoteStore.instance = null;
        // A synchronous executor runs a job inside the call that releases its constraints.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The plugin app: installed with its provider, backup switched on.
        ProviderInfo providerInfo = new ProviderInfo();
        providerInfo.authority = GDrivePluginProvider.AUTHORITY;
        providerInfo.packageName = "com.exampledev.notecal.plugin.gdrive";
        providerInfo.name = GDrivePluginProvider.class.getName();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = providerInfo.packageName;
        packageInfo.providers = new ProviderInfo[]{providerInfo};
        // Installing a package that declares the provider makes the package manager report the
        // plugin and its provider.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        Robolectric.buildContentProvider(GDrivePluginProvider.class).create(providerInfo);
        setConfig(true, null);
        dao = new CalculationNoteDao(NoteDatabaseHelper.instance);
    }

    /**
     * Writes the plugin's state with one insert; enabled is stored as 1 or 0, and a null error
     * goes in as a null value.
     */
    private void setConfig(boolean enabled, String error) {
        ContentValues config = new ContentValues();
        config.put("enabled", enabled ? 1 : 0);
        config.put("account", "someone@example.com");
        config.put("error", error);
        resolver.insert(CONFIG, config);
    }

    /** Runs every enqueued job of the class whose network constraint waits. */
    private int runJobs(Class<?> jobClass) throws Exception {
        // Jobs are looked up by a tag equal to the job class's full name.
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(jobClass.getName()).get()) {
            // Only jobs that are still waiting are released and counted, so a job that ran during
            // an earlier call is not counted again.
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                // Marking the constraints as met lets the synchronous executor run the job before
                // this call returns.
                WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(info.getId());
                count++;
            }
        }
        return count;
    }

    private Cursor remote(String selection, String... args) {
        return resolver.query(FILES, null, selection, args, null);
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void insertUpdateDeleteReachThePlugin() throws Exception {
        CalculationNote note = new CalculationNote(CalculationNoteType.SAVED_FILE, "1+2\n3*4");
        note.setTitle("budget");
        dao.insertNote(note);
        assertEquals(1, runJobs(InsertJob.class));
        String device = GDriveNoteStore.getInstance().deviceId;
        // The selection filters on this device's id and on any modified time after 0.
        try (Cursor cursor = remote("device_id = ? and modified_time > ?", device, "0")) {
            assertTrue(cursor.moveToFirst());
            assertEquals(note.getExternalId(), text(cursor, "app_external_id"));
            assertEquals("budget", text(cursor, "app_title"));
            assertEquals("1+2\n3*4", text(cursor, "app_formulas"));
        }

        note.setTitle("budget 2");
        dao.updateNote(note);
        assertEquals(1, runJobs(UpdateJob.class));
        dao.deleteNote(note.getId());
        assertEquals(1, runJobs(DeleteJob.class));
        // After the delete, the remote row remains with its delete flag set to 1 and still carries
        // the updated title.
        try (Cursor cursor = remote("device_id = ? and modified_time > ?", "ANY", "0")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("budget 2", text(cursor, "app_title"));
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("app_delete_flag")));
        }
    }

    @Test
    public void noJobWhileBackupIsOffOrFailing() throws Exception {
        // First backup is on but has an error, then backup is off; neither insert may enqueue a
        // job.
        setConfig(true, "account removed");
        dao.insertNote(new CalculationNote(CalculationNoteType.DRAFT, "5"));
        setConfig(false, null);
        dao.insertNote(new CalculationNote(CalculationNoteType.DRAFT, "6"));
        assertEquals(0, runJobs(InsertJob.class));
    }

    @Test
    public void downloadBringsNotesOfOtherDevicesAndKeepsTheOldTextInTheChangelog() throws Exception {
        CalculationNote local = new CalculationNote(CalculationNoteType.SAVED_FILE, "10\n20");
        local.setTitle("shared");
        dao.insertNote(local);
        // Uploads the note first so the provider holds a copy under its external id.
        runJobs(InsertJob.class);

        ContentValues changed = new ContentValues();
        changed.put("app_note_type", "SAVED_FILE");
        changed.put("app_creation_time", local.getCreationTime());
        // A modified time 1000 later than the local one, from another device, with new text and a
        // category.
        changed.put("app_modified_time", local.getModificationTime() + 1000);
        changed.put("app_device_id", "tablet");
        changed.put("app_title", "shared");
        changed.put("app_category", "work");
        changed.put("app_formulas", "10\n30");
        resolver.update(Uri.withAppendedPath(FILES, local.getExternalId()), changed, null, null);
        // A copy of the same values under a new external id stands for a note that has no local
        // row.
        ContentValues added = new ContentValues(changed);
        added.put("app_external_id", "from-tablet");
        added.put("app_title", "new one");
        resolver.insert(FILES, added);

        JobManager.download(true);
        assertEquals(1, runJobs(DownloadJob.class));

        // The newer remote values overwrite the local note, and the unknown external id becomes a
        // new local note.
        CalculationNote updated = dao.getNoteByExternalId(local.getExternalId());
        assertEquals("10\n30", updated.getFormulas());
        assertEquals("work", updated.getCategory());
        assertEquals("new one", dao.getNoteByExternalId("from-tablet").getTitle());
        // The changelog turns the new text back into the old one.
        byte[] diff = new ChangelogDao(NoteDatabaseHelper.instance).findByExternalId(local.getExternalId()).get(0).getCompressedDiff();
        // The stored diff goes backwards: applied to the new lines "10" and "30", it yields "10"
        // and "20", the text before the download.
        assertEquals("10\n20", DiffCodec.join(DiffCodec.decompress(diff).applyTo(DiffCodec.splitLines("10\n30"))));
        // A completed download records a last sync time above 0.
        assertTrue(PreferenceStore.INSTANCE.getLong(PreferenceKey.LAST_SYNC_TIME) > 0);
    }

    @Test
    public void migrateUploadsNotesWrittenBeforeBackupWasOn() throws Exception {
        // With backup off, the insert enqueues nothing and the note stays marked as needing
        // backup.
        setConfig(false, null);
        CalculationNote draft = new CalculationNote(CalculationNoteType.DRAFT, "7*6");
        dao.insertNote(draft);
        assertEquals(1, dao.getNotesNeedingBackup().size());
        setConfig(true, null);

        JobManager.migrate();
        // Backup is on again, and migrate enqueues one MigrateJob, which uploads the pending note
        // and clears its mark.
        assertEquals(1, runJobs(MigrateJob.class));

        assertEquals(0, dao.getNotesNeedingBackup().size());
        assertTrue((Boolean) PreferenceStore.getValue(PreferenceKey.PLUGIN_MIGRATED));
        try (Cursor cursor = remote("device_id = ? and modified_time > ?", "ANY", "0")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("7*6", text(cursor, "app_formulas"));
            // The draft never got a title, yet the uploaded row has one.
            assertNotNull(text(cursor, "app_title"));
        }
        // The upload leaves the note a draft rather than turning it into a file.
        assertFalse(dao.getNoteById(draft.getId()).isFile());
    }
}
