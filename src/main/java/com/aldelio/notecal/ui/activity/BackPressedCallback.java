package com.aldelio.notecal.ui.activity;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

/** Back on the main screen (kind 0) first closes an open side menu; otherwise back goes on as usual. */
public final class BackPressedCallback extends OnBackPressedCallback {
  public final CalcNoteActivity activity;
  public final int kind;

  public BackPressedCallback(CalcNoteActivity activity, int kind) {
    super(true);
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void handleOnBackPressed() {
    if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
      activity.drawerLayout.closeDrawers();
      return;
    }
    setEnabled(false);
    activity.getOnBackPressedDispatcher().onBackPressed();
    setEnabled(true);
  }
}
