package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

/**
 * Starts another app's activity, as the settings links do: the launch is flagged as external, and
 * when no app handles the intent the flag is lowered and a toast says so.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** True when an activity was started. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            CalcNoteApplication.getInstance().externalLaunch = true;
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            CalcNoteApplication.getInstance().externalLaunch = false;
            ToastUtils.showToast(activity, R.string.toast_cannot_handle_intent);
            return false;
        }
    }
}
