/*
 * Tells a tap from a long press on a NoUnderlineSpan in a result text. A down on a span posts a
 * delayed runnable for the long-press timeout. An up on the same span before the runnable fires
 * runs onClick. If the runnable fires first it clears pressed, so the later up is only consumed.
 * The pressed state and span live in fields, so every widget using the instance shares them.
 */
package widget;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import unnamed.NoUnderlineSpan;

/**
 * Taps on the result and total columns: a tap runs the span's click (the results dialog), a press
 * held for the long-press time runs its long click (copy) instead. One instance is shared.
 */
public final class ResultMovementMethod extends LinkMovementMethod {
  public static ResultMovementMethod instance;

  public boolean pressed;
  /**
   * This must be set before the first touch, because onTouchEvent posts to it directly.
   */
  public Handler handler;
  public NoUnderlineSpan pressedSpan;
  public final Runnable longPress = new Runnable() {
    @Override
    public void run() {
      // Clearing pressed here is what stops the following up from also running the tap.
      if (pressed && pressedSpan != null) {
        pressed = false;
        pressedSpan.onLongClick();
      }
    }
  };

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getActionMasked();
    NoUnderlineSpan span = findSpan(widget, buffer, event);
    if (action == MotionEvent.ACTION_DOWN) {
      pressedSpan = span;
      // A down off any span clears the state and falls through to LinkMovementMethod.
      pressed = span != null;
      if (pressed) {
        // The down on a span is consumed, so the parent link handling does not also act on it.
        handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        return true;
      }
    } else if (action == MotionEvent.ACTION_UP) {
      handler.removeCallbacks(longPress);
      boolean wasPressed = pressed;
      pressed = false;
      // An up over another span or over none falls through. An up after a long press has already
      // fired is still consumed, but runs no click.
      if (span != null && span == pressedSpan) {
        if (wasPressed) {
          span.onClick(widget);
        }
        return true;
      }
    } else if (action == MotionEvent.ACTION_CANCEL) {
      // A cancelled gesture drops the pending long press so it cannot fire later.
      handler.removeCallbacks(longPress);
      pressed = false;
    }
    return super.onTouchEvent(widget, buffer, event);
  }

  private static NoUnderlineSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
    Layout layout = widget.getLayout();
    if (layout == null) {
      return null;
    }
    // Padding is subtracted and scroll is added to map the touch into layout coordinates.
    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
    int line = layout.getLineForVertical(y);
    int offset = layout.getOffsetForHorizontal(line, x);
    NoUnderlineSpan[] spans = buffer.getSpans(offset, offset, NoUnderlineSpan.class);
    return spans.length > 0 ? spans[0] : null;
  }
}
