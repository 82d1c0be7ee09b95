package unnamed;

/**
 * Host of the find-note dialog: the note picked there is opened in it.
 */
public interface SelectNoteListener {
}
