// Stand-in for the Google Mobile Ads SDK (no ad server is reached): initialising only records that the SDK is up.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
