/*
 * Receives the results of the floating window's background jobs and acts on them on the main
 * thread. Mode 0 serves NoteSaveTask's save: completion resets the calculator view and failure
 * shows a save-failed toast. Other modes serve FileListLoadTask: the loaded note list fills a
 * themed popup that takes the calculator view's place in the window manager. Both paths reach
 * their task's fields by casting owner, so the owner type must match the mode.
 */
package com.aldelio.notecal.floating;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelio.notecal.R;

import java.util.List;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.BaseTask;
import unnamed.CompatUtils;
import unnamed.ItemListAdapter;
import unnamed.KeyManagerBase;

public final class FileListObserver implements CompletableObserver, SingleObserver<List> {

    /**
     * The task that subscribed this observer; it is cast to NoteSaveTask or FileListLoadTask
     * depending on the callback.
     */
    public final BaseTask owner;

    public final int mode;

    public FileListObserver(BaseTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        int mode = this.mode;
        switch (mode) {
            case 0:
            default:
        }
    }

    @Override
    public void onComplete() {
        // Passes true to reset, the same argument NoteSaveTask uses when a draft needs no save.
        FloatingCalculatorView.reset(((NoteSaveTask)this.owner).calculatorView, true);
    }

    @Override
    public void onError(Throwable throwable) {
        switch (this.mode) {
            case 0:
                // Errors are recorded as non-fatal in every mode; only the save path also tells
                // the user.
                CompatUtils.recordNonFatal(throwable);
                Toast.makeText(((NoteSaveTask) owner).calculatorView.getContext(), R.string.toast_failed_to_save_file, Toast.LENGTH_SHORT).show();
                break;
            default:
                CompatUtils.recordNonFatal(throwable);

        }
    }

    @Override
    public void onSuccess(List notes) {
        FloatingCalculatorView calculatorView;
        ViewManager windowManager;
        switch (this.mode) {
            default:
                FileListLoadTask task = (FileListLoadTask) this.owner;
                LayoutInflater inflater =  LayoutInflater.from(new ContextThemeWrapper(task.service, R.style.AppTheme));
                // A wrap-content window at offset 0,0 with the task's window type;
                // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the windows behind it.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, task.windowType, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
                layoutParams.x = 0;
                layoutParams.y = 0;
                calculatorView = task.calculatorView;
                windowManager = calculatorView.windowManager;
                // Stored on the calculator view, so the popup outlives this callback.
                calculatorView.popupView = inflater.inflate(R.layout.floating_file_list, null);
                TextView textView = (TextView) calculatorView.popupView.findViewById(R.id.alertTitle);
                ListView listView = (ListView) calculatorView.popupView.findViewById(R.id.list_files);
                // With no notes, the list shows text_empty_view instead.
                listView.setEmptyView(calculatorView.popupView.findViewById(R.id.text_empty_view));
                calculatorView.popupView.findViewById(R.id.button_cancel).setOnClickListener(new FloatingViewTask(this, 4));
                if (KeyManagerBase.isDarkTheme()) {
                    // Alpha 224 of 255 leaves the popup about 88 percent opaque; the dark and
                    // light themes swap the background and title colours.
                    calculatorView.popupView.setBackgroundColor(Color.argb(224, 18, 18, 18));
                    textView.setTextColor(Color.argb(224, 255, 255, 255));
                } else {
                    calculatorView.popupView.setBackgroundColor(Color.argb(224, 255, 255, 255));
                    textView.setTextColor(Color.argb(224, 18, 18, 18));
                }

                ItemListAdapter adapter = new ItemListAdapter(new ContextThemeWrapper(task.service, R.style.AppTheme));
                adapter.clear();
                adapter.addAll(notes);
                listView.setAdapter(adapter);
                // Item taps go to the calculator view itself, which acts as the item-click
                // listener.
                listView.setOnItemClickListener(calculatorView);
                try {
                    // A failure to remove the calculator view is ignored, so the popup is still
                    // added.
                    windowManager.removeView(calculatorView);
                } catch (Exception exception) {

                }

                try {
                    windowManager.addView(calculatorView.popupView, layoutParams);
                } catch (Exception e) {
                    break;
                }

        }
    }

}
