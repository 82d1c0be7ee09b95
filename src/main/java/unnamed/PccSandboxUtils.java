/*
 * Checks whether a uid belongs to private compute services by asking the PccSandboxManager system
 * service from the app context; without a manager the answer is false.
 */
package unnamed;

import android.app.privatecompute.PccSandboxManager;

public abstract class PccSandboxUtils {
    public static final boolean isPrivateComputeUid(int uid) {
        PccSandboxManager manager = getSandboxManager();
        return manager != null && manager.isPrivateComputeServicesUid(uid);
    }

    public static final PccSandboxManager getSandboxManager() {
        return AppContextHolder.appContext.getSystemService(PccSandboxManager.class);
    }
}
