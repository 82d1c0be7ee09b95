/*
 * Defers work on the floating calculator until a layout pass has run, then unregisters itself so
 * the work happens once. Mode 0 applies the summarizer preference. Mode 1 reloads the editor
 * settings and refreshes the display if an editorWatcher exists. Any other mode only refreshes the
 * display. Each mode removes itself from the observer of a different view (textSummarizer,
 * textLineNo or the calculator itself), so an instance must be registered on the view that matches
 * its mode, or it keeps firing.
 */
package com.aldelio.notecal.floating;

import android.view.ViewTreeObserver;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.SummarizerType;

public final class LayoutCompletionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FloatingCalculatorView calculatorView;

    public final int mode;

    public LayoutCompletionListener(FloatingCalculatorView calculatorView, int mode) {
        this.mode = mode;
        this.calculatorView = calculatorView;
    }

    @Override
    public final void onGlobalLayout() {
        final FloatingCalculatorView calculatorView = this.calculatorView;
        switch (mode) {
            case 0: {
                final SummarizerType summarizerType = (SummarizerType) PreferenceStore.getValue(PreferenceKey.COMPUTATION_SUMMARIZER);
                calculatorView.updateSummarizer(summarizerType);
                calculatorView.textSummarizer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            case 1: {
                if (calculatorView.editorWatcher != null) {
                    calculatorView.editorWatcher.reloadSettings();
                    calculatorView.editorWatcher.refreshDisplay(true);
                }
                // Removal runs even when editorWatcher is null, so the listener still does not
                // fire again.
                calculatorView.textLineNo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                // Unlike mode 1, this mode does not check for a null editorWatcher.
                calculatorView.editorWatcher.refreshDisplay(true);
                calculatorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
