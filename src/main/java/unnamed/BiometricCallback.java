package unnamed;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.aldelio.notecal.ui.activity.PasscodeActivity;

/**
 * Biometric prompt callback of the passcode screen. A recognised biometric unlocks like a correct
 * passcode; an error or a cancelled prompt leaves the passcode keypad in place.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final PasscodeActivity activity;

    public BiometricCallback(PasscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        PasscodeActivity.clearLockout();
        activity.finishWithResult();
    }
}
