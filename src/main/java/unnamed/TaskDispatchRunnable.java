package unnamed;

import android.view.View;

import com.aldelio.notecal.ui.view.PadButton;

/**
 * Runs one of many small jobs picked by taskType, and payload must be the type that case casts to
 * or a ClassCastException follows. Only the keypad long press (0) and the build-version tap
 * counter reset (8) are in the build; the other types
 * stand in TaskDispatchRunnableOther, and any taskType without a case here does nothing.
 */
public final class TaskDispatchRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public TaskDispatchRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // taskType 0 — performLongClick + pressed(false)
                LongPressTimer timer = (LongPressTimer) payload;
                PadButton button = (PadButton) timer.view;
                // A long press fires at most once: it is skipped when the button is detached, its
                // window lost focus, or the timer already triggered.
                if (button.getParent() == null || !button.hasWindowFocus() || timer.triggered) {
                    return;
                }
                View.OnLongClickListener listener = (PadButton) timer.longClickListener;
                if (listener != null) {
                    // When the listener or performLongClick reports the press unhandled, the
                    // button stays pressed and triggered stays false.
                    if (!listener.onLongClick(button)) {
                        return;
                    }
                } else if (!button.performLongClick()) {
                    return;
                }
                button.setPressed(false);
                timer.triggered = true;
                return;
            }
            case 8: {
                PreferenceClickListener2 listener = (PreferenceClickListener2) payload;
                int k = 0;
                listener.fragment.clickCount = k;
                return;
            }
            default:
                // The other task types are kept out of the build in TaskDispatchRunnableOther.
                return;
        }
    }
}
