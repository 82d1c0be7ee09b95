package unnamed;

/**
 * State of one passcode screen. Mode 1 unlocks, 2 creates and 3 changes the passcode; stage 1 is
 * unlock, 2 and 3 take the first entry of create and change, 4 and 5 confirm it. input holds up to
 * four digits and cursor is the slot the next digit goes to.
 */
public final class PasscodeState {
    public final int mode;
    public int stage;
    public final StringBuilder input = new StringBuilder();
    public int cursor = 0;
    public String pendingPasscode = null;
    public final String savedPasscode;

    public PasscodeState(int mode, String savedPasscode) {
        this.mode = mode;
        this.stage = mode;
        this.savedPasscode = savedPasscode;
    }

    public boolean isCursorActiveOn(int slot) {
        return cursor == slot;
    }
}
