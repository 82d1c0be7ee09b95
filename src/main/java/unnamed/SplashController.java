package unnamed;

import android.app.Activity;

/**
 * Ends the splash screen: shows the app-open ad when one was loaded, and tells the listener once
 * it is dismissed. The ads stand-in loads none, so the listener is told at once.
 */
public final class SplashController {

    public void finishSplash(Activity activity, DismissListener listener) {
        listener.onDismissed();
    }
}
