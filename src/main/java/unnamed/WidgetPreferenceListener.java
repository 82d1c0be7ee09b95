package unnamed;

import androidx.preference.Preference;

import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

/**
 * Change listener of the activation method (kind 1). Once the new method is stored, a widget that
 * is on is started again in it: the floating button starts the service, the notification is
 * posted, and the launcher shortcut is pinned by the fragment's preference-change handler.
 */
public final class WidgetPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final PreferenceWidgetFragment fragment;
    public final int kind;

    public WidgetPreferenceListener(PreferenceWidgetFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.handler.post(() -> {
            if (!PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET) || fragment.getActivity() == null) {
                return;
            }
            FloatingService.stopRunningService();
            FloatingNotification.dismissNotification();
            FloatingWidgetActivationMethod method = (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD);
            if (method == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
                FloatingService.startIfPermitted(fragment.getActivity());
            } else if (method == FloatingWidgetActivationMethod.NOTIFICATION) {
                FloatingNotification.showNotification();
            }
        });
        return true;
    }
}
