/*
 * Builds a NativeAdLoader2 for a mediation native ad request. The context is held weakly. Work
 * runs on a coroutine dispatcher backed by NAIOThread's executor. A missing application_id is
 * reported to the callback and also returned as a Result.Failure, so callers get an Object that is
 * either the loader or the failure.
 */
package unnamed;

import android.os.BaseBundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Result;

public final class NativeAdFactory {

    public static Object createNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback) {

        int flags = NativeAdLoader2.flags;
        ThreadPoolExecutor threadPoolExecutor = NAIOThread.executor;
        ListeningExecutor listeningExecutor = new ListeningExecutor(threadPoolExecutor);
        // The weak reference means the loader does not keep the context from being collected.
        WeakReference weakReference = new WeakReference(mediationNativeAdConfiguration.getContext());

        BaseBundle serverParameters = mediationNativeAdConfiguration.getServerParameters();

        String string = serverParameters.getString("application_id");
        // An empty application_id is rejected exactly like a missing one.
        if (string == null || string.length() == 0) {

            AdError adError = new AdError(101, "Missing or invalid Application ID configured for this ad source instance in the AdMob or Ad Manager UI.", "com.google.ads.mediation.line");
            // The callback hears of the failure before the method returns its own failure value.
            mediationAdLoadCallback.onFailure(adError);
            int i = Result.b;

            // The returned exception carries the same message as the AdError sent to the callback.
            NoSuchElementException noSuchElementException = new NoSuchElementException(adError.getMessage());

            return new Result.Failure(noSuchElementException);
        }

        // slot_id is not checked and may be null when handed to the loader.
        String string2 = serverParameters.getString("slot_id");
        String bidResponse = mediationNativeAdConfiguration.getBidResponse();

        String watermark = mediationNativeAdConfiguration.getWatermark();

        NativeAdOptions nativeAdOptions = mediationNativeAdConfiguration.getNativeAdOptions();

        // Wraps the listening executor so the loader's coroutines run on NAIOThread's pool.
        CoroutineDispatcher coroutineDispatcher = CoroutineRunner.toDispatcher(listeningExecutor);

        NativeAdLoader2 nativeAdLoader = new NativeAdLoader2(weakReference, string, string2, bidResponse, watermark, nativeAdOptions, mediationAdLoadCallback, coroutineDispatcher);
        int i2 = Result.b;

        return nativeAdLoader;
    }
}
