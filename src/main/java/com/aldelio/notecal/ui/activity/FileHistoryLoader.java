/*
 * Serves two Rx roles for the file history screen. As a CompletableOnSubscribe it saves the note
 * on the pager's current page and diffs it against the copy stored in the database. When the
 * compressed patch is non-null, it writes a changelog entry and prunes old diffs; any exception is
 * passed to the emitter. As a SingleObserver it installs the loaded list of history entries in the
 * adapter and restores the remembered page, while errors are only recorded as non-fatal.
 */
package com.aldelio.notecal.ui.activity;

import com.aldelio.notecal.CalcNoteApplication;
import androidx.annotation.NonNull;

import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;

import java.util.List;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.ChangelogDao;
import unnamed.CompatUtils;
import unnamed.DiffCodec;
import unnamed.HistoryEntry;

public final class FileHistoryLoader implements CompletableOnSubscribe,
                                         SingleObserver<Object> {

  public final FileHistoryActivity activity;

  public FileHistoryLoader(@NonNull FileHistoryActivity activity) {
      this.activity = activity;
  }

  @Override
  public void onSubscribe(@NonNull Disposable disposable) {

  }

  @Override
  public void subscribe(@NonNull CompletableEmitter emitter) {
      try {
          CalculationNote currentNote = this.activity.adapter.histories.get(this.activity.viewPager.getCurrentItem()).note;
          CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
          // The stored copy must be read before updateNote overwrites it; otherwise the diff would
          // compare the note with itself.
          CalculationNote pastNote = calculationNoteDao.getNoteById(currentNote.getId());
          calculationNoteDao.updateNote(currentNote);
          byte[] patchBytes = DiffCodec.compress(DiffCodec.diffFormulas(pastNote, currentNote));
          // No revision is written when the patch bytes are null (the text did not change).
          if (patchBytes != null) {
              ChangelogDao backupWriter = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
              backupWriter.write(currentNote, false, patchBytes);
              // Pruning is keyed by the note's external id, not by the id used for the database
              // lookup.
              backupWriter.pruneDiffs(currentNote.getExternalId());
          }
          emitter.onComplete();
      } catch (Exception e) {
          emitter.onError(e);
      }
  }

  @Override
  public void onError(@NonNull Throwable e) {
      // The failure is wrapped as a warning and recorded; the adapter keeps whatever list it
      // already had.
      CompatUtils.recordNonFatal(new WarningException("Failed to initialize a file histories", e));
  }

  @Override
  public void onSuccess(Object result) {
      List<HistoryEntry> histories = (List<HistoryEntry>) result;
      this.activity.adapter.histories = histories;
      this.activity.adapter.notifyDataSetChanged();
      // The saved page is clamped into range: historyPage 7 with 5 entries gives 4, and with an
      // empty list min gives -1, which max lifts to 0.
      this.activity.viewPager.setCurrentItem(Math.max(0, Math.min(this.activity.historyPage, histories.size() - 1)), false);
  }
}
