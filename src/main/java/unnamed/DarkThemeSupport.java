package unnamed;

import android.os.Build;

/**
 * Device checks of the appearance screens.
 */
public final class DarkThemeSupport {

    private DarkThemeSupport() {
    }

    /** True where the system has a dark theme of its own (Android 10 and later). */
    public static boolean isSupportedDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
