/*
 * Each constant pairs a menu item id with its title string. ToolbarItemStore stores constants by
 * name and appends unstored ones in declaration order. Reordering constants therefore changes the
 * default toolbar order.
 */
package unnamed;

import com.aldelio.notecal.R;

/**
 * The commands of the main screen's toolbar menu, by menu id, in their default order.
 */
public enum ToolbarMenuAction {
    /**
     * Declaration position is the default position; UNDO comes first when nothing is stored.
     */
    UNDO(R.id.action_undo, R.string.action_undo),
    REDO(R.id.action_redo, R.string.action_redo),
    SAVE_AS(R.id.action_save_as, R.string.action_save_as),
    OVERWRITE_SAVE(R.id.action_overwrite_save, R.string.action_overwrite_save),
    OPEN(R.id.action_open, R.string.action_open),
    FIND(R.id.action_find, R.string.action_find),
    FIND_IN_FILE(R.id.action_find_in_file, R.string.action_find_in_file),
    FORMATTER(R.id.action_formatter, R.string.action_formatter),
    SHARE(R.id.action_share, R.string.action_share),
    PRINT(R.id.action_print, R.string.action_print),
    CREATE_SHORTCUT(R.id.action_create_shortcut, R.string.action_create_shortcut),
    SHOW_HELP(R.id.action_show_help, R.string.action_show_help),
    HOW_TO_USE(R.id.action_how_to_use, R.string.action_how_to_use),
    EXIT(R.id.action_exit, R.string.action_exit);

    public final int menuId;
    public final int titleId;

    ToolbarMenuAction(int menuId, int titleId) {
        this.menuId = menuId;
        this.titleId = titleId;
    }
}
