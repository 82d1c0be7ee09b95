package unnamed;

import com.aldelio.notecal.ui.view.DetectableScrollView;

/**
 * One Runnable for several posted tasks: kind picks the task and target must be its type.
 * Kind 14: a DetectableScrollView whose scrolling stopped tells its listener the position.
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
      case 14: {
        DetectableScrollView scrollView = (DetectableScrollView) target;
        OnScrollStoppedListener listener = scrollView.scrollStopListener != null ? scrollView.scrollStopListener.get() : null;
        if (listener != null) {
          listener.onScrollStopped(scrollView.getScrollY());
        }
        break;
      }
      default:
        break;
    }
  }
}
