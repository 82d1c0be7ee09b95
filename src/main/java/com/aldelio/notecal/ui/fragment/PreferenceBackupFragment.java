/*
 * Backup settings screen: it loads its preference XML, shows the native ad entry only when ads are
 * enabled and consent is given, and attaches click listeners for restore, backup, Google Drive and
 * resetting the automatic backup. When Google Drive is available, the Drive entry's summary is
 * filled from settings read off the main thread. Its key list is empty, so resuming refreshes no
 * entries, though changed keys still reach the base class refresh.
 */
package com.aldelio.notecal.ui.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.preference.Preference;

import com.aldelio.notecal.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.AdFeature;
import unnamed.ClickListenerBackup;
import unnamed.ClickListenerGoogleDrive;
import unnamed.ClickListenerRestore;
import unnamed.CompatUtils;
import unnamed.ConsentAdManager;
import unnamed.AdapterDelegate;
import unnamed.GDriveNoteStore;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import unnamed.TaggedHolder;

public class PreferenceBackupFragment extends PreferenceBaseFragment
{
    /**
     * Empty key list returned by getPreferenceKeys, so onResume in the base class has nothing to
     * redraw on this screen.
     */
    public static final String[] NO_KEYS = new String[0];

    /**
     * Both launchers are registered as field initializers, so they exist before the fragment is
     * created, as registerForActivityResult requires; each result goes to a callback object built
     * with this fragment and a number.
     */
    public final ActivityResultLauncher<Intent> restoreLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new TaggedHolder(this, 9));

    public final ActivityResultLauncher<Intent> backupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new AdapterDelegate(this, 8));

    public String pendingBackupPath;

    @Override public final void onCreatePreferences(final String rootKey) {
        setPreferencesFromResource(R.xml.preference_backup, rootKey);

        // The native ad entry is visible only when the ad feature is on and consent has been
        // given; either check failing hides it.
        if (findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
            if (AdFeature.INSTANCE.isEnabled() &&
                    ConsentAdManager.getInstance().hasConsent()) {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
            } else {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
            }
        }

        // The restore entry and the reset entry below use the same listener class, told apart by
        // the numbers 0 and 1.
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_files)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_files)).setOnPreferenceClickListener(new ClickListenerRestore(this, 0));
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_files)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_files)).setOnPreferenceClickListener(new ClickListenerBackup(this));
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_google_drive)) != null) {
            final Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_google_drive));
            // Availability is read once and also handed to the click listener, so the summary and
            // the click behavior follow the same value.
            final boolean googleDriveAvailable = ResourceStrings.isGoogleDriveAvailable();
            if (googleDriveAvailable) {
                // The plugin's settings are read on the IO scheduler; the summary shows its error,
                // else the account while backup is on. The read ends with the fragment.
                final Disposable read = Maybe.fromCallable(GDriveNoteStore::loadConfig)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(config -> pref.setSummary(config.hasError() ? config.getError() : config.isEnabled() ? config.getAccount() : ""),
                                error -> { CompatUtils.recordNonFatal(error); pref.setSummary(""); },
                                () -> pref.setSummary(""));
                // Maybe.fromCallable completes empty when loadConfig returns null, which the third
                // callback turns into an empty summary; disposing on ON_DESTROY keeps a late
                // result from touching the entry after the fragment is gone.
                getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        read.dispose();
                    }
                });
            } else {
                // Without Drive the summary is a fixed string resource instead of account or error
                // text.
                pref.setSummary(R.string.preference_summary_backup_google_drive);
            }
            pref.setOnPreferenceClickListener(new ClickListenerGoogleDrive(this, googleDriveAvailable));
        }

        // Resetting the automatic backup is enabled only when Google Drive is available; otherwise
        // it stays disabled and gets no click listener.
        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_reset_auto_backup)) != null) {
            final Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_reset_auto_backup));
            if (ResourceStrings.isGoogleDriveAvailable()) {
                pref.setEnabled(true);
                pref.setOnPreferenceClickListener(new ClickListenerRestore(this, 1));
            } else {
                pref.setEnabled(false);
            }
        }
    }

    @Override public final String[] getPreferenceKeys() {
        return NO_KEYS;
    }

    /**
     * Returning false leaves every entry to the generic branches in refreshPreferenceView.
     */
    @Override public final boolean handlePreference(Preference preference,
            PreferenceKey preferenceKey) {
        return false;
    }
}
