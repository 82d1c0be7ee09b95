package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Swallows back presses while enabled: kind 0 keeps the passcode screen open when closing is not
 * allowed; kind 1 keeps the floating-widget settings open while the overlay permission result is
 * being applied.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;

    public BackPressCallback(boolean enabled, int kind) {
        super(enabled);
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Consumed: the screen stays.
    }
}
