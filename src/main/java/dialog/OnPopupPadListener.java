package dialog;

/**
 * The activity behind a popup function-argument pad: it inserts each entered argument, and with
 * moveCursor also steps the caret over the next character (the closing parenthesis).
 */
public interface OnPopupPadListener {
    void onPopupPadInput(String text, boolean moveCursor);
}
