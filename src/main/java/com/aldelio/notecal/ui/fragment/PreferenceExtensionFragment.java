/*
 * Loads the custom extension settings screen and makes each user-defined entry a navigation
 * button. Constants, functions, actions, lists and templates each get a
 * PreferenceNavigationListener that carries this fragment and an index from 0 to 4. The
 * user-defined action entry is first passed to setPreferencesEnabledUnlessPro, and the native ad
 * entry is shown only when ads are enabled and consent is held. extensionKeys is empty, so no keys
 * are exposed.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;
import unnamed.PreferenceKey;
import unnamed.PreferenceNavigationListener;
import unnamed.ResourceStrings;

public class PreferenceExtensionFragment extends PreferenceBaseFragment {

	/**
	 * Empty, so getPreferenceKeys gives the base class no keys for this screen.
	 */
	public static final String[] extensionKeys = new String[] {};

	@Override
	public final String[] getPreferenceKeys() {
		return extensionKeys;
	}

	@Override
	public final boolean handlePreference(Preference preference, PreferenceKey preferenceKey) {
		return false;
	}

	@Override
	public final void onCreatePreferences(String rootKey) {
		this.setPreferencesFromResource(R.xml.preference_extension, rootKey);

		// Runs only after the XML has been loaded, so the action entry it names exists in the
		// tree.
		this.setPreferencesEnabledUnlessPro(
				R.string.preference_key_user_defined_action
		);

		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
		    if (AdFeature.INSTANCE.isAdEnabled() && ConsentAdManager.getInstance().hasConsent()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
            }
        }
        // The index passed to PreferenceNavigationListener tells the five entries apart: 0 for
        // constant, 1 for function, 2 for action, 3 for list and 4 for template. Each entry is
        // wired only if the loaded XML contains it.
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_constant)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_constant)).setOnPreferenceClickListener(new PreferenceNavigationListener(this, 0));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_function)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_function)).setOnPreferenceClickListener(new PreferenceNavigationListener(this, 1));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_action)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_action)).setOnPreferenceClickListener(new PreferenceNavigationListener(this, 2));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_list)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_list)).setOnPreferenceClickListener(new PreferenceNavigationListener(this, 3));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_template)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_user_defined_template)).setOnPreferenceClickListener(new PreferenceNavigationListener(this, 4));
        }
	}
}
