/*
 * Keeps arrow-key caret movement, but a finger lift over a SymbolSpan runs that span's click
 * instead of moving the caret. A single shared instance is exposed.
 */
package widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.SymbolSpan;

/** The editor's caret movement, where a tap on a check box toggles it. */
public final class EditorMovementMethod extends ArrowKeyMovementMethod {
  public static final EditorMovementMethod INSTANCE = new EditorMovementMethod();

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      Layout layout = widget.getLayout();
      if (layout != null) {
        // Padding is subtracted and scroll is added so that the touch point is in layout
        // coordinates; taps on scrolled text still find the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        SymbolSpan[] spans = buffer.getSpans(offset, offset, SymbolSpan.class);
        if (spans.length > 0) {
          // Only the first span at that offset is clicked, and the event is consumed so the caret
          // stays where it was.
          spans[0].onClick(widget);
          return true;
        }
      }
    }
    // Other actions, and lifts that are not over a span, move the caret as usual.
    return super.onTouchEvent(widget, buffer, event);
  }
}
