package sidemenu;

/** A saved note or a draft of the side menu; a tap opens it. */
public final class FileSideMenuItem extends SideMenuItem {
  public final long noteId;

  public FileSideMenuItem(long noteId, String title) {
    super(title);
    this.noteId = noteId;
  }

  @Override
  public int getType() {
    return 3;
  }
}
