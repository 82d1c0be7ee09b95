/*
 * The vibrator service is looked up once, when the helper is built. Each vibrate call gives a 20
 * ms pulse: through VibrationEffect at the default amplitude from API 26, and through the
 * millisecond call below that. It does nothing when there is no vibrator service or the device has
 * no vibrator.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * The short vibration of a key press; callers check VIBRATE_ON_TOUCH first.
 */
public final class HapticsHelper {
    public final Vibrator vibrator;

    public HapticsHelper(Context context) {
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        if (this.vibrator != null && this.vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                this.vibrator.vibrate(20);
            }
        }
    }
}
