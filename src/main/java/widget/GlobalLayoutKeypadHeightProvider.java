/*
 * Estimates the keyboard height after every global layout as the gap between the decor view's
 * height and the bottom of the visible display frame, then passes it to the listener. start()
 * registers the listener once, and close() removes it.
 */
package widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** The keyboard height as the part of the window below the visible frame, after each layout. */
public final class GlobalLayoutKeypadHeightProvider extends KeypadHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Rect visibleFrame = new Rect();
  public boolean started;

  public GlobalLayoutKeypadHeightProvider(Activity activity) {
    super(activity);
  }

  @Override
  public void start() {
    View view = getView();
    // The started flag keeps a repeated start() from registering the listener twice.
    if (!started && view != null) {
      view.getViewTreeObserver().addOnGlobalLayoutListener(this);
      started = true;
    }
  }

  @Override
  public void close() {
    View view = getView();
    if (started && view != null) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    started = false;
    listener = null;
  }

  @Override
  public void onGlobalLayout() {
    View root = activity.getWindow().getDecorView();
    root.getWindowVisibleDisplayFrame(visibleFrame);
    // For example, a 2000-pixel decor view whose visible frame ends at 1200 reports 800. A
    // negative gap is clamped to 0.
    notifyHeight(Math.max(root.getHeight() - visibleFrame.bottom, 0));
  }
}
