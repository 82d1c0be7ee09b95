package unnamed;

/**
 * The editor watcher's posted tasks; kind picks the task. 0 (after the debounce delay) rebuilds
 * the result, line-number and total columns; 1 (100 ms after an edit) marks the check boxes of the
 * text; 2 tells the host about a change that requestRecalc asked to be reported.
 */
public final class DeferredTask2 implements Runnable {
  public final EditorTextWatcher2 watcher;
  public final int kind;

  public DeferredTask2(EditorTextWatcher2 watcher, int kind) {
    this.watcher = watcher;
    this.kind = kind;
  }

  @Override
  public void run() {
    EditorTextWatcher2 watcher = this.watcher;
    switch (kind) {
      case 0:
        watcher.refreshDisplay(false);
        break;
      case 1:
        watcher.applyCheckboxSpans();
        break;
      default: {
        synchronized (watcher) {
          watcher.recalcRequested = false;
        }
        EditorHost host = watcher.hostRef != null ? watcher.hostRef.get() : null;
        if (host != null) {
          host.onRefresh();
        }
        break;
      }
    }
  }
}
