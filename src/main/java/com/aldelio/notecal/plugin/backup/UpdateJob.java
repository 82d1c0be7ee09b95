/*
 * Worker queued by JobManager.update: under the SYNC lock it rebuilds the note from its input data
 * and replaces the stored copy in the Drive store with replaceNote. Failures are retried up to the
 * shared limit. The temporary formulas file is removed when backup is inactive, after success, or
 * once retries run out.
 */
package com.aldelio.notecal.plugin.backup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;

public class UpdateJob extends AbstractJob {
    public UpdateJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        synchronized (SYNC) {
            // Returning success when backup is off stops WorkManager from retrying a job that has
            // nothing to do.
            if (!isEnabled()) {
                clearData(getInputData());
                return Result.success();
            }

            Data data = getInputData();
            try {
                // Reads the formulas file if one was passed, which is why clearData must not run
                // before the last attempt.
                CalculationNote note = JobManager.toCalculationNote(data);
                GDriveNoteStore provider = getProvider();
                provider.replaceNote(note);
            } catch (Throwable e) {
                CompatUtils.recordNonFatal(e);
                // Same retry rule as RETRY_LIMIT: 14 attempts at most, and the formulas file is
                // kept while retries remain.
                if (getRunAttemptCount() > RETRY_LIMIT) {
                    clearData(data);
                    return Result.failure();
                } else {
                    return Result.retry();
                }
            }

            clearData(data);
            return Result.success();
        }
    }
}
