/*
 * Reports the keyboard height from the window insets applied to the content view: the IME bottom
 * inset minus the navigation-bar bottom inset. close() clears both the insets listener and the
 * height listener.
 */
package widget;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** The keyboard height from the window insets (Android 11 and later): the IME inset above the navigation bar. */
public final class InsetsKeypadHeightProvider extends KeypadHeightProvider {

  public InsetsKeypadHeightProvider(Activity activity) {
    super(activity);
  }

  @Override
  public void start() {
    View view = getView();
    if (view != null) {
      ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
        int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // For example, an IME inset of 900 over a 120-pixel navigation bar gives 780. With the
        // keyboard hidden the IME inset is 0, and the negative difference clamps to 0.
        notifyHeight(Math.max(ime - navigation, 0));
        // The insets are returned unconsumed.
        return insets;
      });
    }
  }

  @Override
  public void close() {
    View view = getView();
    if (view != null) {
      ViewCompat.setOnApplyWindowInsetsListener(view, null);
    }
    listener = null;
  }
}
