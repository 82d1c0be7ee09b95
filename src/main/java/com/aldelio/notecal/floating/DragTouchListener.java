/*
 * Switches the floating calculator window between focusable and non-focusable by rewriting its
 * layout flags on touch. Mode 0 reacts only to touches outside the window and adds
 * FLAG_NOT_FOCUSABLE, so the window stops taking key input. Any other mode drops that flag on
 * every touch, so the window can take focus. Both paths push the new flags through
 * updateViewLayout and return false, so the touch still reaches the view's normal handling.
 */
package com.aldelio.notecal.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class DragTouchListener implements View.OnTouchListener {

    public final FloatingCalculatorView calculatorView;

    public final int mode;

    public DragTouchListener(FloatingCalculatorView calculatorView, int mode) {
        this.mode = mode;
        this.calculatorView = calculatorView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final FloatingCalculatorView calculatorView = this.calculatorView;
        switch (mode) {
            case 0 : {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // FLAG_WATCH_OUTSIDE_TOUCH stays set in both variants; without it
                    // ACTION_OUTSIDE is not delivered, and mode 0 could never fire.
                    calculatorView.layoutParams.flags =
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                    | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                    // Changing the flags field has no effect on screen until the window manager is
                    // given the updated params.
                    calculatorView.windowManager.updateViewLayout(calculatorView, calculatorView.layoutParams);
                }
                return false;
            }
            default : {
                calculatorView.layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                calculatorView.windowManager.updateViewLayout(calculatorView, calculatorView.layoutParams);
                return false;
            }
        }
    }
}
