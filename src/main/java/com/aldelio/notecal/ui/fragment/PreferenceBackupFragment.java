package com.aldelio.notecal.ui.fragment;

import androidx.preference.Preference;

import com.aldelio.notecal.R;

import unnamed.ActivityResultLauncher;
import unnamed.AdFeature;
import unnamed.Cancellable;
import unnamed.Checks;
import unnamed.ClickListenerBackup;
import unnamed.ClickListenerGoogleDrive;
import unnamed.ClickListenerRestore;
import unnamed.ConsentAdManager;
import unnamed.DeferredCall;
import unnamed.DeferredSource;
import unnamed.DispatchingObserver;
import unnamed.DisposableSlots;
import unnamed.ErrorFactory;
import unnamed.FragmentResultCallback;
import unnamed.FragmentResultReceiver;
import unnamed.IntentResultContract;
import unnamed.LifecycleScopes;
import unnamed.LooperScheduler;
import unnamed.PreferenceConsumer;
import unnamed.PreferenceKey;
import unnamed.ResourceStrings;
import unnamed.SchedulerHolder;
import unnamed.ScopeProvider;
import unnamed.ScopeSignal;
import unnamed.ScopedObserver;
import unnamed.StreamObserver;
import unnamed.SubscribeOnObserver;
import unnamed.SubscribeTask;
import unnamed.TaskReference;
import unnamed.TaskScheduler;
import unnamed.Throwables;
import unnamed.UiSchedulers;

/**
 * Backup screen. It lists no keys for the base class to refresh and handles no preference itself,
 * so the base class refreshes nothing when this screen resumes.
 */
public class PreferenceBackupFragment extends PreferenceBaseFragment
{
    public static final String[] NO_KEYS = new String[0];

    /**
     * Both launchers are registered as field initializers. AndroidX requires
     * registerForActivityResult to be called before the fragment is created; registering later
     * throws.
     */
    public final ActivityResultLauncher restoreLauncher = registerForActivityResult(
            new IntentResultContract(2), new FragmentResultCallback(this, 9));

    public final ActivityResultLauncher backupLauncher = registerForActivityResult(
            new IntentResultContract(2), new FragmentResultReceiver(this, 8));

    public String pendingBackupPath;

    @Override public final void onCreatePreferences(final String rootKey) {
        setPreferencesFromResource(R.xml.preference_backup, rootKey);

        // The native ad preference gets true only when ads are enabled and consent has been given.
        // Either check failing gives false.
        if (findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)) != null) {
            if (AdFeature.INSTANCE.isEnabled() &&
                    ConsentAdManager.getInstance().hasConsent()) {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(true);
            } else {
                findPreference(ResourceStrings.getString(R.string.preference_key_native_ad)).setVisible(false);
            }
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_files)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_restore_files)).setOnPreferenceClickListener(new ClickListenerRestore(this, 0));
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_files)) != null) {
            this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_files)).setOnPreferenceClickListener(new ClickListenerBackup(this));
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_google_drive)) != null) {
            final Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_backup_google_drive));
            final boolean googleDriveAvailable = ResourceStrings.isGoogleDriveAvailable();
            // When Drive is available, the result of a background task is delivered to this
            // preference. Otherwise only the summary resource is applied. The click listener is
            // attached in both cases and is told which case applies.
            if (googleDriveAvailable) {
                // Runs the task on the background scheduler and hands the result to the
                // preference's consumer on the observe scheduler while the lifecycle scope lasts.
                DeferredCall callable = new DeferredCall(15);
                DeferredSource source = new DeferredSource(callable, 0);
                TaskScheduler scheduler = SchedulerHolder.BACKGROUND;
                Checks.requireNonNull(scheduler, "scheduler is null");
                LooperScheduler mainScheduler = UiSchedulers.mainThread();
                ScopeProvider scopeProvider = LifecycleScopes.from(getLifecycle());
                PreferenceConsumer consumer = new PreferenceConsumer(pref, 3);
                ScopeSignal scope = (ScopeSignal) scopeProvider.scope;
                try {
                    ScopedObserver scopedObserver = new ScopedObserver(scope, consumer);
                    try {
                        StreamObserver observer = new DispatchingObserver(scopedObserver, mainScheduler, 0);
                        try {
                            SubscribeOnObserver parent = new SubscribeOnObserver(observer);
                            // onSubscribe runs before the task is scheduled. This way the observer
                            // holds the parent before any work can start on the background
                            // scheduler.
                            observer.onSubscribe(parent);
                            TaskReference task = (TaskReference) parent.task;
                            Cancellable scheduled = scheduler.schedule(new SubscribeTask(3, parent, source, false));
                            // The scheduled handle goes into the parent's task slot, so disposing
                            // the parent reaches the scheduled work.
                            DisposableSlots.replace(task, scheduled);
                        } catch (NullPointerException npe) {
                            throw npe;
                        } catch (Throwable t) {
                            Throwables.throwIfFatal(t);
                            NullPointerException npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(t);
                            throw npe;
                        }
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable t) {
                        Throwables.throwIfFatal(t);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(t);
                        throw npe;
                    }
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable t) {
                    throw ErrorFactory.wrap(t, "subscribeActual failed", t);
                }
            } else {
                pref.setSummary(R.string.preference_summary_backup_google_drive);
            }
            pref.setOnPreferenceClickListener(new ClickListenerGoogleDrive(this, googleDriveAvailable));
        }

        if (this.findPreference(ResourceStrings.getString(R.string.preference_key_reset_auto_backup)) != null) {
            final Preference pref = this.findPreference(ResourceStrings.getString(R.string.preference_key_reset_auto_backup));
            // The click listener is attached only when Drive is available. Otherwise the
            // preference gets false and no listener.
            if (ResourceStrings.isGoogleDriveAvailable()) {
                pref.setEnabled(true);
                pref.setOnPreferenceClickListener(new ClickListenerRestore(this, 1));
            } else {
                pref.setEnabled(false);
            }
        }
    }

    /**
     * This is empty, so the refresh loop in onResume does nothing for this screen.
     */
    @Override public final String[] getPreferenceKeys() {
        return NO_KEYS;
    }

    @Override public final boolean handlePreference(Preference preference,
            PreferenceKey preferenceKey) {
        return false;
    }
}
