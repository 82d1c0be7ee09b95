/*
 * Works out from stored consent data whether ads may be shown with consent, and holds ad loading
 * back until SDK setup allows it. A lazily created singleton tracks the status from
 * ConsentInformation and falls back to a stored flag when that status is 0. It derives a cached
 * yes/no from the IABTCF strings in shared preferences. initializeSdks runs once per instance: it
 * passes consent settings to MBridge and LevelPlay and starts a TaskRunner thread. runWhenReady
 * queues work such as banner loads while sdkReady is false and runs it directly once sdkReady is
 * true. Static helpers size banner containers and build requests.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;
import androidx.core.os.BundleKt;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.mediation.LevelPlay;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/**
 * 同意状態確認・動的広告表示を一元管理するクラスです。
 */
public final class ConsentAdManager {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed
     * instance.
     */
    public static volatile ConsentAdManager instance;

    public final ConsentInformation consentInformation;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * null means not yet computed. hasConsent fills it and then reuses it, and nothing in this
     * class sets it back to null.
     */
    public Boolean consentCache = null;
    public final Object consentLock = new Object();
    /**
     * Read under consentLock in runWhenReady; while it is false, tasks go into pendingTasks
     * instead of running.
     */
    public volatile boolean sdkReady = false;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Starts at MIN_VALUE so the first isConsentRequired call differs from the status and reads
     * it.
     */
    public int lastConsentStatus = Integer.MIN_VALUE;
    public final @NonNull Context context;

    public static ConsentAdManager getInstance() {
        // The check outside the lock keeps later calls lock-free. The second check inside the lock
        // stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (ConsentAdManager.class) {
                if (instance == null) {
                    instance = new ConsentAdManager(CalcNoteApplication.getAppContext());
                }
            }
        }

        return instance;
    }

    public ConsentAdManager(@NonNull Context context) {
        this.context = context;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static void reportPreviousConsentError(ConsentAdManager consentAdManager) {
        // Exceptions from reading, removing or reporting are swallowed, so this helper does not
        // pass them to its caller.
        try {
            // Each non-empty stored error is removed and attached as crash key e1 or e2. One
            // non-fatal warning is then recorded for both.
            String errorConsentFormDismissed = PreferenceStore.getString(PreferenceKey.DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED);

            String errorConsentInfoUpdateFailed = PreferenceStore.getString(PreferenceKey.DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE);

            // エラーがあったが、今回は成功した
            if (!TextUtils.isEmpty(errorConsentFormDismissed) || !TextUtils.isEmpty(errorConsentInfoUpdateFailed)) {
                if (!TextUtils.isEmpty(errorConsentFormDismissed)) {
                    PreferenceStore.remove(PreferenceKey.DEBUG_GDPR_ERR_CONSENT_FORM_DISMISSED);

                    CompatUtils.setStringCrashKey("e1", errorConsentFormDismissed);
                }

                if (!TextUtils.isEmpty(errorConsentInfoUpdateFailed)) {
                    PreferenceStore.remove(PreferenceKey.DEBUG_GDPR_ERR_CONSENT_INFO_UPDATE_FAILURE);

                    CompatUtils.setStringCrashKey("e2", errorConsentInfoUpdateFailed);
                }

                CompatUtils.recordNonFatal(new WarningException("Failed previously due to an error, but succeeded in obtaining GDPR consent on retry."));
            }
        } catch (Exception e) {
            // nop
        }
    }

    public static @NonNull BannerAdRequest buildBannerRequest(@NonNull final String adUnitId, @NonNull final AdSize adSize) {
        // Every banner request carries a network-extras bundle with enableAdSound set to false.
        return (new BannerAdRequest.Builder(adUnitId, adSize)
                .addNetworkExtras(BundleKt.bundleOf(
                                new Pair<>("enableAdSound", false)
                        )
                )).build();
    }

    /**
     * Banner and native ad views are destroyed; views of other types are left untouched.
     */
    public static void destroyAdView(View view) {
        if (view instanceof AdView) {
            ((AdView) view).destroy();
        } else if (view instanceof NativeAdView) {
            ((NativeAdView) view).destroy();
        }
    }

    public static @NonNull AdSize getAdSize(@NonNull Activity activity, @Nullable ViewGroup adContainer) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Works on a copy of the resources' metrics, so getMetrics below overwrites the copy
        // rather than the shared object.
        metrics.setTo(activity.getResources().getDisplayMetrics());

        final int adWidthPixels;
        if (adContainer != null) {
            // When the ad container already has a real width, use it
            if (adContainer.getWidth() > (adContainer.getPaddingLeft() + adContainer.getPaddingRight())) {
                adWidthPixels = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            } else {
                // Otherwise fall back to the display width
                WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                adWidthPixels = metrics.widthPixels;
            }
        } else {
            // No container, so use the display width
            WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            adWidthPixels = metrics.widthPixels;
        }

        // Converts pixels to dp with truncation: 1080 px at density 2.75 gives 392 dp, the width
        // the adaptive size is computed for.
        int adWidth = (int) (adWidthPixels / metrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static void applyAdSize(Activity activity, ViewGroup adContainer) {
        AdSize adSize = getAdSize(activity, adContainer);
        setAdHeight(activity, adContainer, adSize);
    }

    public static void setAdHeight(@NonNull Activity activity, @NonNull ViewGroup adContainer,
                                   @NonNull AdSize adSize) {
        // Clearing the minimum height makes the container exactly the banner height plus vertical
        // padding. getLayoutParams must not return null here.
        adContainer.setMinimumHeight(0);
        ViewGroup.LayoutParams params = adContainer.getLayoutParams();
        params.height = adSize.getHeightInPixels(activity) + adContainer.getPaddingTop() + adContainer.getPaddingBottom();
        adContainer.setLayoutParams(params);
    }

    public final boolean hasConsent() {
        if (AdFeature.INSTANCE.isDisabled()) {
            return false;
        }

        // When consent is not required, the cache is also set to true, so later reads of the cache
        // agree.
        if (!this.isConsentRequired()) {
            this.consentCache = true;
            return true;
        }

        // Computed once only; later changes to the stored TCF strings are not re-read while the
        // cache holds a value.
        if (this.consentCache == null) {
            this.computeConsent();
        }

        return this.consentCache;
    }

    public final AdView createBannerView(@NonNull Activity activity, @NonNull ViewGroup adContainer) {
        this.initializeSdks();

        final AdView bannerView = new AdView(activity);
        // Stops focus from moving into the ad's child views.
        bannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        AdSize adSize = getAdSize(activity, adContainer);
        // The container is sized right away, before the load that runWhenReady may defer.
        setAdHeight(activity, adContainer, adSize);

        final BannerAdRequest adRequest = buildBannerRequest(FirebaseRemoteConfig.getInstance().getString("banner_ad_unit_id_preference_edit"), adSize);
        // Load failures are only logged.
        final com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<com.google.android.libraries.ads.mobile.sdk.banner.BannerAd> callback =
                new com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback<com.google.android.libraries.ads.mobile.sdk.banner.BannerAd>() {
            @Override
            public void onAdFailedToLoad(com.google.android.libraries.ads.mobile.sdk.common.LoadAdError error) {
                android.util.Log.w("ConsentAdManager", "Banner failed to load: " + error);
            }
        };

        // The view is returned at once. The load runs now if sdkReady is true; otherwise it waits
        // in pendingTasks.
        runWhenReady(new AdRunnable(0, bannerView, adRequest, callback));

        return bannerView;
    }

    public final void initializeSdks() {
        ConsentInformation info = this.consentInformation;

        // getAndSet lets exactly one caller run the setup, even when calls overlap. Later callers
        // return at once, possibly before that setup has finished.
        if (this.initialized.getAndSet(true)) {
            return;
        }

        try {
            String purposeConsents = PreferenceStore.getPreferences().getString("IABTCF_VendorConsents", null);
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();

            // MBridge consent comes from the character at vendorPosition(6) - 1 of
            // IABTCF_VendorConsents. A missing or too short string counts as no consent.
            boolean consent = purposeConsents != null
                    && purposeConsents.length() >= BitFlag.vendorPosition(6)
                    && (purposeConsents.charAt(BitFlag.vendorPosition(6) - 1) == '1');

            if (consent) {
                sdk.setConsentStatus(this.context, 1);
            } else {
                sdk.setConsentStatus(this.context, 0);
            }

            // Do-not-track is set whatever the consent.
            sdk.setDoNotTrackStatus(this.context, true);
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }

        // A separate try means a failure in the MBridge block does not skip LevelPlay setup;
        // failures are reported as non-fatal.
        try {
            // Statuses 3 and 1 both grant LevelPlay consent; every other status, 0 included,
            // withholds it.
            if (info.getConsentStatus() == 3) {
                LevelPlay.setConsent(true);
            } else if (info.getConsentStatus() == 1) {
                LevelPlay.setConsent(true);
            } else {
                LevelPlay.setConsent(false);
            }

            if (info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                LevelPlay.setMetaData("do_not_sell", "true");
            } else {
                LevelPlay.setMetaData("do_not_sell", "false");
            }
        } catch (Exception e) {
            CompatUtils.recordNonFatal(e);
        }

        // The rest of the setup continues on a new thread, so the caller is not blocked.
        new Thread(new TaskRunner(this, 3)).start();
    }

    /**
     * Re-reads the status only when it changed since the last call, or while status 0 is answered
     * from the stored value. Status 2 stores "required" and
     * status 1 stores "not required". Status 0 returns the stored value from an earlier run when
     * one exists. In all other cases the result is true unless the status is 1.
     */
    public final boolean isConsentRequired() {
        if (AdFeature.INSTANCE.isDisabled()) {
            return false;
        }

        if (this.lastConsentStatus != this.consentInformation.getConsentStatus()) {
            int consentStatus = this.consentInformation.getConsentStatus();

            this.lastConsentStatus = consentStatus;

            if (consentStatus == 2) {
                PreferenceStore.putRaw(PreferenceKey.CONSENT_REQUIRED, true);
            } else if (consentStatus == 1) {
                PreferenceStore.putRaw(PreferenceKey.CONSENT_REQUIRED, false);
            } else if (consentStatus == 0) {
                Object requestRequired = PreferenceStore.getValue(PreferenceKey.CONSENT_REQUIRED);
                if (requestRequired != null && requestRequired instanceof Boolean) {
                    // Resetting to MIN_VALUE makes the next call read the status again rather than
                    // settling on 0. For example, a stored false is returned now and checked again
                    // next time.
                    this.lastConsentStatus = Integer.MIN_VALUE;
                    return (Boolean)requestRequired;
                }
            }
        }

        // A status of 0 with no stored Boolean stays recorded as 0 and so answers true.
        return this.lastConsentStatus != 1;
    }

    public final void computeConsent() {
        if (!isConsentRequired()) {
            this.consentCache = true;
            return;
        }

        SharedPreferences prefs = PreferenceStore.getPreferences();

        // Only the vendors that need consent are checked
        String vendorConsents = prefs.getString("IABTCF_VendorConsents", null);
        // Each value from BitFlags.values(6) goes through the switch. Vendors 1, 2, 3 and 5 must
        // be consented, 4 and 6 are skipped, and any other value throws NullPointerException
        // through throw null.
        for (int vendor : BitFlags.values(6)) {
            boolean required;
            switch (vendor) {
                case 1:
                case 2:
                case 3:
                case 5:
                    required = true;
                    break;
                case 4:
                case 6:
                    required = false;
                    break;
                default:
                    throw null;
            }
            if (!required) {
                continue;
            }

            // Positions are 1-based, so charAt(position - 1) is read. A null string, a string
            // shorter than the position, or any character other than '1' fails the whole check.
            if (vendorConsents == null || vendorConsents.length() < BitFlag.vendorPosition(vendor) || (vendorConsents.charAt(BitFlag.vendorPosition(vendor) - 1) != '1')) {
                this.consentCache = false;
                return;
            }
        }

        // Purpose 1～11 全部
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", null);
        for (int v : BitFlags.values(11)) {
            // The first failing purpose stores false and returns, so the remaining checks are
            // skipped.
            if (purposeConsents == null || purposeConsents.length() < BitFlag.purposePosition(v) || (purposeConsents.charAt(BitFlag.purposePosition(v) - 1) != '1')) {
                this.consentCache = false;
                return;
            }
        }

        // Special Feature 1 opt-in, then publisher consent for purposes 2-6
        String specialFeatures = prefs.getString("IABTCF_SpecialFeaturesOptIns", null);
        // If the first special feature is not opted in, consent is false whatever the publisher
        // string holds.
        if (specialFeatures != null && specialFeatures.length() >= 1 && specialFeatures.charAt(0) == '1') {
            String publisherConsents = prefs.getString("IABTCF_PublisherConsent", null);
            for (int v : new int[] { 2, 3, 4, 5, 6 }) {
                if (publisherConsents == null || publisherConsents.length() < BitFlag.purposePosition(v) || (publisherConsents.charAt(BitFlag.purposePosition(v) - 1) != '1')) {
                    this.consentCache = false;
                    return;
                }
            }
        } else {
            this.consentCache = false;
            return;
        }

        // Reached only when every required vendor, purpose and publisher check has passed.
        this.consentCache = true;
    }

    public final void runWhenReady(Runnable task) {
        this.initializeSdks();

        // The sdkReady check and the queueing happen together under consentLock. A ready task runs
        // after the lock is released, on the caller's thread.
        synchronized (this.consentLock) {
            if (!this.sdkReady) {
                this.pendingTasks.add(task);
                return;
            }
        }

        task.run();
    }

    public final boolean isConsentDenied() {
        // Disabled ads count as neither granted nor denied; without this check, hasConsent's false
        // would read as denied.
        if (AdFeature.INSTANCE.isDisabled()) {
            return false;
        }

        return !this.hasConsent();
    }
}
