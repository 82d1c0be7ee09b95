/*
 * Worker queued by JobManager.delete: it rebuilds the note from its input data and sends it to the
 * Drive store through updateNote, retrying on failure up to the shared limit. Unlike the other
 * backup jobs, it runs without taking the SYNC lock. Any temporary formulas file is removed when
 * backup is inactive, after success, or on the final failure.
 */
package com.aldelio.notecal.plugin.backup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;

public class DeleteJob extends AbstractJob {
    public DeleteJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Returning success rather than failure when backup is off keeps WorkManager from
        // retrying. The temp file is removed so it does not outlive the job.
        if (!isEnabled()) {
            clearData(getInputData());
            return Result.success();
        }

        Data data = getInputData();
        try {
            // toCalculationNote reads the formulas file when one was passed, so the file must
            // still exist on each retry.
            CalculationNote note = JobManager.toCalculationNote(data);
            GDriveNoteStore provider = getProvider();
            provider.updateNote(note);
        } catch (Throwable e) {
            CompatUtils.recordNonFatal(e);
            // Failures are retried until the limit. Input data is kept meanwhile, and clearData
            // runs after success or the last attempt.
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
