/*
 * Each handler reads the screen's listener or context from the watcher at the moment of the event,
 * not at construction, and does nothing when that reference returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** The total's span (kind 1): a tap reports the total as line 0, a long press copies it. */
public final class ResultClickListener extends NoUnderlineSpan {
  public final EditorTextWatcher2 watcher;
  public final Number result;
  public final String text;
  public final int kind;

  public ResultClickListener(EditorTextWatcher2 watcher, Number result, String text, int kind) {
    this.watcher = watcher;
    this.result = result;
    this.text = text;
    this.kind = kind;
  }

  @Override
  public void onClick(View view) {
    ResultListener2 listener = watcher.resultListenerRef.get();
    // Null here means no screen is listening, so the tap is dropped.
    if (listener != null) {
      listener.onResult(0, result);
    }
  }

  @Override
  public void onLongClick() {
    // The clipboard gets text, the string as given to the span, rather than the numeric result.
    Context context = watcher.contextRef.get();
    if (context != null) {
      ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }
  }
}
