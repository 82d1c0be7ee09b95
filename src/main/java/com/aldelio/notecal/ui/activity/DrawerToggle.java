package com.aldelio.notecal.ui.activity;

import androidx.drawerlayout.widget.DrawerLayout;

import unnamed.AdFeature;
import unnamed.DrawerToggleBase;

public final class DrawerToggle extends DrawerToggleBase {
  public final CalcNoteActivity activity;


  public DrawerToggle(CalcNoteActivity activity, CalcNoteActivity host, DrawerLayout drawerLayout) {
    super(host, drawerLayout);
    this.activity = activity;
  }

  public final void onDrawerOpened() {
    CalcNoteActivity activity = this.activity;
    // Editing is disabled while the drawer is open and re-enabled on close.
    activity.contentView.setEnabled(false);
    if(activity.adViewContainer != null && AdFeature.INSTANCE.isEnabled()) {
      // 0 is View.VISIBLE; on close 4 is View.INVISIBLE, which hides the ad but keeps its space in
      // the layout.
      activity.adViewContainer.setVisibility(0);
    }

    this.setPosition(0f);
    int description = this.openDrawerDescription;
    delegate.setActionBarDescription(description);
  }

  public final void onDrawerClosed() {
    CalcNoteActivity activity = this.activity;
    activity.contentView.setEnabled(true);
    if(activity.adViewContainer != null && AdFeature.INSTANCE.isEnabled()) {
      activity.adViewContainer.setVisibility(4);
    }

    activity.updateKeypad();
    // A recalculation deferred while the drawer was open runs once on close; the flag is cleared
    // before it runs.
    if(activity.pendingRecalculation) {
      activity.pendingRecalculation = false;
      activity.recalculate();
    }

    androidx.recyclerview.widget.k adapter = activity.drawerAdapter;
    if(adapter != null) {
      adapter.notifyDataSetChanged();
    }

    this.setPosition(1f);
    int description = this.closeDrawerDescription;
    delegate.setActionBarDescription(description);
  }
}
