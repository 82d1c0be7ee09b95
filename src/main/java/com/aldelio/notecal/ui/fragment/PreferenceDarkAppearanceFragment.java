/*
 * Builds the dark-theme appearance settings screen from its XML resource, then sets which entries
 * are visible, enabled and clickable from feature flags and stored preferences.
 * onCreatePreferences loads the tree and wires the copy-from-light, restore-defaults and
 * apply-theme buttons. It gates each entry of themeColorKeys on the same DarkThemeSupport and
 * KeyManagerBase check that gates the apply button. The background alpha entry is enabled only
 * while a dark background image path is stored; this is checked on creation and again in
 * onSharedPreferenceChanged whenever that key changes, so the two checks must stay in step.
 * getPreferenceKeys hands themeKeys to the base class, and handlePreference claims no key.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.DarkThemeSupport;
import unnamed.DarkAppearanceClickListener;
import unnamed.KeyManagerBase;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;

public class PreferenceDarkAppearanceFragment extends PreferenceBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Eleven of the dark color keys, fewer than themeColorKeys holds, returned by
     * getPreferenceKeys. The array is built in the static initializer, so every ResourceStrings
     * lookup here runs when the class is first used.
     */
    public static final String[] themeKeys = new String[] {
            ResourceStrings.getString(R.string.preference_key_dark_actionbar_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_actionbar_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_header_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_header_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_button_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_operator_button_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_button_border_color),
            ResourceStrings.getString(R.string.preference_key_dark_swipe_effect_color),
            ResourceStrings.getString(R.string.preference_key_dark_frame_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_keyboard_menu_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_ruled_line_color)
    };

    /**
     * These are the color entries whose state follows the DarkThemeSupport/KeyManagerBase check in
     * createPreferences. A key with no matching entry in the loaded XML is skipped there. The
     * group order has no effect on behavior.
     */
    public static final String[] themeColorKeys = new String[] {
            // System
            ResourceStrings.getString(R.string.preference_key_dark_actionbar_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_actionbar_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_header_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_header_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_side_menu_text_color),
            // Editor
            ResourceStrings.getString(R.string.preference_key_dark_editor_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_negative_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_line_no_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_line_no_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_ruled_line_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_caret_row_highlighting_color),
            ResourceStrings.getString(R.string.preference_key_dark_editor_syntax_color_operator),
            ResourceStrings.getString(R.string.preference_key_dark_editor_syntax_color_variable),
            ResourceStrings.getString(R.string.preference_key_dark_editor_syntax_color_function),
            ResourceStrings.getString(R.string.preference_key_dark_editor_syntax_color_letter),
            ResourceStrings.getString(R.string.preference_key_dark_editor_syntax_color_comment),
            // Keypad
            ResourceStrings.getString(R.string.preference_key_dark_frame_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_keyboard_menu_color),
            ResourceStrings.getString(R.string.preference_key_dark_button_border_color),
            ResourceStrings.getString(R.string.preference_key_dark_operator_button_background_color),
            ResourceStrings.getString(R.string.preference_key_dark_button_border_color),
            ResourceStrings.getString(R.string.preference_key_dark_button_text_color),
            ResourceStrings.getString(R.string.preference_key_dark_swipe_effect_color)
    };

    @Override
    public final String[] getPreferenceKeys() {
        return themeKeys;
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        // The resource must be loaded before any findPreference call below. Until then every
        // lookup gives null, and each block guarded by a null check is skipped.
        this.setPreferencesFromResource(R.xml.preference_dark_appearance, rootKey);

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_appearance_copy_from_light)) != null) {
            // When the feature is locked, the copy entry is hidden and gets no click listener.
            // Otherwise it is shown explicitly, so the XML visibility default does not decide.
            if (AdFeature.INSTANCE.isFeatureLocked()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_appearance_copy_from_light)).setVisible(false);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_appearance_copy_from_light)).setVisible(true);
                // The three buttons share DarkAppearanceClickListener and are told apart by the
                // integer passed with this fragment: 0 here, 1 for restore defaults and 2 for
                // apply theme.
                this.findPreference(ResourceStrings.getString(R.string.preference_key_appearance_copy_from_light)).setOnPreferenceClickListener(new DarkAppearanceClickListener(this, 0));
            }
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_appearance_restore_defaults)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_appearance_restore_defaults)).setOnPreferenceClickListener(new DarkAppearanceClickListener(this, 1));
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_apply_theme)) != null) {
            // The apply button is disabled, and left without a listener, only when both checks
            // hold. The same condition gates each color entry in the loop below, so a change to
            // one should be made to the other.
            if (DarkThemeSupport.isSupportedDevice() && KeyManagerBase.isRestricted()) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_apply_theme)).setEnabled(false);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_apply_theme)).setEnabled(true);
                this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_apply_theme)).setOnPreferenceClickListener(new DarkAppearanceClickListener(this, 2));
            }
        }

        // Keys with no entry in the loaded XML give null and are skipped. The combined check is
        // evaluated again for each key.
        for (String key : themeColorKeys) {
            Preference preference = this.findPreference(key);
            if (preference != null) {
                if (DarkThemeSupport.isSupportedDevice() && KeyManagerBase.isRestricted()) {
                    preference.setEnabled(false);
                } else {
                    preference.setEnabled(true);
                }
            }
        }
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_background_alpha_channel)) != null) {
            // TextUtils.isEmpty treats a null and an empty stored path alike, and both disable the
            // alpha entry. Any non-empty path enables it.
            if (TextUtils.isEmpty(PreferenceStore.INSTANCE.getString(PreferenceKey.DARK_BACKGROUND_IMAGE))) {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_background_alpha_channel)).setEnabled(false);
            } else {
                this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_background_alpha_channel)).setEnabled(true);
            }
        }
    }

    @Override
    public final boolean handlePreference(Preference preference, PreferenceKey preferenceKey) {
        // Always false, for every preference and key passed in.
        return false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The base implementation runs first. After that, only a change to DARK_BACKGROUND_IMAGE
        // is acted on here.
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Keys that PreferenceKey.fromKey does not map give null and are ignored.
        PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
        if(preferenceKey != null) {
            if(preferenceKey == PreferenceKey.DARK_BACKGROUND_IMAGE) {
                // Reads the value from PreferenceStore rather than from the SharedPreferences
                // passed in. It uses the same empty test as onCreatePreferences, so the alpha
                // entry ends up as a freshly built screen would show it.
                if (TextUtils.isEmpty(PreferenceStore.INSTANCE.getString(PreferenceKey.DARK_BACKGROUND_IMAGE))) {
                    this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_background_alpha_channel)).setEnabled(false);
                } else {
                    this.findPreference(ResourceStrings.getString(R.string.preference_key_dark_background_alpha_channel)).setEnabled(true);
                }
            }
        }
    }
}
