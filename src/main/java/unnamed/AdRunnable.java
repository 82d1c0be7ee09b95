package unnamed;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

/**
 * An ad load queued by ConsentAdManager.runWhenReady until the ads SDK is ready. Kind 0 loads a
 * banner into its view on the main thread.
 */
public final class AdRunnable implements Runnable {
    public final int kind;
    public final AdView adView;
    public final BannerAdRequest request;
    public final AdLoadCallback<BannerAd> callback;

    public AdRunnable(int kind, AdView adView, BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        this.kind = kind;
        this.adView = adView;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ConsentAdManager.mainHandler.post(() -> adView.loadAd(request, callback));
        }
    }
}
