package calcnote;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/**
 * Posted steps of the main screen: kind 0 (200 ms after the language changed) builds the screen
 * again in the new language; kind 2 (once the root view is attached) starts the keypad height
 * measurement, which needs the window.
 */
public final class DeferredAction implements Runnable {
  public final CalcNoteActivity activity;
  public final int kind;

  public DeferredAction(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    if (kind == 0) {
      activity.recreate();
    } else if (activity.keypadHeightProvider != null) {
      activity.keypadHeightProvider.start();
    }
  }
}
