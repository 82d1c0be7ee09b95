// Stand-in for Google Play in-app updates (see AppUpdateManagerFactory): never an update available.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    /** UpdateAvailability.UPDATE_NOT_AVAILABLE */
    public int updateAvailability() {
        return 1;
    }
}
