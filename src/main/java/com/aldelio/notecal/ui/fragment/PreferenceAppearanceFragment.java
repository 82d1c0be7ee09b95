/*
 * Shows the appearance settings screen and decides which entries are visible, enabled or
 * clickable, based on ad, premium, theme and background-image state. onCreatePreferences loads the
 * XML, then looks up each entry by key and skips any entry the XML lacks. The color entries in
 * colorKeys are disabled while the device supports dark theme and a custom theme is active.
 * onSharedPreferenceChanged reacts to two keys after the base class has handled the change.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.AppearancePreferenceClickListener;
import unnamed.DarkThemeSupport;
import unnamed.ConsentAdManager;
import unnamed.KeyManagerBase;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;

public class PreferenceAppearanceFragment extends PreferenceBaseFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Resolved once from string resources when the class is first loaded; getPreferenceKeys returns
   * this same array, so all callers share it.
   */
  public static final String[] appearanceKeys = new String[] {
      ResourceStrings.get(R.string.preference_key_dark_theme),
      ResourceStrings.get(R.string.preference_key_actionbar_text_color),
      ResourceStrings.get(R.string.preference_key_actionbar_background_color),
      ResourceStrings.get(R.string.preference_key_side_menu_header_background_color),
      ResourceStrings.get(R.string.preference_key_side_menu_header_text_color),
      ResourceStrings.get(R.string.preference_key_button_text_color),
      ResourceStrings.get(R.string.preference_key_operator_button_background_color),
      ResourceStrings.get(R.string.preference_key_button_border_color),
      ResourceStrings.get(R.string.preference_key_swipe_effect_color),
      ResourceStrings.get(R.string.preference_key_frame_background_color),
      ResourceStrings.get(R.string.preference_key_keyboard_menu_color),
      ResourceStrings.get(R.string.preference_key_keyboard_menu_size),
      ResourceStrings.get(R.string.preference_key_editor_ruled_line_color),
      ResourceStrings.get(R.string.preference_key_primary_button_background_color),
      ResourceStrings.get(R.string.preference_key_dark_appearance_settings)
  };

  /**
   * Every entry here is enabled or disabled together by the theme check in onCreatePreferences;
   * keys missing from the XML are skipped there.
   */
  public static final String[] colorKeys = new String[] {
      ResourceStrings.get(R.string.preference_key_actionbar_background_color),
      ResourceStrings.get(R.string.preference_key_actionbar_text_color),
      ResourceStrings.get(R.string.preference_key_side_menu_header_background_color),
      ResourceStrings.get(R.string.preference_key_side_menu_header_text_color),
      ResourceStrings.get(R.string.preference_key_side_menu_background_color),
      ResourceStrings.get(R.string.preference_key_side_menu_text_color),

      ResourceStrings.get(R.string.preference_key_editor_background_color),
      ResourceStrings.get(R.string.preference_key_editor_text_color),
      ResourceStrings.get(R.string.preference_key_editor_negative_text_color),
      ResourceStrings.get(R.string.preference_key_line_no_background_color),
      ResourceStrings.get(R.string.preference_key_line_no_text_color),
      ResourceStrings.get(R.string.preference_key_editor_ruled_line_color),
      ResourceStrings.get(R.string.preference_key_editor_caret_row_highlighting_color),
      ResourceStrings.get(R.string.preference_key_editor_syntax_color_operator),
      ResourceStrings.get(R.string.preference_key_editor_syntax_color_variable),
      ResourceStrings.get(R.string.preference_key_editor_syntax_color_function),
      ResourceStrings.get(R.string.preference_key_editor_syntax_color_letter),
      ResourceStrings.get(R.string.preference_key_editor_syntax_color_comment),

      ResourceStrings.get(R.string.preference_key_frame_background_color),
      ResourceStrings.get(R.string.preference_key_keyboard_menu_color),
      ResourceStrings.get(R.string.preference_key_primary_button_background_color),
      ResourceStrings.get(R.string.preference_key_operator_button_background_color),
      ResourceStrings.get(R.string.preference_key_button_border_color),
      ResourceStrings.get(R.string.preference_key_button_text_color),
      ResourceStrings.get(R.string.preference_key_swipe_effect_color),
  };

  @Override
  public final String[] getPreferenceKeys() {
    return appearanceKeys;
  }

  @Override
  public final void onCreatePreferences(String s) {
    setPreferencesFromResource(R.xml.preference_appearance, s);

    // Native Ad
    if (findPreference(ResourceStrings.get(R.string.preference_key_native_ad)) != null) {
      // Visible only when ads are enabled and consent has been given; if either is missing, the
      // entry is hidden.
      if (AdFeature.INSTANCE.isEnabled() && ConsentAdManager.getInstance().hasConsent()) {
        findPreference(ResourceStrings.get(R.string.preference_key_native_ad)).setVisible(true);

      } else {
        findPreference(ResourceStrings.get(R.string.preference_key_native_ad)).setVisible(false);
      }
    }

    // Appearance (Dark Theme)
    if (findPreference(ResourceStrings.get(R.string.preference_key_appearance_copy_from_dark)) != null) {
      // Premium users do not see the copy entry; all other users get it, with click action 0.
      if (AdFeature.INSTANCE.isPremium()) {
        findPreference(ResourceStrings.get(R.string.preference_key_appearance_copy_from_dark)).setVisible(false);
      } else {
        findPreference(ResourceStrings.get(R.string.preference_key_appearance_copy_from_dark)).setVisible(true);
        findPreference(ResourceStrings.get(R.string.preference_key_appearance_copy_from_dark)).setOnPreferenceClickListener(new AppearancePreferenceClickListener(this, 0));
      }
    }

    // When present, restore defaults always gets click action 1.
    if (findPreference(ResourceStrings.get(R.string.preference_key_appearance_restore_defaults)) != null) {
      findPreference(ResourceStrings.get(R.string.preference_key_appearance_restore_defaults)).setOnPreferenceClickListener(new AppearancePreferenceClickListener(this, 1));
    }

    if (findPreference(ResourceStrings.get(R.string.preference_key_apply_theme)) != null) {
      // This condition is the inverse of the colorKeys check below, so apply theme is enabled
      // exactly when the color entries are, and it gets click action 2 only then.
      if (!DarkThemeSupport.isSupportedDevice() || !KeyManagerBase.isCustomThemeActive()) {
        findPreference(ResourceStrings.get(R.string.preference_key_apply_theme)).setEnabled(true);
        findPreference(ResourceStrings.get(R.string.preference_key_apply_theme)).setOnPreferenceClickListener(new AppearancePreferenceClickListener(this, 2));
      } else {
        findPreference(ResourceStrings.get(R.string.preference_key_apply_theme)).setEnabled(false);
      }
    }

    for (String key : colorKeys) {
      Preference preference = findPreference(key);
      if (preference != null) {
        // For example, on a supported device with a custom theme active, every listed color entry
        // is disabled; if either condition is false, they are all enabled.
        if (DarkThemeSupport.isSupportedDevice() && KeyManagerBase.isCustomThemeActive()) {
          preference.setEnabled(false);
        } else {
          preference.setEnabled(true);
        }
      }
    }

    // Background Alpha Channel
    if (findPreference(ResourceStrings.get(R.string.preference_key_background_alpha_channel)) != null) {
      // TextUtils.isEmpty counts null as empty, so with no stored background image the alpha entry
      // is disabled.
      if (TextUtils.isEmpty(PreferenceStore.INSTANCE.getString(PreferenceKey.BACKGROUND_IMAGE))) {
        findPreference(ResourceStrings.get(R.string.preference_key_background_alpha_channel)).setEnabled(false);
      } else {
        findPreference(ResourceStrings.get(R.string.preference_key_background_alpha_channel)).setEnabled(true);
      }
    }

    // Dark Appearance Settings
    if (findPreference(ResourceStrings.get(R.string.preference_key_dark_appearance_settings)) != null) {
      // Premium users get the pro-limitation summary; for everyone else the summary is cleared to
      // an empty string.
      if (AdFeature.INSTANCE.isPremium()) {
        findPreference(ResourceStrings.get(R.string.preference_key_dark_appearance_settings)).setSummary(R.string.preference_summary_pro_feature_limitation);
      } else {
        findPreference(ResourceStrings.get(R.string.preference_key_dark_appearance_settings)).setSummary("");
      }
    }
  }

  @Override
  public final boolean handlePreference(Preference preference, PreferenceKey key) {
    // Returns false for every preference and takes no action for any key.
    return false;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The base class handles the change before the checks below run.
    super.onSharedPreferenceChanged(sharedPreferences, key);

    // Keys that PreferenceKey does not map give null and are ignored.
    PreferenceKey prefKey = PreferenceKey.fromKey(key);
    if (prefKey == null) {
      return;
    }
    // Cases match enum ordinals, so they depend on the declaration order of PreferenceKey: adding
    // or moving a constant ahead of them changes which keys match. Other ordinals do nothing.
    switch (prefKey.ordinal()) {
      case 12:
        KeyManagerBase.refreshTheme();
        break;
      case 33:
        // Repeats the background-image check from onCreatePreferences, so the alpha entry is
        // re-evaluated whenever this key changes.
        if (TextUtils.isEmpty(PreferenceStore.INSTANCE.getString(PreferenceKey.BACKGROUND_IMAGE))) {
          findPreference(ResourceStrings.get(R.string.preference_key_background_alpha_channel)).setEnabled(false);
        } else {
          findPreference(ResourceStrings.get(R.string.preference_key_background_alpha_channel)).setEnabled(true);
        }
        break;
    }
  }
}
