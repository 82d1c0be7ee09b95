package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The template editor's views that move with the keyboard, held with a weak reference to their
 * activity; the editor releases the reference when it refreshes.
 */
public final class KeyboardLayoutHelper {
    public final WeakReference<Activity> activityReference;
    public final View[] anchorViews;

    public KeyboardLayoutHelper(Activity activity, View[] anchorViews) {
        this.activityReference = new WeakReference<>(activity);
        this.anchorViews = anchorViews;
    }
}
