/*
 * Wraps the platform BiometricPrompt API in static calls so callers never touch the builder or
 * prompt methods directly. A caller creates a builder, sets its title, subtitle and negative
 * button, builds the prompt and then starts authentication with or without a crypto object.
 * Results reach the callback on the given executor.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Static wrappers around the platform {@link BiometricPrompt} calls.
 */
public abstract class BiometricPromptHelper {

    /**
     * Binds the crypto object to this authentication, so the callback's result refers to that
     * object; the signal can cancel the prompt while it is shown.
     */
    public static void authenticateWithCrypto(@NonNull BiometricPrompt biometricPrompt,
                                              @NonNull BiometricPrompt.CryptoObject crypto,
                                              @NonNull CancellationSignal cancel,
                                              @NonNull Executor executor,
                                              @NonNull BiometricPrompt.AuthenticationCallback callback) {
        biometricPrompt.authenticate(crypto, cancel, executor, callback);
    }

    public static void authenticate(@NonNull BiometricPrompt biometricPrompt,
                                    @NonNull CancellationSignal cancel,
                                    @NonNull Executor executor,
                                    @NonNull BiometricPrompt.AuthenticationCallback callback) {
        // Same as the crypto variant but without binding any key material to the result.
        biometricPrompt.authenticate(cancel, executor, callback);
    }

    @NonNull
    public static BiometricPrompt buildPrompt(@NonNull BiometricPrompt.Builder builder) {
        // The platform's build() rejects a builder without a title and, unless device credentials
        // are allowed, without a negative button.
        return builder.build();
    }

    @NonNull
    public static BiometricPrompt.Builder createBuilder(@NonNull Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static void setNegativeButton(@NonNull BiometricPrompt.Builder builder, @NonNull CharSequence text,
                                         @NonNull Executor executor, @NonNull DialogInterface.OnClickListener listener) {
        // The listener runs on the given executor when the user taps this button.
        builder.setNegativeButton(text, executor, listener);
    }

    public static void setSubtitle(@NonNull BiometricPrompt.Builder builder, @NonNull CharSequence subtitle) {
        builder.setSubtitle(subtitle);
    }

    public static void setTitle(@NonNull BiometricPrompt.Builder builder, @NonNull CharSequence title) {
        builder.setTitle(title);
    }
}
