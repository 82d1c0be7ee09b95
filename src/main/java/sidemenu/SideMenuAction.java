package sidemenu;

import com.aldelio.notecal.R;

/**
 * The rows of the side menu, stored in the user's order with their visibility (AlignmentStrategy,
 * edited in SideMenuPreferenceActivity). A command runs through CalcNoteActivity.handleMenuAction
 * with its menu id; the saved files follow FILES and the templates stand in TEMPLATES' place. A
 * section with no menu id (RESERVED, TEMPLATES, TUTORIAL) has no row of its own. A restricted
 * command is off while the user refused consent to ads (free version).
 */
public enum SideMenuAction {
  SAVE_AS(R.id.action_save_as, R.string.action_save_as, false),
  OVERWRITE_SAVE(R.id.action_overwrite_save, R.string.action_overwrite_save, false),
  FIND(R.id.action_find, R.string.action_find, false),
  FIND_IN_FILE(R.id.action_find_in_file, R.string.action_find_in_file, false),
  UNDO(R.id.action_undo, R.string.action_undo, false),
  REDO(R.id.action_redo, R.string.action_redo, false),
  FORMATTER(R.id.action_formatter, R.string.action_formatter, true),
  SHARE(R.id.action_share, R.string.action_share, false),
  PRINT(R.id.action_print, R.string.action_print, true),
  CREATE_SHORTCUT(R.id.action_create_shortcut, R.string.action_create_shortcut, true),
  SETTING(R.id.action_show_help, R.string.action_show_help, false),
  HOW_TO_USE(R.id.action_how_to_use, R.string.action_how_to_use, false),
  EXIT(R.id.action_exit, R.string.action_exit, false),
  FILES(R.id.action_open, R.string.side_menu_category_files, false),
  RESERVED(0, R.string.side_menu_category_reserved, false),
  TEMPLATES(0, R.string.side_menu_category_templates, false),
  TUTORIAL(0, R.string.side_menu_category_tutorial, false);

  public final int actionId;
  public final int titleResource;
  public final boolean restricted;

  SideMenuAction(int actionId, int titleResource, boolean restricted) {
    this.actionId = actionId;
    this.titleResource = titleResource;
    this.restricted = restricted;
  }

  public int getActionId() {
    return actionId;
  }

  public boolean shouldRestrictFeature() {
    return restricted;
  }
}
