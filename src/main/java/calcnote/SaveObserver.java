package calcnote;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import com.aldelio.notecal.R;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.CompatUtils;
import unnamed.ToastUtils;

/**
 * Reports a save of the open note on the main thread: mode 0 a new file, mode 1 an update of the
 * file. Either way the title and the side menu are read again.
 */
public final class SaveObserver implements CompletableObserver {
  public final CalcNoteActivity activity;
  public final int mode;

  public SaveObserver(CalcNoteActivity activity, int mode) {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  public void onSubscribe(Disposable disposable) {
  }

  @Override
  public void onComplete() {
    ToastUtils.showToast(activity, R.string.toast_file_is_saved);
    activity.updateTitle();
    activity.loadSideMenu();
  }

  @Override
  public void onError(Throwable error) {
    CompatUtils.recordNonFatal(error instanceof Exception ? (Exception) error : new RuntimeException(error));
    ToastUtils.showToast(activity, R.string.toast_failed_to_save_file);
  }
}
