package com.aldelio.notecal;

import java.lang.ref.WeakReference;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import android.text.TextUtils;

import com.aldelio.notecal.ui.activity.PasscodeActivity;

import unnamed.AdFeature;
import unnamed.PreferenceKey;
import unnamed.PreferenceStore;
import unnamed.ExchangeRateFetcher;
import unnamed.KeyManagerBase;
import unnamed.LaunchCoordinator;
import unnamed.PreferenceKey;
import androidx.preference.PreferenceManager;
import unnamed.SplashController;

/**
 * The application: the process-wide context for code that holds none, the flags screens share,
 * and the licence and pro checks.
 */
public class CalcNoteApplication extends Application implements Application.ActivityLifecycleCallbacks,
        androidx.work.Configuration.Provider {

    public static CalcNoteApplication instance;

    /** When an activity last resumed and last started, for the crash reports. */
    public static long lastResumeTime;
    public static long lastActivityStartTime;

    /** Set while the app hands the user to another app, so coming back asks for no passcode. */
    public boolean externalLaunch;
    public boolean launchingExternalActivity;
    /** True while one of the app's activities is started. */
    public boolean isActivityRunning;
    public boolean floatingWidgetSetupActive;
    /** False when the overlay permission screen could not be checked. */
    public boolean overlayAvailable = true;
    /**
     * The passcode lock: unlocked since the lock screen last passed, a lock due at the next start,
     * and when the app last went to the background (0 until it does after an unlock).
     */
    public boolean passcodeUnlocked;
    public boolean passcodeLockPending;
    public long lastBackgroundTime;
    public boolean fileChangedInBackground;

    /** The launch work the splash screen waits for, and the splash screen's last step. */
    public final LaunchCoordinator launchCoordinator = new LaunchCoordinator();
    public final SplashController splashController = new SplashController();

    private int startedActivities;

    public static CalcNoteApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        KeyManagerBase.initialize();
    }

    /** No library manifest merging here: WorkManager (backup jobs) starts on demand from this. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /** The pro version is the separate pro app; this build is the free one, bought or not (AdFeature). */
    public boolean isProVersion() {
        return "com.aldelio.notecal.pro".equals(getPackageName());
    }

    public static boolean isAdFree() {
        return AdFeature.INSTANCE.isPremium();
    }

    /** This build carries ads; AdFeature decides whether a user sees them. */
    public boolean isAdEnabled() {
        return true;
    }

    /**
     * The free version passes. A pro version must be confirmed by the licence server, and no
     * licence server answers here, so a pro version never passes and falls back to free.
     */
    public boolean isPassLicenseCheck() {
        return !isProVersion();
    }

    /** A copy that fails the licence check may not send feedback or reports. */
    public static boolean isActionBlocked() {
        return !getInstance().isPassLicenseCheck();
    }

    public boolean usesHardwareKeyboard() {
        return getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    public boolean isKeyPreImeEnabled() {
        return usesHardwareKeyboard();
    }

    public boolean isChromebook() {
        return getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    /** On a Chromebook the hardware keyboard is the keypad, so its settings are hidden. */
    public boolean shouldHideKeyboardSettings() {
        return isChromebook();
    }

    /** The guided tutorial is never started, so its items stay hidden. */
    public boolean isTutorialHidden() {
        return true;
    }

    /** The exchange-rate service's client, at the address the EXCHANGE_RATE_BASE_URL setting names. */
    public ExchangeRateFetcher getApiClient() {
        return new ExchangeRateFetcher((String) PreferenceKey.EXCHANGE_RATE_BASE_URL.reader.apply(
                PreferenceManager.getDefaultSharedPreferences(this)));
    }

    /**
     * The passcode lock starts when the app comes to the foreground with the lock on and a
     * passcode stored: on the first start, and after the app stayed in the background at least the
     * wait period. Coming back from an app this app opened itself asks for no passcode.
     */
    public void lockIfDue(Activity activity) {
        if (activity instanceof PasscodeActivity
                || !PreferenceStore.getBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED)
                || TextUtils.isEmpty(PreferenceStore.getString(PreferenceKey.PASSCODE))) {
            return;
        }
        if (this.externalLaunch || this.launchingExternalActivity) {
            this.externalLaunch = false;
            this.launchingExternalActivity = false;
            return;
        }
        long waitMillis = Long.parseLong(PreferenceStore.getString(PreferenceKey.PASSCODE_LOCK_WAIT_PERIOD_SECONDS)) * 1000L;
        if (this.passcodeUnlocked && this.lastBackgroundTime > 0
                && System.currentTimeMillis() - this.lastBackgroundTime < waitMillis) {
            return;
        }
        this.passcodeUnlocked = false;
        this.passcodeLockPending = true;
        activity.startActivity(PasscodeActivity.createIntent(activity, 1, false));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.startedActivities == 0) {
            lockIfDue(activity);
        }
        this.startedActivities++;
        this.isActivityRunning = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedActivities--;
        this.isActivityRunning = this.startedActivities > 0;
        if (!this.isActivityRunning && this.passcodeUnlocked) {
            this.lastBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.resumedActivity = new WeakReference<>(null);
    }

    /** The activity in front, for a review prompt that is not handed one. */
    public WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
