/*
 * Loads the note list on an I/O thread by running NoteListLoader as the source of a Single, and
 * delivers the result on the main thread to a FileListObserver in mode 1. That observer builds the
 * file-list popup from this task's view, service and window type.
 */
package com.aldelio.notecal.floating;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.BaseTask;
import unnamed.NoteListLoader;

public final class FileListLoadTask extends BaseTask {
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
    public void run() {
        NoteListLoader noteListLoader = new NoteListLoader();
        Single.create(noteListLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileListObserver(this, 1));
    }
}
