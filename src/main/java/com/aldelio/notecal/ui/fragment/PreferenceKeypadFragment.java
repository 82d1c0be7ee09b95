/*
 * Loads the keypad settings screen and keeps the manual keyboard height entry disabled while
 * automatic height is checked. onCreatePreferences sets that state from the checkbox once the XML
 * is loaded. handlePreference sets it again from PreferenceStore for KEYBOARD_HEIGHT_AUTO, and
 * gives KEYBOARD_HEIGHT_MANUAL a percentage summary. Other steps set native ad visibility, hide
 * the keyboard settings entry when the application asks, and attach a listener to keypad
 * customization.
 */
package com.aldelio.notecal.ui.fragment;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;
import unnamed.KeypadPreferenceClickListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;

public class PreferenceKeypadFragment extends PreferenceBaseFragment {
	public static final String[] keypadKeys = new String[] {
			ResourceStrings.getString(R.string.preference_key_keyboard_input_method),
			ResourceStrings.getString(R.string.preference_key_keyboard_height_manual),
			ResourceStrings.getString(R.string.preference_key_vibrate_on_touch),
			ResourceStrings.getString(R.string.preference_key_button_font_size),
			ResourceStrings.getString(R.string.preference_key_button_font_type),
			ResourceStrings.getString(R.string.preference_key_keypad_sound)
	};

	@Override
	public final String[] getPreferenceKeys() {
		return keypadKeys;
	}

	@Override
	public final boolean handlePreference(Preference pref, PreferenceKey pKey) {
		// Returns true for the two height keys, whether or not anything was changed, and false for
		// every other key.
		if(pKey == PreferenceKey.KEYBOARD_HEIGHT_AUTO) {
			if(pref instanceof CheckBoxPreference) {
				CheckBoxPreference chkbxPref = (CheckBoxPreference) pref;
				// The checkbox is first synced from PreferenceStore, so the enabled state set
				// below follows the stored value rather than what the widget showed.
				chkbxPref.setChecked(PreferenceStore.INSTANCE.getBoolean(pKey));

				if(chkbxPref.isChecked()) {
					Preference manualPref = findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_manual));
					if(manualPref != null) {
						manualPref.setEnabled(false);
					}
				}
				else {
					Preference manualPref = findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_manual));
					if(manualPref != null) {
						manualPref.setEnabled(true);
					}
				}
			}

			return true;
		}
		else if(pKey == PreferenceKey.KEYBOARD_HEIGHT_MANUAL) {
			// The stored int is shown with a percent sign; for example, 40 gives "40%".
			pref.setSummary(PreferenceStore.INSTANCE.getInt(pKey) + "%");

			return true;
		}
		return false;
	}

	@Override
	public final void onCreatePreferences(String rootKey) {
		this.setPreferencesFromResource(R.xml.preference_keypad, rootKey);

		if (this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
            if (AdFeature.INSTANCE.isAdEnabled() && ConsentAdManager.getInstance().hasConsent()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
            }
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_settings)) != null) {
            // Hidden whenever CalcNoteApplication says so, and shown otherwise, so the XML default
            // never decides.
            if (CalcNoteApplication.getInstance().shouldHideKeyboardSettings()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_settings)).setVisible(false);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_settings)).setVisible(true);
            }
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_keypad)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_keypad)).setOnPreferenceClickListener(new KeypadPreferenceClickListener(this, 0));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_auto)) != null) {
            // The cast requires this entry to be a CheckBoxPreference in the XML. Its checked
            // state, as loaded, follows the same rule as handlePreference: checked disables manual
            // height.
            if (((CheckBoxPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_auto))).isChecked()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_manual)).setEnabled(false);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_keyboard_height_manual)).setEnabled(true);
            }
        }
    }
}
