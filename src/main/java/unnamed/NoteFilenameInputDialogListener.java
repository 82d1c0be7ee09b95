package unnamed;

/**
 * Host of a FilenameInputDialog shown for a stored note (rename or copy by note id); the dialog
 * runs the change itself and reports to the host's screen.
 */
public interface NoteFilenameInputDialogListener {
}
