package unnamed;

import android.view.View;

/** The total's tap target while there is nothing to total (kind 1): reports the total line, 0, without a number. */
public final class ClickSpan extends NoUnderlineSpan {
  public final EditorTextWatcher2 watcher;
  public final int kind;

  public ClickSpan(EditorTextWatcher2 watcher, int kind) {
    this.watcher = watcher;
    this.kind = kind;
  }

  @Override
  public void onClick(View view) {
    ResultListener2 listener = watcher.resultListenerRef.get();
    if (listener != null) {
      listener.onResult(0, null);
    }
  }
}
