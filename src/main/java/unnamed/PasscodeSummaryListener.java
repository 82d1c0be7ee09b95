package unnamed;

import androidx.preference.Preference;

import com.aldelio.notecal.ui.fragment.PreferenceSecurityFragment;
import com.aldelio.notecal.ui.preference.PasscodePreference;

/**
 * Change listener of the passcode-lock checkbox: the passcode, biometric and wait-period entries
 * follow the new state, and the passcode summary is redrawn for it.
 */
public final class PasscodeSummaryListener implements Preference.OnPreferenceChangeListener {
    public PasscodePreference passcodePreference;
    public Preference biometricPreference;
    public Preference waitPeriodPreference;

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enabled = (Boolean) newValue;
        passcodePreference.setEnabled(enabled);
        biometricPreference.setEnabled(enabled);
        waitPeriodPreference.setEnabled(enabled);
        PreferenceSecurityFragment.updatePasscodeSummary(passcodePreference, enabled);
        return true;
    }
}
