package sidemenu;

/** A row of the side menu; its type tells the row apart: 0 header, 2 action, 3 file, 4 template. */
public abstract class SideMenuItem {
  public final String title;

  protected SideMenuItem(String title) {
    this.title = title;
  }

  public abstract int getType();
}
