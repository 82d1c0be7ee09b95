package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import androidx.annotation.NonNull;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import java.util.List;

import unnamed.NoteDatabaseHelper;
import unnamed.AppUtils2;
import unnamed.BackupWriter;
import unnamed.ByteUtils;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.Disposable;
import unnamed.Emitter;
import unnamed.EmitterTask;
import unnamed.ResultObserver;

/**
 * subscribe saves the current page's note and writes a backup of its changes. onSuccess receives
 * the loaded history list and shows it.
 */
public final class FileHistoryLoader implements EmitterTask,
                                         ResultObserver {

  public final FileHistoryActivity activity;

  public FileHistoryLoader(@NonNull FileHistoryActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onSubscribe(@NonNull Disposable disposable) {

  }

  @Override
  public void subscribe(@NonNull Emitter emitter) {
      try {
          // The stored copy is read before updateNote overwrites it, so the diff compares the
          // stored version with the page's version.
          CalculationNote currentNote = this.activity.adapter.histories.get(this.activity.viewPager.getCurrentItem()).note;
          CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
          CalculationNote pastNote = calculationNoteDao.getNoteById(currentNote.getId());
          calculationNoteDao.updateNote(currentNote);
          byte[] patchBytes = ByteUtils.toBytes(AppUtils2.diffFormulas(pastNote, currentNote));
          // No backup is written, and nothing is marked as synced, when the patch bytes are null.
          if (patchBytes != null) {
              BackupWriter backupWriter = new BackupWriter(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
              backupWriter.write(currentNote, false, patchBytes);
              backupWriter.markSynced(currentNote.getExternalId());
          }
          emitter.onComplete();
      } catch (Exception e) {
          emitter.onError(e);
      }
  }

  @Override
  public void onError(@NonNull Throwable e) {
      // Failures are only recorded as non-fatal. The pager keeps its previous list.
      CompatUtils.recordNonFatal(new WarningException("Failed to initialize a file histories", e));
  }

  @Override
  public void onSuccess(Object result) {
      List histories = (List) result;
      this.activity.adapter.histories = histories;
      this.activity.adapter.notifyDataSetChanged();
      // The saved page is clamped into [0, size-1]. For example, page 7 with 5 entries gives 4,
      // and an empty list gives 0.
      this.activity.viewPager.c(Math.max(0, Math.min(this.activity.historyPage, histories.size() - 1)), false);
  }
}
