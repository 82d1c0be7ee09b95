/*
 * Runs once after a layout pass of CalcNoteActivity's ad container. It unregisters itself and
 * calls the owner's refreshAd only if the owner's tutorialShown flag was still false. Kinds other
 * than 0 first rebuild the menu and toolbar.
 */
package com.aldelio.notecal.ui.activity;

import android.view.ViewTreeObserver;

public final class StateRestoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final int kind;
  public final CalcNoteHelper owner;
  public final CalcNoteActivity activity;


  public StateRestoreLayoutListener(CalcNoteHelper owner, CalcNoteActivity activity, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout() {
    int kind = this.kind;
    CalcNoteHelper owner = this.owner;
    CalcNoteActivity activity = this.activity;
    switch(kind) {
      case 0: {
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // getAndSet(true) flips the flag atomically, so only the first of the listeners sharing
        // this owner refreshes the ad.
        if(!owner.tutorialShown.getAndSet(true)) {
          owner.refreshAd();
          return;
        }

        return;
      }
      default: {
        activity.invalidateMenu();
        activity.updateToolbar();
        activity.adViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if(!owner.tutorialShown.getAndSet(true)) {
          owner.refreshAd();
          return;
        }

        return;
      }
    }
  }
}
