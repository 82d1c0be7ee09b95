package widget;

import android.app.Activity;
import android.view.View;

import unnamed.KeyboardHeightListener;

/**
 * Measures the system keyboard, so that the on-screen keypad can take its height. start() begins
 * once the window is attached; close() stops for good.
 */
public abstract class KeypadHeightProvider {
  public final Activity activity;
  public KeyboardHeightListener listener;

  protected KeypadHeightProvider(Activity activity) {
    this.activity = activity;
  }

  public final void setListener(KeyboardHeightListener listener) {
    this.listener = listener;
  }

  /** The view whose layout tells the keyboard height. */
  public final View getView() {
    return activity.findViewById(android.R.id.content);
  }

  public abstract void start();

  public abstract void close();

  protected final void notifyHeight(int height) {
    KeyboardHeightListener listener = this.listener;
    if (listener != null) {
      listener.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
    }
  }
}
