package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Posted once a settings screen is laid out. Kind 0 (Android 9 and later) lets the screen extend
 * into the display cutout on its short edges, as the edge-to-edge insets expect; kind 1 (earlier
 * versions, which have no cutout API) leaves the window as it is.
 */
public final class PostedRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public PostedRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
