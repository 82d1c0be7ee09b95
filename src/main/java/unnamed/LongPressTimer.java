package unnamed;

import android.view.View;

/**
 * Schedules a button's long press sooner than the system does: pendingCheck runs after
 * pressTimeout and calls longClickListener once, unless cancelled first.
 */
public final class LongPressTimer {
    public final View view;
    public final View.OnLongClickListener longClickListener;
    public int pressTimeout;
    public boolean triggered;
    public Object pendingCheck;

    public LongPressTimer(View view, View.OnLongClickListener longClickListener) {
        this.view = view;
        this.longClickListener = longClickListener;
    }

    public void cancel() {
        if (this.pendingCheck != null) {
            this.view.removeCallbacks((Runnable) this.pendingCheck);
        }
    }
}
