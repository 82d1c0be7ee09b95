/*
 * Drives PasscodeActivity through its digit buttons: setting a passcode and confirming it,
 * changing it, unlocking, and being locked out after wrong tries. It also covers biometric unlock
 * through Robolectric's biometric shadows, and the lock screen opening when the app comes back to
 * the foreground. Each screen is built from createIntent with an int mode and a flag for whether
 * it may be closed; the tests name the activities started with 2, 3 and 1 create, change and
 * unlock. Passcode, enable flags and lockout end time live in PreferenceStore, which the tests set
 * directly and read back.
 */
package com.aldelio.notecal.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.PasscodeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;

import unnamed.PreferenceKey;
import unnamed.PreferenceStore;

/** Passcode lock: the real PasscodeActivity driven through its keypad. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {

    /**
     * Indexed by digit value, so DIGITS[c - '0'] is the key for character c.
     */
    private static final int[] DIGITS = {R.id.button_digit_0, R.id.button_digit_1, R.id.button_digit_2,
            R.id.button_digit_3, R.id.button_digit_4, R.id.button_digit_5, R.id.button_digit_6,
            R.id.button_digit_7, R.id.button_digit_8, R.id.button_digit_9};

    /**
     * Builds the activity from createIntent and runs it through setup to the resumed state.
     */
    private static PasscodeActivity start(int mode, boolean allowClose) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<PasscodeActivity> controller = Robolectric.buildActivity(PasscodeActivity.class,
                PasscodeActivity.createIntent(context, mode, allowClose));
        return controller.setup().get();
    }

    /** Taps four digits (the keys debounce until the looper runs) and lets the 120 ms check run. */
    private static void enter(Activity activity, String code) {
        for (char c : code.toCharArray()) {
            // c - '0' turns '0' to '9' into an index 0 to 9, so the code must hold only digits.
            activity.findViewById(DIGITS[c - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the error text only while its view is visible and an empty string otherwise, so a
     * hidden old message is never read.
     */
    private static String error(Activity activity) {
        TextView error = activity.findViewById(R.id.text_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void createConfirmAndChangeStoreThePasscode() {
        PasscodeActivity create = start(2, true);
        enter(create, "1234");
        // The first four digits lead to the confirm stage; the screen does not finish yet.
        assertFalse(create.isFinishing());
        assertEquals(create.getString(R.string.passcode_stage_title_confirm_create),
                ((TextView) create.findViewById(R.id.text_stage_title)).getText().toString());
        enter(create, "1234");
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The passcode is read back exactly as entered.
        assertEquals("1234", PreferenceStore.getString(PreferenceKey.PASSCODE));

        PasscodeActivity change = start(3, true);
        enter(change, "5678");
        enter(change, "5679");
        // A mismatched confirmation shows the mismatch error and keeps the old passcode; the next
        // two entries start over and succeed.
        assertEquals(change.getString(R.string.passcode_error_mismatch), error(change));
        assertEquals("1234", PreferenceStore.getString(PreferenceKey.PASSCODE));
        enter(change, "5678");
        enter(change, "5678");
        assertTrue(change.isFinishing());
        assertEquals("5678", PreferenceStore.getString(PreferenceKey.PASSCODE));
    }

    @Test
    public void unlockCountsWrongAttemptsIntoALockout() {
        // Passcode and lock are set directly in the store, which skips the create flow.
        PreferenceStore.put(PreferenceKey.PASSCODE, "2580");
        PreferenceStore.setBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED, true);
        PasscodeActivity unlock = start(1, false);
        enter(unlock, "1111");
        assertEquals(unlock.getString(R.string.passcode_error_incorrect), error(unlock));
        enter(unlock, "2222");
        enter(unlock, "3333");
        // The third wrong entry in a row shows the lockout error and stores an end time in the
        // future.
        assertEquals(unlock.getString(R.string.passcode_error_lockout), error(unlock));
        assertTrue(PreferenceStore.getLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL) > System.currentTimeMillis());
        // during the lockout the right passcode is not even taken
        assertFalse(unlock.findViewById(R.id.button_digit_2).isEnabled());
        // The right code entered during the lockout does not finish the screen.
        enter(unlock, "2580");
        assertFalse(unlock.isFinishing());

        // Once the lockout is cleared, a new unlock screen accepts the right code.
        PasscodeActivity.clearLockout();
        PasscodeActivity again = start(1, false);
        enter(again, "2580");
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void biometricUnlockThroughTheHardwareStandIn() {
        PreferenceStore.put(PreferenceKey.PASSCODE, "2580");
        PreferenceStore.setBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED, true);
        PreferenceStore.setBoolean(PreferenceKey.BIOMETRIC_AUTHENTICATION_ENABLED, true);
        Context context = RuntimeEnvironment.getApplication();
        ShadowBiometricManager biometrics = Shadow.extract(context.getSystemService(BiometricManager.class));
        // The shadow reports that biometrics can authenticate, so the unlock screen can offer the
        // prompt on start.
        biometrics.setCanAuthenticate(true);
        PasscodeActivity unlock = start(1, false);
        ShadowLooper.idleMainLooper();
        assertFalse(unlock.isFinishing());
        // Completes the current prompt session as successful; the screen then finishes with
        // RESULT_OK, as it does for a right passcode.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        ShadowLooper.idleMainLooper();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void appComingToTheForegroundWithTheLockOnOpensTheLockScreen() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // With no passcode set, starting an activity opens nothing further.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Stopping the only activity puts the app in the background, so the next start counts as
        // coming back to the foreground.
        first.pause().stop();

        PreferenceStore.put(PreferenceKey.PASSCODE, "2580");
        PreferenceStore.setBoolean(PreferenceKey.PASSCODE_LOCK_ENABLED, true);
        // With the lock now on, starting a new activity must start the lock screen.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), started.getComponent().getClassName());
    }
}
