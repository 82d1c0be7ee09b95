/*
 * Holds a help target's fixed geometry, text and optional view, and reports them through
 * TouchTarget. HelpSpotlightBuilder passes a centre point and a width and height of twice its
 * size. HelpTargetBuilder passes its point and sizes unchanged, with no view.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * One stop of a help tour: a spot (circle or rectangle) on the screen and the text shown for it.
 */
public final class HelpTarget implements TouchTarget {

    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final String description;
    public final View view;
    /**
     * The only mutable field; each target starts as PENDING.
     */
    public TouchState touchState = TouchState.PENDING;

    public HelpTarget(float x, float y, float width, float height, String description, View view) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.description = description;
        this.view = view;
    }

    @Override
    public float getX() {
        return this.x;
    }

    @Override
    public float getY() {
        return this.y;
    }

    @Override
    public PointF getPosition() {
        // Each call returns a new PointF, so changing the returned point never moves the target.
        return new PointF(this.x, this.y);
    }

    @Override
    public TouchState getTouchState() {
        return this.touchState;
    }

    @Override
    public View getView() {
        return this.view;
    }
}
