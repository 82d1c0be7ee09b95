package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * Holds the native ad of a settings row and the callbacks waiting for it. The ads SDK is a
 * stand-in: its native ad view is a plain placeholder.
 */
public final class NativeAdLoader {
    public NativeAdView ad;
    public final ArrayList<Runnable> callbacks = new ArrayList<>();

    /** Puts the ad into the row's frame, loading it first. */
    public void bindAd(FrameLayout frame) {
        if (ad == null) {
            ad = new NativeAdView(frame.getContext());
        }
        if (ad.getParent() != frame) {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            frame.removeAllViews();
            frame.addView(ad);
        }
    }
}
