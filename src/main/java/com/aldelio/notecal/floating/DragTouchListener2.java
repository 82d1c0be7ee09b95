/*
 * Lets the user drag the floating calculator window: depending on mode, a touch gesture either
 * moves the window or resizes it, by writing to the view's shared layoutParams and pushing them
 * through its windowManager. Each gesture starts with ACTION_DOWN, which records the starting
 * window values and the raw touch point. The ACTION_MOVE events that follow add the finger's raw
 * offset to those recorded values. The same four fields serve both modes, holding position in one
 * and size in the other.
 */
package com.aldelio.notecal.floating;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import unnamed.EditorTextWatcher2;

public final class DragTouchListener2 implements View.OnTouchListener {
    public final FloatingCalculatorView calculatorView;
    /**
     * Window x at touch-down in move mode, or window width in resize mode; initialY likewise holds
     * y or height.
     */
    public int initialX;
    public int initialY;
    /**
     * Raw screen coordinates of the touch-down, the reference point that every later move offset
     * is measured from.
     */
    public float touchStartX;
    public float touchStartY;
    public final int mode;

    public DragTouchListener2(FloatingCalculatorView calculatorView, int mode) {
        this.mode = mode;
        this.calculatorView = calculatorView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        FloatingCalculatorView floatingView;
        WindowManager.LayoutParams layoutParams;
        floatingView = this.calculatorView;
        // mode 0 moves the window, any other mode resizes it within the allowed bounds
        switch(mode) {
            case 0:
                layoutParams = floatingView.layoutParams;
                switch (event.getAction()) {
                    // Returning true here is what makes Android deliver the rest of the gesture to
                    // this listener.
                    case MotionEvent.ACTION_DOWN:
                        this.initialX = layoutParams.x;
                        this.initialY = layoutParams.y;
                        this.touchStartX = event.getRawX();
                        this.touchStartY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: the window is at x 100 when touched at raw x 300; a move to raw
                        // x 340 places it at 100 + 40 = 140.
                        layoutParams.x = this.initialX + (int) (event.getRawX() - this.touchStartX);
                        layoutParams.y = this.initialY + (int) (event.getRawY() - this.touchStartY);
                        floatingView.windowManager.updateViewLayout(floatingView, layoutParams);
                        return true;
                    default:
                        break;
                }
                // Up and other actions fall through and report the event as not handled.
                return handled;
            default:
                layoutParams = floatingView.layoutParams;
                Point point = floatingView.minSize;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.initialX = layoutParams.width;
                        this.initialY = layoutParams.height;
                        this.touchStartX = event.getRawX();
                        this.touchStartY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // When a resize ends, the editor display is refreshed once, if a watcher
                        // is attached.
                        EditorTextWatcher2 textWatcher = floatingView.editorWatcher;
                        if (textWatcher != null) {
                            textWatcher.refreshDisplay(true);
                        }
                        return handled;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.width = this.initialX + (int) (event.getRawX() - this.touchStartX);
                        // The lower bound is tested first, so the width never ends below
                        // minSize.x. Example: minSize.x 200 and start width 250, dragged 80 to the
                        // left, gives 170, which is clamped to 200.
                        if (layoutParams.width < point.x) {
                            layoutParams.width = point.x;
                        } else if (layoutParams.width > floatingView.screenSize.x) {
                            layoutParams.width = floatingView.screenSize.x;
                        }

                        layoutParams.height = this.initialY + (int) (event.getRawY() - this.touchStartY);
                        if (layoutParams.height < point.y) {
                            layoutParams.height = point.y;
                        } else if (layoutParams.height > floatingView.screenSize.y) {
                            layoutParams.height = floatingView.screenSize.y;
                        }

                        floatingView.windowManager.updateViewLayout(floatingView, layoutParams);
                        return true;
                    default:
                }
                return handled;
        }
    }

}
