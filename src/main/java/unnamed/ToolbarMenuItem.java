package unnamed;

import com.aldelio.notecal.R;

/**
 * The action-bar menu items of the settings and editor screens, by menu id; MenuTinter tints
 * them in the action bar's text colour.
 */
public enum ToolbarMenuItem {
    HELP(R.id.action_help),
    SAVE(R.id.action_save),
    SETTINGS(R.id.action_settings);

    public final int menuId;

    ToolbarMenuItem(int menuId) {
        this.menuId = menuId;
    }
}
