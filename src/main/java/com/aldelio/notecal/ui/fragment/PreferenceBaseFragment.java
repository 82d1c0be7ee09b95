/*
 * Shared base for the settings screens: a subclass supplies its XML loading, the keys it refreshes
 * and any custom summary logic, and this class does the rest. While resumed it listens to two
 * shared preference stores and redraws the entry whose key changed; on resume it also redraws
 * every key the subclass lists, since changes made while paused were not heard. Custom preference
 * types open their own dialog fragments, the list's padding follows window insets, and the native
 * ad entry's loaded ad is released on destroy. Refresh errors are recorded as non-fatal warnings
 * instead of being thrown.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.firebase.WarningException;
import com.aldelio.notecal.ui.preference.ConfirmableListPreference;
import com.aldelio.notecal.ui.preference.DateFormatListPreference;
import com.aldelio.notecal.ui.preference.FontListPreference;
import com.aldelio.notecal.ui.preference.FontSizePreference;
import com.aldelio.notecal.ui.preference.ImagePreference;
import com.aldelio.notecal.ui.preference.ImagePreferenceDialogFragmentCompat;
import com.aldelio.notecal.ui.preference.NativeAdPreference;
import com.aldelio.notecal.ui.preference.PasscodePreference;
import com.aldelio.notecal.ui.preference.SoundPreference;
import com.aldelio.notecal.ui.preference.ValidatableEditTextPreference;
import com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference;
import com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference;

import unnamed.ColorPreferenceDialog;
import unnamed.ConfirmableListPreferenceDialog;
import unnamed.DateFormatPreferenceDialog;
import unnamed.CompatUtils;
import unnamed.FontListPreferenceDialog;
import unnamed.FontSizePreferenceDialog;
import unnamed.FragmentDialogs;
import unnamed.NativeAdLoader;
import unnamed.NumberPreferenceDialog;
import unnamed.PaddingInsets;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ResourceStrings;
import unnamed.SoundPreferenceDialog;
import unnamed.ValidatableEditTextPreferenceDialog;

public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Keys redrawn on each onResume; a screen may return an empty array.
     */
    public abstract String[] getPreferenceKeys();

    /** Each screen loads its XML and wires its entries here. */
    public abstract void onCreatePreferences(String rootKey);

    /**
     * Final, so every subclass goes through the one-argument version; the saved state bundle is
     * not passed on.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences(rootKey);
    }

    /**
     * Called first by refreshPreferenceView for each entry found; true means the subclass has set
     * the entry and the generic branches are skipped, false lets them run.
     */
    public abstract boolean handlePreference(Preference preference,
            PreferenceKey preferenceKey);

    @Override
    public final RecyclerView onCreateRecyclerView(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final Bundle savedInstanceState) {
        final RecyclerView recyclerView =
                super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        // Clipping to padding is turned off so rows scroll through the padded area instead of
        // being cut at its edge.
        recyclerView.setClipToPadding(false);
        // The padding from the layout is read once here and handed to the insets listener, which
        // keeps these values.
        final int left = recyclerView.getPaddingLeft();
        final int top = recyclerView.getPaddingTop();
        final int right = recyclerView.getPaddingRight();
        final int bottom = recyclerView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(
                recyclerView, new PaddingInsets(left, top, right, bottom));
        return recyclerView;
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // Each custom type opens its own dialog fragment, given the preference key under "key" and
        // this fragment as target with its own request code, and tagged with the preference class
        // name. The checks run in order and the first match returns, so a subclass must be tested
        // before any class it extends.
        if (preference instanceof ColorPreference) {
            String key = preference.getKey();
            ColorPreferenceDialog dialog = new ColorPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 0);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.thirdparty.colorpicker.ColorPreference");
            return;
        }
        if (preference instanceof NumberPreference) {
            String key = preference.getKey();
            NumberPreferenceDialog dialog = new NumberPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 1);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.thirdparty.numberpicker.NumberPreference");
            return;
        }
        if (preference instanceof ConfirmableListPreference) {
            String key = preference.getKey();
            ConfirmableListPreferenceDialog dialog = new ConfirmableListPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 3);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.ConfirmableListPreference");
            return;
        }
        if (preference instanceof ValidatableEditTextPreference) {
            String key = preference.getKey();
            ValidatableEditTextPreferenceDialog dialog = new ValidatableEditTextPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 4);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.ValidatableEditTextPreference");
            return;
        }
        if (preference instanceof DateFormatListPreference) {
            String key = preference.getKey();
            DateFormatPreferenceDialog dialog = new DateFormatPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 6);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.DateFormatListPreference");
            return;
        }
        if (preference instanceof FontListPreference) {
            String key = preference.getKey();
            FontListPreferenceDialog dialog = new FontListPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 7);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.FontListPreference");
            return;
        }
        if (preference instanceof FontSizePreference) {
            String key = preference.getKey();
            FontSizePreferenceDialog dialog = new FontSizePreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 8);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.FontSizePreference");
            return;
        }
        if (preference instanceof SoundPreference) {
            String key = preference.getKey();
            SoundPreferenceDialog dialog = new SoundPreferenceDialog();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 9);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.SoundPreference");
            return;
        }
        if (preference instanceof ImagePreference) {
            String key = preference.getKey();
            ImagePreferenceDialogFragmentCompat dialog = new ImagePreferenceDialogFragmentCompat();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 10);
            FragmentDialogs.showDialog(
                    getParentFragmentManager(), dialog, "com.aldelio.notecal.ui.preference.ImagePreference");
            return;
        }
        // Types not matched above go to the library, which has dialogs for its own edit text and
        // list types and throws IllegalArgumentException for any other type.
        super.onDisplayPreferenceDialog(preference);
    }

    /**
     * Disables each listed entry when the app is the pro version and enables it otherwise; the ids
     * are string resources holding keys, and keys not on this screen are skipped. For example,
     * with isProVersion true every found entry gets setEnabled(false).
     */
    public final void setPreferencesEnabledUnlessPro(final int... stringIds) {
        final boolean isProVersion = CalcNoteApplication.getInstance().isProVersion();
        for (final int id : stringIds) {
            final String key = ResourceStrings.getString(id);
            final Preference preference = findPreference(key);
            if (preference == null) continue;
            preference.setEnabled(!isProVersion);
        }
    }
    
    /**
     * Redraws one entry from stored values: the subclass gets the first chance through
     * handlePreference, then the entry's type picks a branch. Any exception, such as an unknown
     * enum name or a value missing from a list, is caught below and that entry is not updated
     * further.
     */
    public final void refreshPreferenceView(final String key) {
        try {
            final PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
            final Preference pref = findPreference(key);

            if (pref != null && !handlePreference(pref, preferenceKey)) {
                // The summary is a mask when a passcode is stored and is cleared otherwise; an
                // entry whose own key is empty counts as having none.
                if (pref instanceof PasscodePreference) {
                    boolean hasPasscode;
                    if (TextUtils.isEmpty(
                            ((PasscodePreference) pref).getKey())) {
                        hasPasscode = false;
                    } else {
                        hasPasscode =
                                !TextUtils.isEmpty(PreferenceStore.getString(PreferenceKey.PASSCODE));
                    }
                    pref.setSummary(hasPasscode ? "****" : null);
                    return;
                } 
                // Enum values are matched by their name, other values by their stored string. A
                // value absent from the entry values gives index -1, so the array access throws
                // and the catch below records it.
                if (pref instanceof ListPreference) {
                    Object value = PreferenceStore.getValue(preferenceKey);
                    String entryValue = value instanceof Enum ? ((Enum<?>) value).name() : PreferenceStore.getString(preferenceKey);
                    ListPreference listPreference = (ListPreference) pref;
                    pref.setSummary(
                            listPreference.getEntries()[listPreference.findIndexOfValue(entryValue)]);
                    return;
                }
                // Checkboxes show their state through setChecked rather than through a summary.
                if (pref instanceof CheckBoxPreference) {
                    CheckBoxPreference checkBoxPreference =
                            (CheckBoxPreference) pref;
                    boolean currentValue = PreferenceStore.getBoolean(preferenceKey);
                    checkBoxPreference.setChecked(currentValue);
                    return;
                }
                if (pref instanceof NumberPreference) {
                    int currentValue = PreferenceStore.getInt(preferenceKey);
                    pref.setSummary(String.valueOf(currentValue));
                    return;
                }
                if (pref instanceof EditTextPreference) {
                    String currentValue = PreferenceStore.getString(preferenceKey);
                    pref.setSummary(currentValue);
                    return;
                }

                // Toggle a trailing space so that the preference is redrawn.
                CharSequence current = pref.getSummary();
                // A null summary becomes a single space; "Rate" becomes "Rate " and "Rate " goes
                // back to "Rate", so each call changes the text. Trim also strips any leading
                // spaces.
                String summary = " ";

                if (current != null) {
                    if (current.toString().endsWith(" ")) {
                        summary = pref.getSummary().toString().trim();
                    } else {
                        summary = pref.getSummary() + " ";
                    }
                }
                // setSummary redraws only when the value actually changes.
                pref.setSummary(summary);
            }
        }
        catch (Exception ex) {
            // The key and cause are wrapped in a warning and recorded, so an exception in a
            // refresh does not propagate out of this method.
            CompatUtils.recordNonFatal(new WarningException("error PreferenceFragment#refreshPreferenceView", ex));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the native ad after the base teardown: the loaded ad is destroyed and dropped,
        // and the loader's callbacks are cleared so none remain.
        final NativeAdPreference nativeAdPreference = (NativeAdPreference) findPreference(ResourceStrings.getString(R.string.preference_key_native_ad));
        if (nativeAdPreference != null &&
                nativeAdPreference.nativeAdLoader != null) {
            NativeAdLoader loader = nativeAdPreference.nativeAdLoader;
            if (loader.ad != null) {
                loader.ad.destroy();
                loader.ad = null;
            }
            loader.callbacks.clear();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both stores are unregistered here and registered again in onResume, so changes are heard
        // only while the screen is resumed; the two pairs of calls must stay matched.
        PreferenceStore.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        PreferenceStore.getExcludedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore.getPreferences().registerOnSharedPreferenceChangeListener(this);
        PreferenceStore.getExcludedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Changes made while paused were not heard, so every listed key is redrawn here after the
        // listeners are back.
        for (String key : getPreferenceKeys()) {
            refreshPreferenceView(key);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, final String key) {
        // Keys with the IABTCF_ prefix belong to the consent framework and are expected here.
        if (PreferenceKey.fromKey(key) == null &&
                (TextUtils.isEmpty(key) || !key.startsWith("IABTCF_"))) {
            // A key unknown to PreferenceKey and without that prefix, including an empty key, is
            // recorded and ignored.
            CompatUtils.recordNonFatal(
                    new WarningException("Unexpected shared preferences key=" + key));
            return;
        }
        // Known keys and consent keys both reach the refresh, which does nothing when no entry on
        // this screen has that key.
        refreshPreferenceView(key);
    }
}
