package unnamed;

/**
 * One section of the side menu as stored: its category and whether it is shown.
 */
public final class SideMenuItem {
    public final SideMenuCategory category;
    public boolean visible = true;

    public SideMenuItem(SideMenuCategory category) {
        this.category = category;
    }
}
