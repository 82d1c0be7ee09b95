/*
 * A nested scroll view that runs scrollStopRunnable on the main thread once scrolling has paused,
 * restarting the wait on every scroll change; the stop listener is held only weakly.
 */
package com.aldelio.notecal.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

import unnamed.OnScrollStoppedListener;
import unnamed.TaskRunner;

public class DetectableScrollView extends NestedScrollView {

  public final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Built with this view and 14; it is posted once scrolling goes idle.
   */
  public final TaskRunner scrollStopRunnable = new TaskRunner(this, 14);

  public WeakReference<OnScrollStoppedListener> scrollStopListener;

  public DetectableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
  }

  @Override
  public final void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // Removes every pending callback and message on this handler, not only the runnable, so each
    // scroll change restarts the full wait.
    handler.removeCallbacksAndMessages(null);
    // Run once scrolling has been idle for 250ms
    handler.postDelayed(scrollStopRunnable, 250);

  }

  public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
    this.scrollStopListener = new WeakReference<>(listener);
  }
}
