package unnamed;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Reports failures that the app only records: a banner that fails to load, or an error caught
 * on a screen.
 */
public final class ErrorLogger implements AdLoadCallback<BannerAd> {

    public static void log(Throwable error) {
        CompatUtils.recordNonFatal(error);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Logger5.log(String.valueOf(error));
    }
}
