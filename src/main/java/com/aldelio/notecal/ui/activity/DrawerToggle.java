package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aldelio.notecal.R;

import unnamed.AdFeature;

public final class DrawerToggle extends ActionBarDrawerToggle {
  public final CalcNoteActivity activity;


  public DrawerToggle(CalcNoteActivity activity, CalcNoteActivity host, DrawerLayout drawerLayout) {
    super(host, drawerLayout, R.string.drawer_open, R.string.drawer_close);
    this.activity = activity;
  }

  @Override
  public final void onDrawerOpened(View drawerView) {
    CalcNoteActivity activity = this.activity;
    // Editing is disabled while the drawer is open and re-enabled on close.
    activity.editFormulas.setEnabled(false);
    activity.backPressedCallback.setEnabled(true);
    if(activity.adViewContainer != null && AdFeature.INSTANCE.isEnabled()) {
      // On close INVISIBLE hides the ad but keeps its space in the layout.
      activity.adViewContainer.setVisibility(View.VISIBLE);
    }
    // The arrow position and the action bar description follow the drawer.
    super.onDrawerOpened(drawerView);
  }

  @Override
  public final void onDrawerClosed(View drawerView) {
    CalcNoteActivity activity = this.activity;
    activity.editFormulas.setEnabled(true);
    activity.backPressedCallback.setEnabled(false);
    if(activity.adViewContainer != null && AdFeature.INSTANCE.isEnabled()) {
      activity.adViewContainer.setVisibility(View.INVISIBLE);
    }
    // The side menu shows which commands apply now (undo, redo, share).
    if(activity.sideMenuAdapter != null) {
      activity.sideMenuAdapter.notifyDataSetChanged();
    }
    super.onDrawerClosed(drawerView);
  }
}
