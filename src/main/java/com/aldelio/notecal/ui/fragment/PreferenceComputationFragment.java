/*
 * Computation settings screen: it loads its XML, shows the native ad entry only with ads enabled
 * and consent, wires click listeners and the subtotal keyword validator, and shows only the
 * accuracy entry that matches the stored calculation mode. Through the base class it redraws the
 * fifteen keys in PREFERENCE_KEYS on resume and the changed key on each change, with
 * handlePreference giving date format, result alignment and tax rate their own summaries. Its
 * change handler also updates accuracy visibility when the mode changes and the date format
 * summary when the custom pattern changes.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.DateFormat;
import com.aldelio.notecal.ui.preference.DateFormatListPreference;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;

import java.lang.ref.WeakReference;

import unnamed.AdFeature;
import unnamed.CalculationMode;
import unnamed.ComputationClickListener;
import unnamed.ConsentAdManager;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;

public class PreferenceComputationFragment extends PreferenceBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Fifteen keys redrawn on every resume, resolved from string resources once when the class is
     * initialized, so the resources must be readable by then.
     */
    public static final String[] PREFERENCE_KEYS = new String[] {
            ResourceStrings.getString(R.string.preference_key_computation_format),
            ResourceStrings.getString(R.string.preference_key_computation_accuracy),
            ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal),
            ResourceStrings.getString(R.string.preference_key_computation_round_behavior),
            ResourceStrings.getString(R.string.preference_key_computation_result_alignment),
            ResourceStrings.getString(R.string.preference_key_tax_rate),
            ResourceStrings.getString(R.string.preference_key_tax_accuracy),
            ResourceStrings.getString(R.string.preference_key_tax_round_behavior),
            ResourceStrings.getString(R.string.preference_key_computation_angle_mode),
            ResourceStrings.getString(R.string.preference_key_computation_calculation_mode),
            ResourceStrings.getString(R.string.preference_key_computation_line_reference_symbol),
            ResourceStrings.getString(R.string.preference_key_computation_subtotal_keyword),
            ResourceStrings.getString(R.string.preference_key_computation_summarizer),
            ResourceStrings.getString(R.string.preference_key_computation_date_format),
            ResourceStrings.getString(R.string.preference_key_computation_date_format_custom)
    };

    @Override public final void onCreatePreferences(final String rootKey)
    {
        setPreferencesFromResource(R.xml.preference_computation, rootKey);

        if (findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
            if (AdFeature.INSTANCE.isEnabled() &&
                    ConsentAdManager.getInstance().hasConsent()) {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
            } else {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
            }
        }

        // The three click listeners share one class and this fragment, told apart by the numbers
        // 0, 1 and 2.
        if (findPreference(
                    ResourceStrings.getString(R.string.preference_key_customize_results_dialog)) !=
                null) {
            findPreference(
                    ResourceStrings.getString(R.string.preference_key_customize_results_dialog))
                    .setOnPreferenceClickListener(new ComputationClickListener(this, 0));
        }

        if (findPreference(
                    ResourceStrings.getString(R.string.preference_key_grammar_definition)) !=
                null) {
            findPreference(
                    ResourceStrings.getString(R.string.preference_key_grammar_definition))
                    .setOnPreferenceClickListener(new ComputationClickListener(this, 1));

        }

        // The mode is read once here: DOUBLE shows only the standard accuracy entry, BIG_DECIMAL
        // only the big decimal one, and any other mode hides both. The change handler below
        // repeats this rule when the mode changes.
        CalculationMode calculationMode =
                (CalculationMode) PreferenceStore.getValue(
                        PreferenceKey.COMPUTATION_CALCULATION_MODE);

        if (findPreference(
                ResourceStrings.getString(R.string.preference_key_computation_accuracy)) != null) {
            if (CalculationMode.DOUBLE == calculationMode) {
                findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy))
                        .setVisible(true);
            } else {
                findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy))
                        .setVisible(false);
            }
        }

        if (findPreference(
                ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal)) != null) {
            if (CalculationMode.BIG_DECIMAL == calculationMode) {
                findPreference(
                        ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal))
                        .setVisible(true);
            } else {
                findPreference(
                        ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal))
                        .setVisible(false);
            }
        }

        // The keyword entry is cast to ValidatableEditTextPreference and given this fragment
        // through a weak reference, which does not keep the fragment reachable on its own.
        if (findPreference(ResourceStrings.getString(R.string.preference_key_computation_subtotal_keyword)) != null) {
            ValidatableEditTextPreference testPreference = (ValidatableEditTextPreference) findPreference(ResourceStrings.getString(R.string.preference_key_computation_subtotal_keyword));
            testPreference.validatorRef = new WeakReference<>(this);
        }

        if (findPreference(ResourceStrings.getString(R.string.preference_key_checkbox_behavior)) != null) {
            findPreference(ResourceStrings.getString(R.string.preference_key_checkbox_behavior))
                    .setOnPreferenceClickListener(new ComputationClickListener(this, 2));
        }
    }

    @Override public final String[] getPreferenceKeys() {
        return PREFERENCE_KEYS;
    }

    /**
     * Returns true for the date format, result alignment and tax rate keys whatever the entry
     * type, so the base class's generic branches never run for them; every other key returns
     * false.
     */
    @Override public final boolean handlePreference(final Preference pref,
            final PreferenceKey preferenceKey)
    {
        if (preferenceKey == PreferenceKey.COMPUTATION_DATE_FORMAT) {
            // Only a DateFormatListPreference gets a summary; for another type nothing is set, yet
            // the key still counts as handled through the return at the end.
            if (pref instanceof DateFormatListPreference) {
                String currentValue = PreferenceStore.getString(preferenceKey);
                // valueOf throws for a stored name that is not a DateFormat constant, and the base
                // class catch records it. With CUSTOM the summary is the stored pattern text
                // rather than a list label.
                if (DateFormat.valueOf(currentValue) == DateFormat.CUSTOM) {
                    String summaryText = PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM);
                    pref.setSummary(summaryText);
                } else {
                    ListPreference listPreference = (ListPreference) pref;
                    pref.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(currentValue)]);
                }
                return true;
            }
        } else if (preferenceKey == PreferenceKey.COMPUTATION_RESULT_ALIGNMENT) {
            // The stored string picks the matching entry label; a value not in the list gives
            // index -1 and throws into the base class catch.
            if (pref instanceof ListPreference) {
                final String key = PreferenceStore.getString(preferenceKey);
                ListPreference listPreference = (ListPreference) pref;
                pref.setSummary(listPreference.getEntries()[listPreference.findIndexOfValue(key)]);
            }
        } else if (preferenceKey == PreferenceKey.TAX_RATE) {

            // The stored rate gets a percent sign, so "8" shows as "8%".
            final String summary = PreferenceStore.getString(preferenceKey);
            pref.setSummary(summary + "%");
            return true;
        } else {
            return false;
        }
        return true;
    }

    @Override public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String preferenceKey)
    {
        // The base handler runs first, recording unknown keys and redrawing the changed entry; the
        // cases below then change visibility or an entry other than the one whose key changed.
        super.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
        final PreferenceKey key = PreferenceKey.fromKey(preferenceKey);
        if (key != null) {
            switch (key) {
                // Keeps the two accuracy entries in step with the new mode by the same rule as in
                // onCreatePreferences.
                case COMPUTATION_CALCULATION_MODE: {
                    CalculationMode enumValue = (CalculationMode) PreferenceStore.getValue(PreferenceKey.COMPUTATION_CALCULATION_MODE);
                    if (findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy)) != null) {
                        if (enumValue == CalculationMode.DOUBLE) {
                            findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy)).setVisible(true);
                        } else {
                            findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy)).setVisible(false);
                        }
                    }
                    if (findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal)) != null) {
                        if (enumValue == CalculationMode.BIG_DECIMAL) {
                            findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal)).setVisible(true);
                        } else {
                            findPreference(ResourceStrings.getString(R.string.preference_key_computation_accuracy_big_decimal)).setVisible(false);
                        }
                    }
                }
                break;

                case COMPUTATION_DATE_FORMAT_CUSTOM: {
                    // While the custom format is selected, a change to the custom pattern is shown
                    // on the COMPUTATION_DATE_FORMAT preference, whose key differs from the key
                    // that changed.
                    if (DateFormat.CUSTOM.name().equals(PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT))) {
                        String summary = PreferenceStore.getString(PreferenceKey.COMPUTATION_DATE_FORMAT_CUSTOM);
                        findPreference(PreferenceKey.COMPUTATION_DATE_FORMAT.getKey()).setSummary(summary);
                    }
                }
                break;

                // Other known keys need nothing beyond the base refresh.
                default:
            }
        }
    }
}
