package unnamed;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.ArrayList;

/**
 * Holds the native ad of a settings row and the callbacks waiting for it. The ads SDK is a
 * stand-in that delivers no native ad, so ad stays null until a real SDK fills it.
 */
public final class NativeAdLoader {
    public NativeAdView ad;
    public final ArrayList<Runnable> callbacks = new ArrayList<>();
}
