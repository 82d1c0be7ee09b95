/*
 * A clickable span on a subtotal's result. A tap hands the line's updateLineNumber() value and its
 * result to the owner's result listener, and a long press copies text to the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** A subtotal line's result: a tap reports it, a long press copies it. */
public final class SubtotalCopyAction extends NoUnderlineSpan {
  public final CalculationLine owner;
  public final String text;

  public SubtotalCopyAction(CalculationLine owner, String text) {
    this.owner = owner;
    this.text = text;
  }

  @Override
  public void onClick(View view) {
    ResultListener2 listener = owner.owner.resultListenerRef.get();
    // If the listener is gone, the tap does nothing.
    if (listener != null) {
      listener.onResult(owner.updateLineNumber(), owner.result);
    }
  }

  @Override
  public void onLongClick() {
    Context context = owner.owner.contextRef.get();
    // Without a context, the long press copies nothing.
    if (context != null) {
      ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }
  }
}
