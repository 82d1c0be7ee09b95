// Stand-in for a loaded banner ad (see AdView): a plain placeholder view, no ad content.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.view.View;

public final class BannerAd {
    final View view;

    BannerAd(View view) {
        this.view = view;
    }

    public void destroy() {
        view.setVisibility(View.GONE);
    }
}
