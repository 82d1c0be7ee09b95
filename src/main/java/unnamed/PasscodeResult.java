package unnamed;

/**
 * Outcome of checking one four-digit entry: kind 1 nothing to do, 2 error (messageResId), 3 next
 * stage, 4 done (newPasscode is set when a new passcode was confirmed).
 */
public final class PasscodeResult {
    public final int kind;
    public final int messageResId;
    public final String newPasscode;

    public PasscodeResult(int kind, int messageResId, String newPasscode) {
        this.kind = kind;
        this.messageResId = messageResId;
        this.newPasscode = newPasscode;
    }
}
