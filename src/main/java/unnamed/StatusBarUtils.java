package unnamed;

import android.app.Activity;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;

/**
 * The status bar's icons follow the editor's colours: dark icons over a light editor (dark text).
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void applyEditorTextColor(Activity activity, int editorTextColor) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(ColorUtils.calculateLuminance(editorTextColor) < 0.5);
    }
}
