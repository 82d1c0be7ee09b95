/*
 * Serves the floating calculator in three roles, reused through mode: a Completable source that
 * saves the edited note, a CompletableObserver for that save, and a SingleObserver that loads a
 * note into the view. subscribe reads the stored copy of the note and copies the editor text and
 * cursor into editingNote. It then updates the note and writes a compressed formula diff to the
 * changelog, as DraftSaveEmitter does. onSuccess resets the view and shows the loaded note. mode
 * matters only in onError: 0 reports a failure to open, and any other value reports a failure to
 * save.
 */
package com.aldelio.notecal.floating;

import com.aldelio.notecal.CalcNoteApplication;
import android.widget.Toast;

import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.model.CursorPosition;

import java.io.IOException;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.NoteDatabaseHelper;
import unnamed.DiffCodec;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.ChangelogDao;

public final class NoteSaveObserver implements SingleObserver<CalculationNote>, CompletableObserver, CompletableOnSubscribe {

    public final FloatingCalculatorView calculatorView;

    public final int mode;

    public NoteSaveObserver(FloatingCalculatorView calculatorView, int mode) {
        this.mode = mode;
        this.calculatorView = calculatorView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void subscribe(CompletableEmitter e) {
        final FloatingCalculatorView calculatorView = this.calculatorView;
        try {
            final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
            // This assumes editingNote has a stored id; FloatingViewTask mode 3 takes this path
            // only for a note that has an id and is not a draft.
            final CalculationNote oldNote = calculationNoteDao.getNoteById(calculatorView.editingNote.getId());
            // oldNote is fetched before this write-back, so the diff sees the formulas as they
            // were stored before the save.
            calculatorView.editingNote.setFormulas(calculatorView.editFormulas.getText().toString());
            // The selection start and scroll offset are stored with the note.
            final CursorPosition cursorPosition = new CursorPosition(calculatorView.editFormulas.getSelectionStart(), calculatorView.scrollView.getScrollY());
            calculatorView.editingNote.setCursorPosition(cursorPosition);
            calculationNoteDao.updateNote(calculatorView.editingNote);
            try {
                final byte[] rawData = DiffCodec.compress(DiffCodec.diffFormulas(oldNote, calculatorView.editingNote));
                // A null diff skips both the changelog write and the pruning.
                if (rawData != null) {
                    final ChangelogDao tracker = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                    tracker.write(calculatorView.editingNote, false, rawData);
                    tracker.pruneDiffs(calculatorView.editingNote.getExternalId());
                }
            } catch (IOException e1) {
                // A diff failure is only recorded; the update stays in place and the save still
                // completes.
                CompatUtils.recordNonFatal(e1);
            }
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }

    @Override
    public void onComplete() {
        // Touches views and shows a toast, so it relies on being observed on the main thread, as
        // FloatingViewTask arranges.
        calculatorView.setEditingNote(calculatorView.editingNote, false);
        calculatorView.editorWatcher.requestRecalc();
        Toast.makeText(calculatorView.getContext(), R.string.toast_file_is_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        switch (mode) {
            // Mode 0 is the loading role, so a failure here means the note could not be opened.
            case 0 : {
                Toast.makeText(calculatorView.getContext(), R.string.toast_failed_to_open_file, Toast.LENGTH_SHORT).show();
                break;
            }
            default : {
                CompatUtils.recordNonFatal(new WarningException("Failed to save a note", throwable));
                Toast.makeText(calculatorView.getContext(), R.string.toast_failed_to_save_file, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSuccess(final CalculationNote note) {
        // A null note changes nothing in the view.
        if (note != null) {
            final FloatingCalculatorView calculatorView = this.calculatorView;
            // The view is reset before the new note and its formulas are applied, then saveState
            // runs with the loaded note in place.
            FloatingCalculatorView.reset(calculatorView, false);
            calculatorView.setEditingNote(note, true);
            calculatorView.editFormulas.setText(note.getFormulas());
            calculatorView.saveState();
        }
    }
}
