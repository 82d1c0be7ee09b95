/*
 * Sets up the floating-widget settings screen: an on/off toggle, an alpha seek bar, an
 * activation-method list and an optional ad entry. onCreatePreferences and onResume both call
 * refreshPreferenceState, which installs either a locked configuration (limitation summaries, lock
 * icons, LockedChangeListener handlers) or an unlocked one in which the alpha and activation
 * entries follow the toggle. When the stored activation method changes to SHORTCUT while the
 * widget is enabled, onSharedPreferenceChanged requests a pinned launcher shortcut. onViewCreated
 * resets the stored flag if overlay permission is missing and registers the back-press callback.
 * floatingWidgetEnabled and that callback are kept in step by setFloatingWidgetEnabled and reset
 * in onDestroyView.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.TwoStatePreference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;
import com.aldelio.notecal.ui.activity.FloatingWidgetLauncherActivity;
import com.aldelio.notecal.ui.preference.ListPreference;

import unnamed.AdFeature;
import unnamed.BackPressCallback;
import unnamed.ConsentAdManager;
import unnamed.ErrorReporter3;
import unnamed.FloatingWidgetToggleListener;
import unnamed.LockedChangeListener;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.NoOpConsumer;
import unnamed.ResourceStrings;
import unnamed.TaggedDelegate;
import unnamed.TaskDispatchRunnable;
import unnamed.WidgetPreferenceListener;

public class PreferenceWidgetFragment extends PreferenceBaseFragment
{
  /**
   * The activation-method key alone; getPreferenceKeys returns it only while pro features are
   * unlocked.
   */
  public static final String[] WIDGET_KEYS = {
      ResourceStrings.getString(R.string.preference_key_floating_activation_method),
  };

  /**
   * Runs on the main thread; onDestroyView removes resetRunnable from it so no pending reset
   * outlives the view.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Starts disabled and is switched only through setFloatingWidgetEnabled; it is registered with
   * the view lifecycle in onViewCreated.
   */
  public final BackPressCallback backPressCallback = new BackPressCallback(false, 1);

  public final TaskDispatchRunnable resetRunnable = new TaskDispatchRunnable(this, 11);

  public TaggedDelegate featureHelper;

  public boolean floatingWidgetEnabled = false;
  /**
   * Registration happens in a field initialiser because registerForActivityResult must be called
   * before the fragment is created.
   */
  public final ActivityResultLauncher<Intent> shortcutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FloatingWidgetToggleListener(this));

  /**
   * The flag and the back callback change together, so back presses are intercepted exactly while
   * the flag is true.
   */
  public final void setFloatingWidgetEnabled(final boolean isEnabled) {
    this.floatingWidgetEnabled = isEnabled;
    this.backPressCallback.setEnabled(isEnabled);
  }

  @Override
  public final void onCreatePreferences(final String rootKey) {
    this.setPreferencesFromResource(R.xml.preference_widget, rootKey);

    this.featureHelper = AdFeature.INSTANCE.createBillingHelper(this, new NoOpConsumer(16));

    this.refreshPreferenceState();
  }

  @Override
  public final String[] getPreferenceKeys() {
    // Returns an empty array while locked, so no widget key is reported.
    return AdFeature.INSTANCE.isProFeatureLocked() ? new String[0] : WIDGET_KEYS;
  }

  @Override
  public final boolean handlePreference(final Preference preference, final PreferenceKey preferenceKey) {
    // Returns true for USE_FLOATING_WIDGET even when the entry is not a CheckBoxPreference and
    // nothing is updated.
    if (preferenceKey == PreferenceKey.USE_FLOATING_WIDGET) {
      if (preference instanceof CheckBoxPreference) {
        final TwoStatePreference checkboxPreference = (CheckBoxPreference)preference;
        final boolean isFloatingWidgetEnabled = PreferenceStore.getBoolean(preferenceKey);
        // After setChecked applies the stored value, the alpha and activation entries both get the same
        // boolean as isChecked(). Either one is skipped if absent.
        checkboxPreference.setChecked(isFloatingWidgetEnabled);
        if (checkboxPreference.isChecked()) {
          final Preference alphaPreference = findPreference(ResourceStrings.getString(R.string.preference_key_floating_widget_alpha_channel));
          if (alphaPreference != null) {
            alphaPreference.setEnabled(true);
          }
          final Preference activationPreference = findPreference(ResourceStrings.getString(R.string.preference_key_floating_activation_method));
          if (activationPreference != null) {
            activationPreference.setEnabled(true);
          }
        } else {
          final Preference alphaPreference = findPreference(ResourceStrings.getString(R.string.preference_key_floating_widget_alpha_channel));
          if (alphaPreference != null) {
            alphaPreference.setEnabled(false);
          }
          final Preference activationPreference = findPreference(ResourceStrings.getString(R.string.preference_key_floating_activation_method));
          if (activationPreference != null) {
            activationPreference.setEnabled(false);
          }
        }
      }
      return true;
    } else {
      return false;
    }
  }

  public final void refreshPreferenceState() {
    final Preference adPreference = this.findPreference(ResourceStrings.getString(R.string.preference_key_native_ad));
    // The ad entry is optional, but the other three casts assume the XML declares those exact
    // preference types.
    final CheckBoxPreference useFloatingWidgetPreference = (CheckBoxPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_use_floating_widget));
    final ListPreference activationMethodPreference = (ListPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_floating_activation_method));
    final SeekBarPreference seekAlphaPreference = (SeekBarPreference) this.findPreference(ResourceStrings.getString(R.string.preference_key_floating_widget_alpha_channel));

    // A missing toggle, list or seek bar ends the refresh before the ad visibility is updated.
    if (useFloatingWidgetPreference == null || activationMethodPreference == null || seekAlphaPreference == null) {
      return;
    }

    if (adPreference != null) {
      if (AdFeature.INSTANCE.isAdAvailable() && ConsentAdManager.getInstance().hasConsent()) {
        adPreference.setVisible(true);
      } else {
        adPreference.setVisible(false);
      }
    }

    // While locked, the three entries stay enabled and the list's dialog flag is cleared, so taps
    // reach the LockedChangeListener handlers.
    if (AdFeature.INSTANCE.isProFeatureLocked()) {
      useFloatingWidgetPreference.setEnabled(true);
      activationMethodPreference.setEnabled(true);
      activationMethodPreference.dialogEnabled = false;
      seekAlphaPreference.setEnabled(true);
      useFloatingWidgetPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      activationMethodPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      seekAlphaPreference.setSummary(R.string.preference_summary_pro_feature_limitation);
      useFloatingWidgetPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      activationMethodPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      seekAlphaPreference.setIcon(R.drawable.ic_vector_lock_outline_daynight_36dp);
      useFloatingWidgetPreference.setOnPreferenceChangeListener(new LockedChangeListener(this, 11));
      seekAlphaPreference.setOnPreferenceChangeListener(new LockedChangeListener(this, 11));
      activationMethodPreference.setOnPreferenceClickListener(new LockedChangeListener(this, 11));
    } else {
      useFloatingWidgetPreference.setEnabled(true);
      // The dependents follow the toggle's checked state at refresh time; for example, unchecked
      // disables both the alpha bar and the activation list.
      if (useFloatingWidgetPreference.isChecked()) {
        seekAlphaPreference.setEnabled(true);
        activationMethodPreference.setEnabled(true);
      } else {
        seekAlphaPreference.setEnabled(false);
        activationMethodPreference.setEnabled(false);
      }
      activationMethodPreference.dialogEnabled = true;
      useFloatingWidgetPreference.setSummary(R.string.preference_summary_use_floating_widget);
      seekAlphaPreference.setSummary("");
      activationMethodPreference.setSummary("");
      useFloatingWidgetPreference.setIcon(R.drawable.ic_vector_android_debug_bridge_daynight_36dp);
      activationMethodPreference.setIcon(R.drawable.ic_vector_rocket_daynight_36dp);
      seekAlphaPreference.setIcon(R.drawable.ic_vector_border_none_daynight_36dp);
      // Passing null removes the locked handlers left by an earlier locked refresh.
      seekAlphaPreference.setOnPreferenceChangeListener(null);
      activationMethodPreference.setOnPreferenceClickListener(null);
      // The same listener type also receives the shortcut launcher's activity results.
      useFloatingWidgetPreference.setOnPreferenceChangeListener(new FloatingWidgetToggleListener(this));
      // The change listener is installed only once and the locked branch never replaces it, so one
      // WidgetPreferenceListener persists across refreshes.
      if (activationMethodPreference.getOnPreferenceChangeListener() == null) {
        activationMethodPreference.setOnPreferenceChangeListener(new WidgetPreferenceListener(this, 1));
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    this.refreshPreferenceState();
  }

  @Override
  public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
    super.onSharedPreferenceChanged(sharedPreferences, key);
    // Keys that do not map to FLOATING_ACTIVATION_METHOD are ignored after the base-class
    // handling.
    final PreferenceKey preferenceKey = PreferenceKey.fromKey(key);
    if (preferenceKey == PreferenceKey.FLOATING_ACTIVATION_METHOD) {
      final boolean isFloatingWidgetEnabled = PreferenceStore.getBoolean(PreferenceKey.USE_FLOATING_WIDGET);
      // Both conditions must hold. For example, switching to SHORTCUT while the widget is disabled
      // requests nothing. The cast assumes the stored value for this key is a
      // FloatingWidgetActivationMethod.
      if (isFloatingWidgetEnabled && (FloatingWidgetActivationMethod) PreferenceStore.getValue(PreferenceKey.FLOATING_ACTIVATION_METHOD) == FloatingWidgetActivationMethod.SHORTCUT) {
        final Intent[] intents = new Intent[1];
        final Intent intent = new Intent();
        intents[0] = intent;
        // The explicit component plus a custom action make the shortcut open
        // FloatingWidgetLauncherActivity.
        intent.setClassName(this.getActivity(), FloatingWidgetLauncherActivity.class.getName());
        intent.setAction("com.example.notecal.FLOATING_WIDGET");
        final FragmentActivity activity = this.getActivity();
        // The shortcut ID is a fixed string, so every request uses the same ID.
        final ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(activity, "CalcNoteFloatingWidget");
        final Context iconContext = this.getActivity();
        shortcut.setIcon(IconCompat.createWithResource(iconContext.getResources(), iconContext.getPackageName(),
            R.drawable.ic_shortcut_calculator));
        final String label = ResourceStrings.getString(R.string.app_name);
        // Pin the shortcut only when it has a label and at least one intent
        if (!TextUtils.isEmpty(label)) {
          final Intent[] shortcutIntents = intents;
          if (shortcutIntents != null && shortcutIntents.length != 0) {
            // The null third argument means no IntentSender is notified when the pin completes.
            ShortcutManagerCompat.requestPinShortcut(this.getActivity(), shortcut.setShortLabel(label).setIntents(shortcutIntents).build(), null);
            return;
          }
          ErrorReporter3.report("Shortcut must have an intent");
          return;
        }
        ErrorReporter3.report("Shortcut must have a non-empty label");
      }
    }
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final FragmentActivity activity = this.getActivity();
    // Without overlay permission, the saved USE_FLOATING_WIDGET flag is forced to false, so it
    // never stays on without the permission.
    if (!Settings.canDrawOverlays(activity)) {
      PreferenceStore.setBoolean(PreferenceKey.USE_FLOATING_WIDGET, false);
    }

    // Adding the callback with the view's LifecycleOwner removes it automatically when the view is
    // destroyed.
    this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), this.backPressCallback);
  }

  @Override
  public final void onDestroyView() {
    // Any pending reset task is dropped so it cannot run after the view is gone.
    this.handler.removeCallbacks(this.resetRunnable);

    // The application-wide setup flag is cleared only if this fragment had the widget flag set;
    // the fragment's own flag and back callback are then switched off either way.
    if (this.floatingWidgetEnabled) {
      CalcNoteApplication.getInstance().floatingWidgetSetupActive = false;
    }
    this.setFloatingWidgetEnabled(false);

    super.onDestroyView();
  }
}
