/*
 * A side-menu row for one SideMenuAction. Its title comes from the action's string resource, read
 * when the item is built, its type is 2, and its visibility flag can be changed.
 */
package sidemenu;

import com.aldelio.notecal.CalcNoteApplication;

/** A command of the side menu (save, undo, share, ...). */
public final class ActionSideMenuItem extends SideMenuItem {
  public final SideMenuAction action;
  public boolean visible;

  public ActionSideMenuItem(SideMenuAction action, boolean visible) {
    super(CalcNoteApplication.getContext().getString(action.titleResource));
    this.action = action;
    this.visible = visible;
  }

  @Override
  public int getType() {
    return 2;
  }
}
