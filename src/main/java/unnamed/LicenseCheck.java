package unnamed;

import android.app.Activity;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;

import support.ActivityHelper;

/**
 * Verifies the licence again, as the main screen does: a copy that fails it is reported and the
 * activity in front falls back to the free version.
 */
public final class LicenseCheck {

    private LicenseCheck() {
    }

    public static void run() {
        if (!CalcNoteApplication.getInstance().isPassLicenseCheck()) {
            CompatUtils.recordNonFatal(new WarningException("CalcNoteApplication.getInstance().isPassLicenseCheck() returned false"));
            Activity activity = CalcNoteApplication.getInstance().resumedActivity.get();
            if (activity != null) {
                ActivityHelper.fallbackToFreeVersion(activity);
            }
        }
    }
}
