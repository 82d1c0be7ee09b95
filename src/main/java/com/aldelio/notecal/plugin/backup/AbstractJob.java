/*
 * Shared base for the WorkManager workers that sync notes with the Drive-backed store. It provides
 * SYNC, the lock that the download, insert, update and migrate jobs hold for their whole run so
 * that they execute one at a time within the process. It also holds the retry ceiling, removes the
 * temporary formulas file passed through input data, and checks at run time that backup is active.
 */
package com.aldelio.notecal.plugin.backup;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.CloudBackupConfig;

import java.io.File;

import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;
import unnamed.KeyManagerBase;
import unnamed.ResourceStrings;

abstract class AbstractJob extends Worker {
    /**
     * Compared with getRunAttemptCount using a strict greater-than, and attempt counts start at 0.
     * So counts 0 through 12 retry, and count 13 gives up.
     */
    protected static final int RETRY_LIMIT = 12;
    static final Object SYNC = new Object();

    public AbstractJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * The path arrives as a file URI string built by JobManager.toData and is parsed back to a
     * path for deletion. Any failure is only recorded, so cleanup never changes a job's result.
     */
    public void clearData(Data data) {
        try {
            if (data.hasKeyWithValueOfType(JobManager.DATA_KEY_FORMULAS_FILE, String.class)) {
                String filepath = data.getString(JobManager.DATA_KEY_FORMULAS_FILE);
                new File(Uri.parse(filepath).getPath()).delete();
            }
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }
    }

    public GDriveNoteStore getProvider() {
        return GDriveNoteStore.getInstance();
    }

    public boolean isEnabled() {
        if (!ResourceStrings.isPluginAvailable()) return false;
        // Beyond the checks JobManager makes before queuing, a positive pending count from
        // KeyManagerBase also turns the job into a no-op at run time.
        if (KeyManagerBase.getPendingCount(CalcNoteApplication.getAppContext()) > 0) return false;
        GDriveNoteStore provider = GDriveNoteStore.getInstance();
        CloudBackupConfig config = provider.loadConfig();
        return config != null
                && config.isEnabled()
                && !config.hasError();
    }
}
