package com.aldelio.notecal.plugin.backup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.aldelio.notecal.model.CalculationNote;

import unnamed.CompatUtils;
import unnamed.GDriveNoteStore;
import unnamed.JobData;
import unnamed.WorkFailure;
import unnamed.WorkResult;
import unnamed.WorkRetry;
import unnamed.WorkSuccess;

public class DeleteJob extends AbstractJob {
    public DeleteJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public WorkResult doWork() {
        // A disabled backup reports success, so the request ends instead of being retried later.
        if (!isEnabled()) return new WorkSuccess();

        JobData data = getInputData();
        try {
            CalculationNote note = JobManager.toCalculationNote(data);
            GDriveNoteStore provider = getProvider();
            provider.updateNote(note);
        } catch (Throwable e) {
            CompatUtils.recordNonFatal(e);
            // Failures are retried until the limit. Input data is kept meanwhile, and clearData
            // runs only after success.
            if (getRunAttemptCount() > RETRY_LIMIT) {
                return new WorkFailure();
            } else {
                return new WorkRetry();
            }
        }
        clearData(data);
        return new WorkSuccess();
    }
}
