// Stand-in for Google Play in-app updates (see AppUpdateManagerFactory).
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(), null);
    }
}
