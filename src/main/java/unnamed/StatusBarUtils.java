package unnamed;

import android.app.Activity;

import androidx.core.graphics.ColorUtils;

/**
 * The status bar's icons follow the editor's colours: dark icons over a light editor (dark text).
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void applyEditorTextColor(Activity activity, int editorTextColor) {
        AlignmentStrategy.setStatusBarLightMode(activity.getWindow(), ColorUtils.calculateLuminance(editorTextColor) < 0.5);
    }
}
