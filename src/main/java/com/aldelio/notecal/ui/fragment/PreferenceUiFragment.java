/*
 * Sets up the UI settings screen once, in onCreatePreferences: it inflates the XML, passes three
 * keys to the base class's setPreferencesEnabledUnlessPro, shows the native-ad entry only when an
 * ad is available and consent has been given, and attaches listeners to the action-bar toggle and
 * the two customize entries. Unlike the security and widget screens, nothing is refreshed on
 * resume. handlePreference claims no key.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.SharedPreferences;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.AdFeature;
import unnamed.ConsentAdManager;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import unnamed.TaggedHolder;
import unnamed.UiPreferenceListener;

public class PreferenceUiFragment extends PreferenceBaseFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Five keys returned by getPreferenceKeys; the native-ad and customize entries are not among
   * them.
   */
  public static final String[] UI_KEYS = {
      ResourceStrings.getString(R.string.preference_key_no_screen_timeout),
      ResourceStrings.getString(R.string.preference_key_show_action_bar),
      ResourceStrings.getString(R.string.preference_key_ellipt_filename),
      ResourceStrings.getString(R.string.preference_key_language),
      ResourceStrings.getString(R.string.preference_key_file_sort_condition),
  };

  @Override
  public final void onCreatePreferences(final String rootKey) {
    this.setPreferencesFromResource(R.xml.preference_ui, rootKey);
    this.setPreferencesEnabledUnlessPro(
        R.string.preference_key_no_screen_timeout,
        R.string.preference_key_show_action_bar,
        R.string.preference_key_ellipt_filename
    );

    // Each entry is looked up by key and skipped when absent, so the XML may leave out any of them
    // without causing a crash.
    if (this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
      if (AdFeature.INSTANCE.isAdAvailable() && ConsentAdManager.getInstance().hasConsent()) {
        this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
      } else {
        this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
      }
    }

    if (this.findPreference(ResourceStrings.getString(R.string.preference_key_show_action_bar)) != null) {
      ((CheckBoxPreference)this.findPreference(ResourceStrings.getString(R.string.preference_key_show_action_bar))).setOnPreferenceChangeListener(new TaggedHolder(this, 12));
    }
    if (this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_toolbar)) != null) {
      this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_toolbar)).setOnPreferenceClickListener(new UiPreferenceListener(this, 0));
    }

    if (this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_side_menu)) != null) {
      this.findPreference(ResourceStrings.getString(R.string.preference_key_customize_side_menu)).setOnPreferenceClickListener(new UiPreferenceListener(this, 1));
    }
  }

  @Override
  public final boolean handlePreference(final Preference preference, final PreferenceKey preferenceKey) {
    // Returning false for every key means no key is handled specially on this screen.
    return false;
  }

  @Override
  public final String[] getPreferenceKeys() {
    return UI_KEYS;
  }
}
