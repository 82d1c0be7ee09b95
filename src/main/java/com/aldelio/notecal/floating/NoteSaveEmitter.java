/*
 * Saves the note that SaveButtonClickTask has prepared, playing two roles: as the
 * CompletableOnSubscribe it writes to the database, and as the CompletableObserver it reacts to
 * the outcome; SaveButtonClickTask uses one instance for each role. subscribe records the cursor
 * and scroll position on editingNote. It then inserts a note that has no id, or else updates the
 * note and writes a revision against its stored copy. onComplete and onError report the result
 * through toasts.
 */
package com.aldelio.notecal.floating;

import com.aldelio.notecal.CalcNoteApplication;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;


import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.NoteDatabaseHelper;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.ChangelogDao;

public final class NoteSaveEmitter implements CompletableObserver, CompletableOnSubscribe {

    public final SaveButtonClickTask saveTask;

    public NoteSaveEmitter(SaveButtonClickTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void subscribe(CompletableEmitter e) {
        final FloatingCalculatorView calculatorView = this.saveTask.calculatorView;
        try {
            final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
            // The selection start and vertical scroll offset are stored with the note at save
            // time.
            final CursorPosition cursorPosition = new CursorPosition(calculatorView.editFormulas.getSelectionStart(), calculatorView.scrollView.getScrollY());
            calculatorView.editingNote.setCursorPosition(cursorPosition);
            if (calculatorView.editingNote.getId() == null) {
                calculationNoteDao.insertNote(calculatorView.editingNote);
            } else {
                // Read before updateNote so that writeRevision receives the previous version
                // alongside the new one.
                final CalculationNote oldNote = calculationNoteDao.getNoteById(calculatorView.editingNote.getId());
                calculationNoteDao.updateNote(calculatorView.editingNote);
                new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext())).writeRevision(oldNote, calculatorView.editingNote);
            }
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    @Override
    public void onComplete() {
        final FloatingCalculatorView calculatorView = saveTask.calculatorView;
        // Runs on the main thread because SaveButtonClickTask observes on
        // AndroidSchedulers.mainThread, which the toast and view calls here need.
        calculatorView.setEditingNote(calculatorView.editingNote, false);
        calculatorView.editorWatcher.requestRecalc();
        Toast.makeText(calculatorView.getContext(), R.string.toast_file_is_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        // The failure is wrapped in a WarningException and recorded as non-fatal; editingNote
        // keeps the fields already set on it.
        CompatUtils.recordNonFatal(new WarningException("Failed to save a note", throwable));
        Toast.makeText(saveTask.calculatorView.getContext(), R.string.toast_failed_to_save_file, Toast.LENGTH_SHORT).show();
    }
}
