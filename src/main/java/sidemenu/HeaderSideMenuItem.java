package sidemenu;

/** The side menu's header, the app name. */
public final class HeaderSideMenuItem extends SideMenuItem {
  public HeaderSideMenuItem(String title) {
    super(title);
  }

  @Override
  public int getType() {
    return 0;
  }
}
