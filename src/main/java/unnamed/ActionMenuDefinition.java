package unnamed;

/**
 * One command of the main screen's toolbar as stored: the command and whether it is shown.
 */
public final class ActionMenuDefinition {
    public final ToolbarMenuAction action;
    public boolean visible = true;

    public ActionMenuDefinition(ToolbarMenuAction action) {
        this.action = action;
    }
}
