/*
 * Handles the save button of the file name input that FloatingViewTask mode 3 builds. An empty
 * title shows a required-field error and keeps the input open. Otherwise the folder choice,
 * formulas and title are copied onto editingNote, which becomes a SAVED_FILE. NoteSaveEmitter then
 * stores the note on the io scheduler and reports back on the main thread. The input window is
 * swapped back for the calculator without waiting for the save to finish.
 */
package com.aldelio.notecal.floating;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldelio.notecal.R;
import com.aldelio.notecal.engine.ExecutionContext;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.view.BetterSpinnerEx;
import com.aldelio.notecal.ui.view.ClearableEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.BaseTask;
import unnamed.ResourceStrings;

public final class SaveButtonClickTask extends BaseTask {

    public final FloatingCalculatorView calculatorView;

    public final ClearableEditText titleInput;

    public final TextInputLayout titleLayout;

    public final View folderLayout;

    public final BetterSpinnerEx folderSpinner;

    public SaveButtonClickTask(FloatingCalculatorView calculatorView, ClearableEditText titleInput, TextInputLayout titleLayout, View folderLayout, BetterSpinnerEx folderSpinner) {
        this.calculatorView = calculatorView;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.folderLayout = folderLayout;
        this.folderSpinner = folderSpinner;
    }

    @Override
    public final void run() {
        final FloatingCalculatorView calculatorView = this.calculatorView;
        final WindowManager windowManager = calculatorView.windowManager;
        final AppCompatEditText editText = titleInput;
        if (TextUtils.isEmpty(editText.getText())) {
            // Nothing else runs in this case, so the input window stays up for the user to type a
            // title.
            titleLayout.setError(ResourceStrings.getString(R.string.input_error_field_required));
        } else {
            final CharSequence folderText;
            final String folderName;
            // A folder is taken only when the spinner and its section exist, the section is
            // visible and the spinner text is not empty. Choosing the empty first entry, or having
            // the picker hidden, gives a null category.
            if (folderSpinner != null && folderLayout != null && folderLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(folderText = folderSpinner.getText())) {
                folderName = folderText.toString();
            } else {
                folderName = null;
            }
            if (calculatorView.editingNote == null) {
                // A first save of unsaved text creates the note here, together with a new
                // ExecutionContext for the editor watcher.
                calculatorView.editingNote = new CalculationNote();
                calculatorView.editorWatcher.executionContext = ExecutionContext.newInstance();
            }
            // Setting SAVED_FILE turns a draft into a named file; once the note also has an id,
            // FloatingViewTask mode 3 saves it without asking for a name.
            calculatorView.editingNote.setType(CalculationNote.CalculationNoteType.SAVED_FILE);
            calculatorView.editingNote.setFormulas(calculatorView.editFormulas.getText().toString());
            calculatorView.editingNote.setTitle(editText.getText().toString());
            calculatorView.editingNote.setCategory(folderName);
            // Two NoteSaveEmitter instances share this task: one runs subscribe on the io
            // scheduler, and the other receives the result on the main thread.
            Completable.create(new NoteSaveEmitter(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoteSaveEmitter(this));
            // The swap back does not wait for the save, so the toast from NoteSaveEmitter can
            // appear after the calculator is visible again.
            try {
                windowManager.removeView(calculatorView.secondaryView);
            } catch (Exception ignore) {}
            calculatorView.secondaryView = null;
            try {
                windowManager.addView(calculatorView, calculatorView.layoutParams);
            } catch (Exception ignore) {}
        }
    }
}
