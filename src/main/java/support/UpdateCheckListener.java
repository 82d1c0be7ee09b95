package support;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import unnamed.CompatUtils;

/**
 * The answer of the store about updates (kind 26): when the installed version is below the
 * required one and an update is available, the immediate update flow starts (request 1000, whose
 * cancellation CalcNoteActivity.onActivityResult reports).
 */
public final class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
  /** UpdateAvailability.UPDATE_AVAILABLE and AppUpdateType.IMMEDIATE of the Play library. */
  public static final int UPDATE_AVAILABLE = 2;
  public static final int IMMEDIATE = 1;

  public final int kind;
  public final Activity activity;
  public final AppUpdateManager appUpdateManager;

  public UpdateCheckListener(int kind, Activity activity, AppUpdateManager appUpdateManager, boolean unused) {
    this.kind = kind;
    this.activity = activity;
    this.appUpdateManager = appUpdateManager;
  }

  @Override
  public void onSuccess(AppUpdateInfo info) {
    if (info.updateAvailability() == UPDATE_AVAILABLE) {
      try {
        appUpdateManager.startUpdateFlowForResult(info, IMMEDIATE, activity, 1000);
      } catch (IntentSender.SendIntentException e) {
        CompatUtils.recordNonFatal(e);
      }
    }
  }
}
