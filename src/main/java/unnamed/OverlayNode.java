/*
 * Draw node that hands the drawing scope to the onDraw function and reports two flags: isCollapsed
 * returns the mutable enabled field and isEditable returns the final visible field.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class OverlayNode extends BaseFragment implements ViewStateCallback {
    public boolean enabled;
    public final boolean visible;
    public Function1 onDraw;

    public OverlayNode(boolean enabled, boolean visible, Function1 onDraw) {
        this.enabled = enabled;
        this.visible = visible;
        this.onDraw = onDraw;
    }

    @Override
    public final void draw(ContentDrawScope contentDrawScope) {
        onDraw.invoke(contentDrawScope);
    }

    @Override
    public final boolean isCollapsed() {
        return enabled;
    }

    @Override
    public final boolean isEditable() {
        return visible;
    }
}
