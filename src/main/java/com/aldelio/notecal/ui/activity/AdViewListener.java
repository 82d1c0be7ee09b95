/*
 * Ties an ad's events to a pending task and the pager. A loaded ad posts the task to
 * CalcNoteHelper's main handler, and a closed ad cancels that task if it is still queued, then
 * moves the pager to pageIndex.
 */
package com.aldelio.notecal.ui.activity;

import unnamed.AdEventListener;
import unnamed.TouchTarget;

public final class AdViewListener implements AdEventListener {
  public final ActivityTask runnable;
  public final CalcNoteActivity activity;
  public final int pageIndex;


  public AdViewListener(ActivityTask runnable, CalcNoteActivity activity, int pageIndex) {
    this.runnable = runnable;
    this.activity = activity;
    this.pageIndex = pageIndex;
  }

  @Override
  public final void onAdLoaded(TouchTarget ad) {
    CalcNoteHelper.mainHandler.post(this.runnable);
  }

  @Override
  public final void onAdClosed(TouchTarget ad) {
    CalcNoteHelper.mainHandler.removeCallbacks(this.runnable);
    this.activity.viewPager.setCurrentItem(this.pageIndex);
  }
}
