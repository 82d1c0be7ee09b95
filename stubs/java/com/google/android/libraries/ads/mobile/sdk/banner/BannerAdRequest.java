// Stand-in for the ads SDK's banner request (see AdView): the ad unit, the size and the network extras.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.os.Bundle;

public final class BannerAdRequest {
    public final String adUnitId;
    public final AdSize adSize;
    public final Bundle networkExtras;

    BannerAdRequest(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adSize = builder.adSize;
        this.networkExtras = builder.networkExtras;
    }

    public static final class Builder {
        final String adUnitId;
        final AdSize adSize;
        final Bundle networkExtras = new Bundle();

        public Builder(String adUnitId, AdSize adSize) {
            this.adUnitId = adUnitId;
            this.adSize = adSize;
        }

        public Builder addNetworkExtras(Bundle extras) {
            networkExtras.putAll(extras);
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
