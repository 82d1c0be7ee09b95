package calcnote;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

/**
 * Posted step of the main screen (kind 2, once the root view is attached): starts the keypad height
 * measurement, which needs the window. (The rebuild after a language change is CalcNoteTask.)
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
    if (activity.keypadHeightProvider != null) {
      activity.keypadHeightProvider.start();
    }
  }
}
