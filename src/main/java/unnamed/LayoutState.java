/*
 * A mutable holder for two view containers, a size, and enabled and visible flags.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutState {
    public ViewGroup leftContainer;
    public ViewGroup rightContainer;
    public int width;
    public boolean isEnabled;
    public int height;
    public boolean isVisible;
}
