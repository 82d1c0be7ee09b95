package com.aldelio.notecal.ad;

import android.app.Activity;

/**
 * Stand-in for the app's interstitial ad holder: the ads stand-in loads no interstitial, so
 * interstitialAd stays null and the main screen shows none.
 */
public final class InterstitialAds {
  public static final InterstitialAds INSTANCE = new InterstitialAds();

  /** A loaded interstitial, shown once over an activity. */
  public interface Interstitial {
    void show(Activity activity);
  }

  public Interstitial interstitialAd;

  private InterstitialAds() {
  }
}
