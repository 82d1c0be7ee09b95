package com.aldelio.notecal.ui.activity;

import android.content.SharedPreferences;

/**
 * Posted parts of the session restore: kind 0 scrolls the editor back to the saved position;
 * kind 1 (10 s later) drops a LayoutObserver that never saw the editor measured.
 */
public final class DelayedRestore implements Runnable {
  public final CalcNoteActivity activity;
  public final Object argument;
  public final int kind;

  public DelayedRestore(CalcNoteActivity activity, Object argument, int kind) {
    this.activity = activity;
    this.argument = argument;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 0) {
      activity.scrollView.scrollTo(0, ((SharedPreferences) argument).getInt("scroll_position", 0));
    } else {
      activity.editFormulas.getViewTreeObserver().removeOnGlobalLayoutListener((LayoutObserver) argument);
    }
  }
}
