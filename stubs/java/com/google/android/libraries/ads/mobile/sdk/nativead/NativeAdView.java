// Stand-in for the ads SDK's native ad view: it holds whatever placeholder the app put in it until destroyed.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
