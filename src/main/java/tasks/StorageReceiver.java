package tasks;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcasts for the main screen (kind 5): the floating calculator asks it to save its
 * state ("com.aldelio.notecal.SAVE_INSTANCE_STATE") before it edits the same text.
 */
public final class StorageReceiver extends BroadcastReceiver {
  public static final String ACTION_SAVE_INSTANCE_STATE = "com.aldelio.notecal.SAVE_INSTANCE_STATE";

  public final CalcNoteActivity activity;
  public final int kind;

  public StorageReceiver(CalcNoteActivity activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_SAVE_INSTANCE_STATE.equals(intent.getAction())) {
      // The throttle is reset so that this save always writes.
      activity.lastSaveTime = 0L;
      activity.saveState();
    }
  }
}
