/*
 * Forwards touches that begin inside a hit rectangle to a delegate view, moving their coordinates
 * into that view's space. A down inside hitBounds starts tracking through pressedInside. While
 * tracking, move and up events are forwarded. Inside the hit rectangle grown by the touch slop,
 * but outside the delegate's bounds, they are pinned to the delegate's centre. Beyond the slop
 * they keep their offset coordinates. Cancel forwards the event and ends tracking.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final Rect delegateBounds;
    public final View delegateView;
    public final Rect hitBounds;
    public final int slopVk;
    public final Rect slopBounds;
    public boolean pressedInside;

    public ExpandedTouchDelegate(Rect hitRect, Rect delegateRect, View delegate) {
        super(hitRect, delegate);
        // The slop comes from the delegate's context and widens hitBounds on every side to form
        // slopBounds.
        this.slopVk = ViewConfiguration.get(delegate.getContext()).getScaledTouchSlop();
        this.hitBounds = new Rect();
        this.slopBounds = new Rect();
        this.delegateBounds = new Rect();
        this.hitBounds.set(hitRect);
        this.slopBounds.set(hitRect);
        int i = this.slopVk;
        // A negative inset grows the rectangle. For example, a hit rectangle of 0,0-100,100 with
        // slop 8 gives -8,-8-108,108.
        this.slopBounds.inset(-i, -i);
        this.delegateBounds.set(delegateRect);
        this.delegateView = delegate;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean aIsDelegate;
        boolean aHit = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.hitBounds.contains(x, y)) {
                    this.pressedInside = true;
                    aIsDelegate = true;
                    break;
                } else {
                    this.pressedInside = false;
                    aIsDelegate = true;
                    aHit = false;
                    break;
                }
            // Up does not clear pressedInside; only the next down or a cancel resets it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                aHit = this.pressedInside;
                // Leaving the slop area while tracking skips the centring below, so the delegate
                // gets coordinates outside itself.
                if (aHit && !this.slopBounds.contains(x, y)) {
                    aIsDelegate = false;
                    break;
                } else {
                    aIsDelegate = true;
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
                aHit = this.pressedInside;
                this.pressedInside = false;
                aIsDelegate = true;
                break;
            // Any other action is not forwarded.
            default:
                aHit = false;
                aIsDelegate = true;
                break;
        }
        if (aHit) {
            // Within the slop area but outside delegateBounds, the event is placed at the
            // delegate's centre. Otherwise it is made relative to delegateBounds' top-left corner.
            // For example, x 130 with left 100 gives 30.
            if (aIsDelegate && !this.delegateBounds.contains(x, y)) {
                event.setLocation(this.delegateView.getWidth() / 2, this.delegateView.getHeight() / 2);
            } else {
                event.setLocation(x - this.delegateBounds.left, y - this.delegateBounds.top);
            }
            return this.delegateView.dispatchTouchEvent(event);
        }
        return false;
    }
}
