package unnamed;

import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.floating.FloatingService;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.fragment.PreferenceWidgetFragment;

import com.aldelio.notecal.ui.view.PadButton;

/**
 * Runs one of many small jobs picked by taskType, and payload must be the type that case casts to
 * or a ClassCastException follows. Only the keypad long press (0), the build-version tap
 * counter reset (8) and the floating widget's start after the overlay permission screen (11) are
 * in the build; the other types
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
            case 11: {
                PreferenceWidgetFragment fragment = (PreferenceWidgetFragment) payload;
                try {
                    boolean ok;
                    FragmentActivity activity = fragment.requireActivity();
                    // With overlay permission the saved widget location is cleared before the
                    // widget starts.
                    ok = Settings.canDrawOverlays(activity);
                    if (ok) {
                        PreferenceStore store = PreferenceStore.INSTANCE;
                        PreferenceKey key = PreferenceKey.FLOATING_WIDGET_LOCATION;
                        store.getClass();
                        PreferenceStore.remove(key);
                        FloatingService.startIfPermitted(activity);
                    } else {
                        String key = ResourceStrings.getString(R.string.preference_key_use_floating_widget);
                        Preference p = fragment.findPreference(key);
                        CheckBoxPreference cb = (CheckBoxPreference) p;
                        cb.setChecked(false);
                    }
                } catch (Exception e) {
                    CalcNoteApplication app = CalcNoteApplication.getInstance();
                    app.overlayAvailable = false;
                } finally {
                    // This runs on every path, including after the widget started.
                    fragment.setFloatingWidgetEnabled(false);
                }
                return;
            }
            case 23: {
                UserDefinedTemplateEditorPreferenceActivity activity = (UserDefinedTemplateEditorPreferenceActivity) payload;
                activity.keyboardHeightProvider.start();
                return;
            }
            default:
                // The other task types are kept out of the build in TaskDispatchRunnableOther.
                return;
        }
    }
}
