package unnamed;

/**
 * The sections of the side menu that the user can reorder or hide; SETTING, FILES, RESERVED and
 * TEMPLATES always stay shown.
 */
public enum SideMenuCategory {
    SETTING,
    FILES,
    RESERVED,
    TEMPLATES,
    TUTORIAL
}
