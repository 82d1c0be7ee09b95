package unnamed;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

/**
 * A pro entry touched while the pro feature is locked: the change is refused or the click
 * consumed, and the screen's billing helper opens the paywall. Kind 10 serves the passcode
 * settings, kind 11 the floating-widget settings.
 */
public final class LockedChangeListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final Object fragment;
    public final int kind;

    public LockedChangeListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        openPaywall();
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        openPaywall();
        return true;
    }

    private void openPaywall() {
        if (kind == 10) {
            ((PreferenceSecurityFragment) fragment).passcodeHelper.launchPaywall();
        } else if (kind == 11) {
            ((PreferenceWidgetFragment) fragment).featureHelper.launchPaywall();
        }
    }
}
