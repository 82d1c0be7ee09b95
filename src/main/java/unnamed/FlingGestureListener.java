/*
 * Turns fling gestures into focus moves on the scanner owner, choosing the axis by the
 * controller's mode. Every callback that returns a value returns true, while press and long-press
 * callbacks do nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;

public final class FlingGestureListener implements GestureDetector.OnGestureListener {
    public final ScannerState controller;

    public FlingGestureListener(ScannerState controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        ScannerState controller = this.controller;
        OwnerLambda ownerLambda = (OwnerLambda) controller.lambda;
        // While the controller is busy, flings are swallowed without moving focus.
        if (controller.busy) {
            return true;
        }
        // Mode 1 reacts only to mostly horizontal flings and mode 2 only to mostly vertical ones;
        // equal magnitudes and other modes move nothing. A positive velocity on the chosen axis
        // passes 1 and any other value passes 2. For example, in mode 1 with velocityX -800 and
        // velocityY 200, the fling is horizontal and calls moveFocus(2, false).
        int i = controller.mode;
        if (i != 1) {
            if (i == 2 && Math.abs(f2) > Math.abs(f)) {
                ((FocusController) ownerLambda.owner.getFocusOwner()).moveFocus(f2 > 0.0f ? 1 : 2, false);
                Unit unit = Unit.INSTANCE;
            }
        } else if (Math.abs(f) > Math.abs(f2)) {
            ((FocusController) ownerLambda.owner.getFocusOwner()).moveFocus(f > 0.0f ? 1 : 2, false);
            Unit unit2 = Unit.INSTANCE;
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
