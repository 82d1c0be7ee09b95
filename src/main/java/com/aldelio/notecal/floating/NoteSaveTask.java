/*
 * Saves the formulas typed in the floating calculator. Empty text does nothing. Otherwise the text
 * goes into the note being edited, or into a new DRAFT note when none is being edited. A draft
 * resets the view at once. Any other note is saved through a Completable on an I/O thread, whose
 * outcome reaches FileListObserver in mode 0 on the main thread.
 */
package com.aldelio.notecal.floating;

import android.text.TextUtils;

import com.aldelio.notecal.model.CalculationNote;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.BaseTask;
import unnamed.DispatchHolder;

public final class NoteSaveTask extends BaseTask {
    public final FloatingCalculatorView calculatorView;

    public NoteSaveTask(FloatingCalculatorView calculatorView) {
        super();
        this.calculatorView = calculatorView;
    }

    @Override
    public void run() {
        FloatingCalculatorView floatingView = this.calculatorView;
        if (!TextUtils.isEmpty(floatingView.editFormulas.getText())) {
            CalculationNote note = floatingView.editingNote;
            if (note == null) {
                note = new CalculationNote(CalculationNote.CalculationNoteType.DRAFT, floatingView.editFormulas.getText().toString());
            } else {
                note.setFormulas(floatingView.editFormulas.getText().toString());
            }

            if (!note.isDraft()) {
                // DispatchHolder wraps the note with code 15 as the Completable's source.
                DispatchHolder saveTaskArgument = new DispatchHolder(note, 15);
                Completable.create(saveTaskArgument)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FileListObserver(this, 0));
            } else {
                FloatingCalculatorView.reset(floatingView, true);
            }

        }
    }
}
