/*
 * Loads the import and export settings screen and shows the native ad entry only when ads are
 * enabled and consent is held. The import entry gets ImportExportClickListener with index 0, and
 * the export entry gets it with index 1. Two activity result launchers are registered as field
 * initializers, each bound to this fragment. One sends its result to TaggedDelegate and the other
 * to TaggedHolder.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;
import unnamed.ImportExportClickListener;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import unnamed.TaggedDelegate;
import unnamed.TaggedHolder;

public class PreferenceImportFragment extends PreferenceBaseFragment {

	/**
	 * registerForActivityResult must be called before the fragment reaches the created state. That
	 * is why both launchers are field initializers rather than set up in a lifecycle callback.
	 */
	public final ActivityResultLauncher<Intent> importLauncher = this.registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new TaggedDelegate(this, 4)
	);
	public final ActivityResultLauncher<Intent> exportLauncher = this.registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			new TaggedHolder(this, 11)
	);

	public static final String[] preferenceKeys = new String[] {};
	public String pendingFilePath;

	@Override
	public final String[] getPreferenceKeys() {
		return preferenceKeys;
	}

	@Override
	public final boolean handlePreference(Preference preference, PreferenceKey preferenceKey) {
		return false;
	}

	@Override
	public final void onCreatePreferences(String rootKey) {
		this.setPreferencesFromResource(R.xml.preference_import, rootKey);

		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
			if (AdFeature.INSTANCE.isAdEnabled() && ConsentAdManager.getInstance().hasConsent()) {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
			} else {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
			}
		}

		// Each entry is wired only if the loaded XML contains it, and the index passed with the
		// fragment tells import (0) from export (1).
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_import_settings)) != null) {
		    this.findPreference(ResourceStrings.getString(R.string.preference_key_import_settings)).setOnPreferenceClickListener(new ImportExportClickListener(this, 0));
		}
		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_export_settings)) != null) {
		    this.findPreference(ResourceStrings.getString(R.string.preference_key_export_settings)).setOnPreferenceClickListener(new ImportExportClickListener(this, 1));
		}
	}
}
