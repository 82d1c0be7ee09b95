/*
 * Reacts to the floating widget preference being switched: it starts or stops the widget and asks
 * for the overlay permission when that is missing. The permission screen is opened through the
 * fragment's launcher. Its result comes back to onActivityResult, which re-enables the preference
 * and schedules the fragment's reset runnable.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

/**
 * Toggle listener for floating widget setting.
 */
public final class FloatingWidgetToggleListener implements Preference.OnPreferenceChangeListener, ActivityResultCallback<ActivityResult> {

	public final PreferenceWidgetFragment fragment;

	public FloatingWidgetToggleListener(PreferenceWidgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if ((boolean) newValue) {
			FragmentActivity activity = this.fragment.getActivity();
			// Without overlay permission, the system permission screen for this package is opened.
			// The application's launchingExternalActivity flag is set before the launch and is
			// cleared in onActivityResult only when the fragment has no view. The change is still
			// accepted.
			if (!Settings.canDrawOverlays(activity)) {

				final Intent intent = new Intent(
					"android.settings.action.MANAGE_OVERLAY_PERMISSION",
					Uri.parse("package:" + this.fragment.getActivity().getPackageName()));

				CalcNoteApplication.getInstance().launchingExternalActivity = true;
				this.fragment.shortcutLauncher.launch(intent);
			} else {
				// Any saved widget location is dropped before the widget starts. The notification
				// is shown only for the notification method and is dismissed for any other method.
				PreferenceStore.INSTANCE.remove(PreferenceKey.FLOATING_WIDGET_LOCATION);
				FloatingWidgetActivationMethod activationMethod = (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD);
				if (activationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
					FloatingService.startIfPermitted(this.fragment.getActivity());
				}

				if (activationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
					FloatingNotification.showNotification();
					return true;
				} else {
					FloatingNotification.dismissNotification();
					return true;
				}
			}
		} else {
			FloatingNotification.dismissNotification();
			FloatingService.stopRunningService();
		}

		return true;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		PreferenceWidgetFragment fragment = this.fragment;
		View view = fragment.getView();
		TaskDispatchRunnable resetRunnable = fragment.resetRunnable;
		Handler handler = fragment.handler;
		if (view != null) {
			// Removing the pending runnable first leaves only one reset scheduled, 500 ms after
			// this result. When there is no view, the flag is just cleared.
			handler.removeCallbacks(resetRunnable);
			fragment.setFloatingWidgetEnabled(true);
			handler.postDelayed(resetRunnable, 500L);
		} else {
			CalcNoteApplication.getInstance().launchingExternalActivity = false;
		}
	}
}
