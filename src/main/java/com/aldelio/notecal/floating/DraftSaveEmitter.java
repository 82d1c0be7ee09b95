/*
 * Saves the floating calculator's current text as a draft note when a Completable built from this
 * object is subscribed. With no note being edited, the text goes into a new DRAFT note. With a
 * note being edited, the text is copied into that note only when isChanged reports a change. Empty
 * text saves nothing. A note without an id is inserted; a note with an id is updated, and a
 * compressed formula diff against its stored copy is written to the changelog. Completion, or any
 * exception thrown during the save, is reported to the emitter.
 */
package com.aldelio.notecal.floating;

import com.aldelio.notecal.CalcNoteApplication;
import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;

import java.io.IOException;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import unnamed.NoteDatabaseHelper;
import unnamed.DiffCodec;
import unnamed.CalculationNoteDao;
import unnamed.CompatUtils;
import unnamed.ChangelogDao;

public final class DraftSaveEmitter implements CompletableOnSubscribe {

    public final FloatingCalculatorView calculatorView;

    public DraftSaveEmitter(FloatingCalculatorView calculatorView) {
        this.calculatorView = calculatorView;
    }

    @Override
    public final void subscribe(CompletableEmitter e) {
        final FloatingCalculatorView calculatorView = this.calculatorView;
        try {
            CalculationNote saveNote = null;
            // Empty text never produces a note, so the emitter completes without touching the
            // database.
            if (!TextUtils.isEmpty(calculatorView.editFormulas.getText())) {
                if (calculatorView.editingNote == null) {
                    saveNote = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, calculatorView.editFormulas.getText().toString());
                } else {
                    if (calculatorView.editingNote.isChanged(calculatorView.editFormulas.getText())) {
                        // The view's own editingNote object is modified, so the view carries the
                        // new formulas after this save.
                        saveNote = calculatorView.editingNote;
                        saveNote.setFormulas(calculatorView.editFormulas.getText().toString());
                    }
                }
            }
            if (saveNote != null) {
                final CalculationNoteDao calculationNoteDao = new CalculationNoteDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                // A null id marks a note that was never stored, so it is inserted rather than
                // updated.
                if (saveNote.getId() == null) {
                    calculationNoteDao.insertNote(saveNote);
                } else {
                    // The stored copy is read before the update, because the diff needs the
                    // formulas as they were before this save.
                    final CalculationNote oldNote = calculationNoteDao.getNoteById(saveNote.getId());
                    calculationNoteDao.updateNote(saveNote);
                    try {
                        final byte[] rawData = DiffCodec.compress(DiffCodec.diffFormulas(oldNote, saveNote));
                        // A null result from compress means no changelog entry is written and no
                        // pruning happens.
                        if (rawData != null) {
                            final ChangelogDao tracker = new ChangelogDao(NoteDatabaseHelper.getInstance(CalcNoteApplication.getAppContext()));
                            tracker.write(saveNote, false, rawData);
                            tracker.pruneDiffs(saveNote.getExternalId());
                        }
                    } catch (IOException e1) {
                        CompatUtils.recordNonFatal(e1);
                    }
                }
            }
            e.onComplete();
        } catch (Exception ex) {
            e.onError(ex);
        }
    }
}
