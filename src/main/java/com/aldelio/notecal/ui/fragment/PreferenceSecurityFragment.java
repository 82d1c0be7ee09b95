/*
 * Builds the security settings screen (lock toggle, passcode, biometric entry, wait period) from
 * an XML resource and re-derives each entry's enabled state, summary, icon and listeners whenever
 * refreshPreferenceState runs: once after inflation in onCreatePreferences and again on every
 * onResume. That method picks one of two full configurations from
 * AdFeature.INSTANCE.isProFeatureLocked(). When locked, every entry shows the limitation text and
 * its interactions go to locked handlers. When unlocked, the dependent entries follow the lock
 * checkbox and a PasscodeSummaryListener is attached to it. handlePreference answers only for the
 * PASSCODE key, recomputing its summary from the stored lock flag.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.biometric.BiometricManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.preference.ListPreference;
import com.aldelio.notecal.ui.preference.PasscodePreference;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AdFeature;
import unnamed.LockedChangeListener;
import unnamed.PasscodeSummaryListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.NoOpConsumer;
import unnamed.ResourceStrings;
import unnamed.TaggedDelegate;

public class PreferenceSecurityFragment extends PreferenceBaseFragment
{
  /**
   * Passcode, lock-enabled and wait-period keys are resolved from string resources when the class
   * initialises and returned by getPreferenceKeys; the biometric key is not among them.
   */
  public static final String[] SECURITY_KEYS = {
      ResourceStrings.getString(R.string.preference_key_passcode),
      ResourceStrings.getString(R.string.preference_key_passcode_lock_enabled),
      ResourceStrings.getString(R.string.preference_key_passcode_lock_wait_period_seconds),
  };

  /**
   * Assigned once in onCreatePreferences from AdFeature.createBillingHelper and not read anywhere
   * in this class.
   */
  public TaggedDelegate passcodeHelper;

  /**
   * The passcode counts as set only when both the preference's text and the stored PASSCODE are
   * non-empty, and then the mask "****" is used. If the lock is enabled and no passcode is set,
   * the "not set" resource is the summary. Otherwise the mask, or null, is.
   */
  public static void updatePasscodeSummary(final PasscodePreference passcodePreference, final boolean isLockEnabled) {
    String summary = null;

    // Both sources must be non-empty. For example, text "1234" with an empty stored PASSCODE
    // counts as empty, so with the lock enabled the summary becomes the "not set" string.
    final boolean isPasscodeEmpty = TextUtils.isEmpty(passcodePreference.getText())
        || TextUtils.isEmpty(PreferenceStore.getString(PreferenceKey.PASSCODE));

    if (!isPasscodeEmpty) {
      summary = "****";
    }

    if (isLockEnabled && summary == null) {
      passcodePreference.setSummary(R.string.preference_summary_passcode_not_set);
    } else {
      // Reached with the lock off and no passcode, where setSummary(null) clears the summary, or
      // whenever the mask applies.
      passcodePreference.setSummary(summary);
    }
  }

  @Override
  public final void onCreatePreferences(final String rootKey) {
    // Inflation must come first, because refreshPreferenceState looks entries up by key and
    // returns without changes if any of the four is missing.
    this.setPreferencesFromResource(R.xml.preference_security, rootKey);

    this.passcodeHelper = AdFeature.INSTANCE.createBillingHelper(this, new NoOpConsumer(16));

    this.refreshPreferenceState();
  }

  @Override
  public final boolean handlePreference(final Preference preference, final PreferenceKey preferenceKey) {
    if (preferenceKey == PreferenceKey.PASSCODE) {
      // The cast assumes the entry registered under PASSCODE is a PasscodePreference; true claims
      // the key, false leaves other keys unhandled.
      final PasscodePreference passcodePreference = (PasscodePreference) preference;
      // The lock state comes from the store here, whereas refreshPreferenceState passes the
      // checkbox's current checked state.
      updatePasscodeSummary(passcodePreference,
          PreferenceStore.getBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED));
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final String[] getPreferenceKeys() {
    return SECURITY_KEYS;
  }

  public final void refreshPreferenceState() {
    final CheckBoxPreference isPasscodeEnabledPreference = (CheckBoxPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_passcode_lock_enabled));
    final PasscodePreference passcodePreference = (PasscodePreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_passcode));
    // Typed as Preference, but the cast to CheckBoxPreference still throws ClassCastException if
    // another preference type is stored under this key.
    final Preference biometricAuthenticationPreference = (CheckBoxPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_biometric_authentication_enabled));
    final ListPreference waitPeriodPreference = (ListPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_passcode_lock_wait_period_seconds));

    // Any absent entry makes the whole refresh a no-op, including the biometric visibility below.
    if (isPasscodeEnabledPreference == null || passcodePreference == null
        || biometricAuthenticationPreference == null || waitPeriodPreference == null) {
      return;
    }

    // requireContext throws IllegalStateException if the fragment is not attached at refresh time.
    final Context context = this.requireContext();
    // The biometric entry is shown only when the device can authenticate (BIOMETRIC_SUCCESS is 0).
    final int savedWidgetsCount = BiometricManager.from(context).canAuthenticate();
    biometricAuthenticationPreference.setVisible(savedWidgetsCount == 0);

    // While the pro feature is locked, every entry shows the limitation and gets the locked handlers
    if (AdFeature.INSTANCE.isProFeatureLocked()) {
      // All four stay enabled even while locked, so taps still reach the locked handlers installed
      // below instead of being greyed out.
      isPasscodeEnabledPreference.setEnabled(true);
      passcodePreference.setEnabled(true);
      biometricAuthenticationPreference.setEnabled(true);
      waitPeriodPreference.setEnabled(true);
      isPasscodeEnabledPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      passcodePreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      biometricAuthenticationPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      waitPeriodPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      isPasscodeEnabledPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      passcodePreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      biometricAuthenticationPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      waitPeriodPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      // These flags on the custom preference classes are cleared here and set back to true in the
      // unlocked branch.
      passcodePreference.passcodeEnabled = false;
      waitPeriodPreference.dialogEnabled = false;
      isPasscodeEnabledPreference.setOnPreferenceChangeListener(new LockedChangeListener(this, 10));
      passcodePreference.setOnPreferenceClickListener(new LockedChangeListener(this, 10));
      biometricAuthenticationPreference.setOnPreferenceChangeListener(new TaggedDelegate(this, 5));
      final LockedChangeListener waitPeriodListener = new LockedChangeListener(this, 10);
      // The wait-period handler is held through a weak-reference field, so any previous reference
      // is cleared before a new one replaces it.
      final Reference<?> reference = waitPeriodPreference.clickListenerReference;
      if (reference != null) {
        reference.clear();
      }
      waitPeriodPreference.clickListenerReference = new WeakReference<>(waitPeriodListener);
    } else {
      isPasscodeEnabledPreference.setEnabled(true);
      // The dependent entries follow the checkbox's checked state as it stands at refresh time.
      passcodePreference.setEnabled(isPasscodeEnabledPreference.isChecked());
      biometricAuthenticationPreference.setEnabled(isPasscodeEnabledPreference.isChecked());
      waitPeriodPreference.setEnabled(isPasscodeEnabledPreference.isChecked());
      // An empty string replaces the limitation text left by an earlier locked refresh.
      isPasscodeEnabledPreference.setSummary("");
      updatePasscodeSummary(passcodePreference, isPasscodeEnabledPreference.isChecked());
      biometricAuthenticationPreference.setSummary("");
      final String waitPeriodValue = PreferenceStore.getString(PreferenceKey.PASSCODE_LOCK_WAIT_PERIOD_SECONDS);
      // The stored wait period must map through findIndexOfValue to an index inside the entries. An out-of-range index
      // throws ArrayIndexOutOfBoundsException.
      waitPeriodPreference.setSummary(waitPeriodPreference.getEntries()[waitPeriodPreference.findIndexOfValue(waitPeriodValue)]);
      passcodePreference.passcodeEnabled = true;
      waitPeriodPreference.dialogEnabled = true;
      isPasscodeEnabledPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      passcodePreference.setIcon(R.drawable.ic_vector_password_field_daynight_36dp);
      biometricAuthenticationPreference.setIcon(R.drawable.ic_vector_fingerprint_daynight_36dp);
      waitPeriodPreference.setIcon(R.drawable.ic_vector_timer_lock_outline_daynight_36dp);
      // The listener is given the three dependent entries before it is attached to the lock
      // checkbox.
      final PasscodeSummaryListener listener = new PasscodeSummaryListener();
      listener.passcodePreference = passcodePreference;
      listener.biometricPreference = biometricAuthenticationPreference;
      listener.waitPeriodPreference = waitPeriodPreference;
      isPasscodeEnabledPreference.setOnPreferenceChangeListener(listener);
      // Passing null removes handlers set by an earlier locked refresh, since the pro state can
      // change between resumes.
      passcodePreference.setOnPreferenceClickListener(null);
      biometricAuthenticationPreference.setOnPreferenceChangeListener(null);
      final Reference<?> reference = waitPeriodPreference.clickListenerReference;
      if (reference != null) {
        reference.clear();
      }
      waitPeriodPreference.clickListenerReference = null;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Re-running on resume shows a pro-state or stored-passcode change made while the screen was
    // in the background.
    this.refreshPreferenceState();
  }
}
