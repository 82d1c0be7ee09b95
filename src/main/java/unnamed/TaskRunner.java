package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aldelio.notecal.model.LauncherIcon;
import com.aldelio.notecal.ui.activity.IconPickerActivity;
import com.aldelio.notecal.ui.view.DetectableScrollView;

/**
 * One Runnable for several posted tasks: kind picks the task and target must be its type.
 * Kind 3: ConsentAdManager starts the ads SDK and runs the loads queued meanwhile.
 * Kind 14: a DetectableScrollView whose scrolling stopped tells its listener the position.
 * Kind 24: the icon picker's tapped icon (target: its ClickHandler) goes back to the launcher as a
 * bitmap, the answer to a request that asked for no resource.
 */
public final class TaskRunner implements Runnable {
  public final Object target;
  public final int kind;

  public TaskRunner(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 3: {
        // ConsentAdManager's start-up, on its own thread: the ads SDK starts, then the loads queued
        // by runWhenReady run in order.
        ConsentAdManager manager = (ConsentAdManager) target;
        com.google.android.libraries.ads.mobile.sdk.MobileAds.initialize(manager.context);
        java.util.ArrayList<Runnable> tasks;
        synchronized (manager.consentLock) {
          manager.sdkReady = true;
          tasks = new java.util.ArrayList<>(manager.pendingTasks);
          manager.pendingTasks.clear();
        }
        for (Runnable task : tasks) {
          task.run();
        }
        break;
      }
      case 14: {
        DetectableScrollView scrollView = (DetectableScrollView) target;
        OnScrollStoppedListener listener = scrollView.scrollStopListener != null ? scrollView.scrollStopListener.get() : null;
        if (listener != null) {
          listener.onScrollStopped(scrollView.getScrollY());
        }
        break;
      }
      case 24: {
        ClickHandler handler = (ClickHandler) target;
        IconPickerActivity activity = (IconPickerActivity) ((FunctionListAdapter) handler.owner).activity;
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), ((LauncherIcon) handler.payload).getResourceId());
        activity.runOnUiThread(() -> {
          activity.setResult(-1, new Intent().putExtra("icon", icon));
          activity.finish();
        });
        break;
      }
      default:
        break;
    }
  }
}
