package com.aldelio.notecal.floating;

import unnamed.DeferredAction;
import unnamed.NoteListLoader;
import unnamed.qn7;
import unnamed.rl;
import unnamed.z18;

/**
 * Loads the note list and passes it to FileListObserver in mode 1, which shows it in a popup of
 * the given windowType.
 */
public final class FileListLoadTask extends DeferredAction {
    public final FloatingCalculatorView calculatorView;
    public final FloatingService service;
    public final int windowType;

    public FileListLoadTask(FloatingCalculatorView calculatorView, FloatingService service, int windowType) {
        super();
        this.calculatorView = calculatorView;
        this.service = service;
        this.windowType = windowType;
    }

    @Override
    public void execute() {
        NoteListLoader noteListLoader = new NoteListLoader();
        new z18(noteListLoader, 0).d(qn7.b).b(rl.a()).a(new FileListObserver(this, 1));
    }
}
