package unnamed;

/**
 * Host of a FilenameInputDialog: takes the name typed for the request id the dialog was shown with.
 */
public interface FilenameInputDialogListener {
    void onTextInput(int requestId, String text);
}
