package unnamed;

/** A note to load by id for a screen (owner), as NoteCursorLoader takes it. */
public final class NoteLoadRequest {
  public final Object owner;
  public final long noteId;

  public NoteLoadRequest(Object owner, long noteId) {
    this.owner = owner;
    this.noteId = noteId;
  }
}
