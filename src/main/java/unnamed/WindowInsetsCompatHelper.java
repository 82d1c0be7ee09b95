/*
 * Static helpers for routing window insets through listeners stored in view tags. One forwards
 * insets to a stored listener. One splits insets into the part applied to the view and the part
 * passed on. One installs a listener, storing it in a tag below API 30 and setting it on the view
 * unless a compat dispatch tag is present.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.vungle.ads.R;

public abstract class WindowInsetsCompatHelper {
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        // Views without a stored listener are skipped.
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static WindowInsetsCompat consumeInsets(View view, WindowInsetsCompat windowInsetsCompat, Rect rect) {
        WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
        if (windowInsets != null) {
            // computeSystemWindowInsets fills rect with the insets the view applies itself and
            // returns what is left to pass on.
            return WindowInsetsCompat.toRootInsets(view, view.computeSystemWindowInsets(windowInsets, rect));
        }
        // With no platform insets available, nothing is applied locally, so rect is cleared and
        // the input is returned unchanged.
        rect.setEmpty();
        return windowInsetsCompat;
    }

    public static void setCompatInsetsListener(View view, InsetsApplyListener listener) {
        InsetsListenerAdapter adapter;
        if (listener != null) {
            adapter = new InsetsListenerAdapter(view, listener);
        } else {
            adapter = null;
        }
        // Below API 30 the adapter is also kept in a tag, and a null listener clears that tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, adapter);
        }
        // When the compat dispatch tag is set, the platform listener is left alone.
        if (view.getTag(com.aldelio.notecal.R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (adapter != null) {
            view.setOnApplyWindowInsetsListener(adapter);
        } else {
            // Clearing the listener restores any stored animation callback listener, or none if
            // that tag is empty.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }
}
