/*
 * Loads the editor settings screen from its XML resource. The native ad entry is shown only when
 * ads are enabled and consent has been given, and the line spacing entry is shown only on Android
 * P (API 28) and later. getPreferenceKeys exposes editorKeys to the base class, and
 * handlePreference claims no key.
 */
package com.aldelio.notecal.ui.fragment;

import android.os.Build;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;

public class PreferenceEditorFragment extends PreferenceBaseFragment {
	public static final String[] editorKeys = new String[] {
			ResourceStrings.getString(R.string.preference_key_editor_text_size),
			ResourceStrings.getString(R.string.preference_key_editor_font_type),
			ResourceStrings.getString(R.string.preference_key_editor_caret_row_highlighting),
			ResourceStrings.getString(R.string.preference_key_editor_show_ruled_line),
			ResourceStrings.getString(R.string.preference_key_editor_line_spacing),
	};

	@Override
	public final String[] getPreferenceKeys() {
		return editorKeys;
	}

	@Override
	public final boolean handlePreference(Preference preference, PreferenceKey preferenceKey) {
		return false;
	}

	@Override
	public final void onCreatePreferences(String rootKey) {
		this.setPreferencesFromResource(R.xml.preference_editor, rootKey);

		if(this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
			if (AdFeature.INSTANCE.isAdEnabled() && ConsentAdManager.getInstance().hasConsent()) {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
			} else {
				this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
			}
		}

		// Both branches set visibility, so the XML default never decides. Below API 28 the line
		// spacing entry is hidden.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			this.findPreference(ResourceStrings.getString(R.string.preference_key_editor_line_spacing)).setVisible(true);
		} else {
			this.findPreference(ResourceStrings.getString(R.string.preference_key_editor_line_spacing)).setVisible(false);
		}
	}

}
