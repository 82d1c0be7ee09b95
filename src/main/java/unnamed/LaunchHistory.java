package unnamed;

import android.content.Context;

/**
 * When the app was first launched on this device: the time its package was installed, 0 when it
 * cannot be read.
 */
public final class LaunchHistory {

    private LaunchHistory() {
    }

    public static long getFirstLaunchTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }
}
