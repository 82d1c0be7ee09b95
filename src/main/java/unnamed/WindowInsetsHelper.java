/*
 * Wraps a view's root window insets in a compatibility object and passes the wrapper and the root
 * view to its implementation before returning it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static aq9 getWindowInsetsCompat(View view) {
        final WindowInsets windowInsets = view.getRootWindowInsets();
        // getRootWindowInsets gives null while the view is not attached to a window, and callers
        // then get null.
        if(windowInsets == null) {
            return null;
        }
        aq9 windowInsetsCompat = aq9.h(null, windowInsets);
        xp9 windowInsetsImpl = windowInsetsCompat.a;
        windowInsetsImpl.y(windowInsetsCompat);
        View rootView = view.getRootView();
        windowInsetsImpl.d(rootView);
        windowInsetsImpl.p(rootView);
        windowInsetsImpl.q();
        return windowInsetsCompat;
    }
}
