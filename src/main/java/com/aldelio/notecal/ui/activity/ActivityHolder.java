package com.aldelio.notecal.ui.activity;

import java.lang.ref.WeakReference;

import unnamed.ConsentAdManager;

/**
 * What the main screen keeps beside itself: the banner it shows, a text to put back into the
 * editor when it pauses (set while the editor shows something else), and the exit.
 */
public final class ActivityHolder {
  public final WeakReference<CalcNoteActivity> activityRef;
  public String pendingFormulas;

  public ActivityHolder(CalcNoteActivity activity) {
    this.activityRef = new WeakReference<>(activity);
  }

  /** With consent the banner goes into the ad container; without, the container only keeps its size. */
  public final void loadAds() {
    CalcNoteActivity activity = activityRef.get();
    if (activity == null || activity.adViewContainer == null) {
      return;
    }
    ConsentAdManager adManager = ConsentAdManager.getInstance();
    if (adManager.hasConsent()) {
      if (activity.adView == null) {
        activity.adView = adManager.createBannerView(activity, activity.adViewContainer);
      }
      activity.adViewContainer.removeAllViews();
      activity.adViewContainer.addView(activity.adView);
    } else {
      ConsentAdManager.applyAdSize(activity, activity.adViewContainer);
    }
  }

  /** Closes the app: the main screen and its task. */
  public final void exit() {
    CalcNoteActivity activity = activityRef.get();
    if (activity != null) {
      activity.finishAndRemoveTask();
    }
  }
}
