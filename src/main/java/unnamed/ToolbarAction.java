/*
 * Runnable that performs one deferred action on a Toolbar. Action 0 collapses its expanded action
 * view, and any other value invalidates its menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int action;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int action = this.action;
        Toolbar toolbar = this.toolbar;
        switch (action) {
            case 0:
                toolbar.collapseActionView();
                return;
            default:
                toolbar.invalidateMenu();
                return;
        }
    }
}
