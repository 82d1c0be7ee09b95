package com.aldelio.notecal.ui.activity;

import android.view.View;

import androidx.core.view.GravityCompat;

/** A tap on the note title in the toolbar (kind 7) opens the side menu with the notes. */
public final class TitleClickListener implements View.OnClickListener {
  public final CalcNoteActivity activity;
  public final int kind;

  public TitleClickListener(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onClick(View view) {
    activity.drawerLayout.openDrawer(GravityCompat.START);
  }
}
