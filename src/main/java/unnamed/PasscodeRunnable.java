/*
 * Runnable posted for a PasscodeActivity, with action choosing the job. Action 0 takes the typed
 * digits and steps the stage machine in the activity's PasscodeState to get a PasscodeResult. It
 * then updates the screen with one of three outcomes: an error (counting failed unlocks and
 * locking out), a move to the next prompt, or success that may save a new passcode and finishes
 * the activity. Any other action clears the lockout and the error and starts biometric
 * authentication.
 */
package unnamed;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.PasscodeActivity;

public final class PasscodeRunnable implements Runnable {
    public final int action;
    public final PasscodeActivity activity;

    public PasscodeRunnable(PasscodeActivity passcodeActivity, int i) {
        this.action = i;
        this.activity = passcodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PasscodeActivity passcodeActivity = this.activity;
                passcodeActivity.inputLocked = false;
                PasscodeState session = passcodeActivity.passcodeState;
                StringBuilder sb = session.input;
                // Reads the typed value, then empties the buffer and cursor, so the next entry
                // starts blank whatever the result.
                String sb2 = sb.toString();
                sb.setLength(0);
                session.cursor = 0;
                int stage = session.stage;
                PasscodeResult result;
                // Stage 1 checks against the saved passcode. Stages 2 and 3 keep the entry as
                // pending and move to 4 and 5 for confirmation, where it is compared with the
                // pending value. For example, at stage 2 entering 1234 stores it and moves to
                // stage 4. Entering 1243 next clears the pending value and returns to stage 2 (or
                // to 3 from stage 5) with the mismatch message. Entering 1234 instead yields a
                // result carrying 1234. Other stages give kind 1 with no message.
                if (stage != 1) {
                    if (stage != 2) {
                        if (stage != 3) {
                            if (stage != 4 && stage != 5) {
                                result = new PasscodeResult(1, 0, null);
                            } else if (sb2.equals(session.pendingPasscode)) {
                                String pending = session.pendingPasscode;
                                session.pendingPasscode = null;
                                result = new PasscodeResult(4, 0, pending);
                            } else {
                                session.pendingPasscode = null;
                                session.stage = session.stage == 5 ? 3 : 2;
                                result = new PasscodeResult(2, R.string.passcode_error_mismatch, null);
                            }
                        } else {
                            session.pendingPasscode = sb2;
                            session.stage = 5;
                            result = new PasscodeResult(3, 0, null);
                        }
                    } else {
                        session.pendingPasscode = sb2;
                        session.stage = 4;
                        result = new PasscodeResult(3, 0, null);
                    }
                } else if (sb2.equals(session.savedPasscode)) {
                    // A correct unlock carries no passcode, so nothing is written to preferences
                    // on success.
                    result = new PasscodeResult(4, 0, null);
                } else {
                    result = new PasscodeResult(2, R.string.passcode_error_incorrect, null);
                }
                int i = result.messageResId;
                String str = result.newPasscode;
                // Case 1 is the error path that reads messageResId. Case 2 clears the error and
                // shows the next prompt. Case 3 is success. Anything else only refreshes the
                // keypad.
                switch (BitFlags.ordinalOf(result.kind)) {
                    case 1:
                        // Only a wrong passcode while unlocking (mode 1) counts toward the
                        // lockout. Confirmation mismatches just show their message.
                        if (passcodeActivity.passcodeState.mode == 1 && i == R.string.passcode_error_incorrect) {
                            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                            PreferenceKey preferenceKey = PreferenceKey.PASSCODE_UNLOCK_FAILED_ATTEMPTS;
                            preferenceStore.getClass();
                            // The stored count rises by one per counted failure and is saved in
                            // both branches; for example, a stored 2 becomes 3 and starts the
                            // lockout. The count is not reset here.
                            int i2 = PreferenceStore.getInt(preferenceKey) + 1;
                            if (i2 >= 3) {
                                // Third failed attempt: lock unlocking for 15 minutes.
                                PreferenceStore.setInt(preferenceKey, i2);
                                // The lockout end is stored as an absolute
                                // System.currentTimeMillis() value, and scheduleLockoutExpiry runs
                                // after the message is shown.
                                PreferenceStore.setLong(PreferenceKey.PASSCODE_UNLOCK_LOCKED_UNTIL, System.currentTimeMillis() + 900000);
                                passcodeActivity.errorResId = R.string.passcode_error_lockout;
                                passcodeActivity.updateErrorMessage();
                                passcodeActivity.scheduleLockoutExpiry();
                            } else {
                                PreferenceStore.setInt(preferenceKey, i2);
                                passcodeActivity.errorResId = R.string.passcode_error_incorrect;
                                passcodeActivity.updateErrorMessage();
                            }
                        } else {
                            // Other errors, such as a confirmation mismatch or a wrong entry in
                            // another mode, show their message without touching the counter.
                            passcodeActivity.errorResId = i;
                            passcodeActivity.updateErrorMessage();
                        }
                        // Refreshes the prompt, since a mismatch may have moved the stage back.
                        passcodeActivity.updateStageTexts();
                        break;
                    case 2:
                        passcodeActivity.clearError();
                        passcodeActivity.updateStageTexts();
                        break;
                    case 3:
                        passcodeActivity.clearError();
                        // Success clears any lockout before the optional save and finishing.
                        PasscodeActivity.clearLockout();
                        // Only a confirmed new passcode is non-null here, and it is stored under
                        // PASSCODE before finishWithResult runs.
                        if (str != null) {
                            PreferenceStore preferenceStore2 = PreferenceStore.INSTANCE;
                            PreferenceKey preferenceKey2 = PreferenceKey.PASSCODE;
                            preferenceStore2.getClass();
                            PreferenceStore.put(preferenceKey2, str);
                        }
                        passcodeActivity.finishWithResult();
                        break;
                    default:
                        passcodeActivity.updateKeypadState();
                        break;
                }
                break;
            default:
                // On the biometric path, the lockout and error are cleared and the texts refreshed
                // before authentication starts.
                PasscodeActivity passcodeActivity2 = this.activity;
                PasscodeActivity.clearLockout();
                passcodeActivity2.clearError();
                passcodeActivity2.updateStageTexts();
                passcodeActivity2.authenticateWithBiometric();
                return;
        }
    }
}
