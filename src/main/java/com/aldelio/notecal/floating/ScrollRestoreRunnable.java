/*
 * Restores the floating calculator's scroll offset from the saved scroll_position setting,
 * scrolling to the top (0) when the setting is absent.
 */
package com.aldelio.notecal.floating;

import android.content.SharedPreferences;

public final class ScrollRestoreRunnable implements Runnable {

    public final FloatingCalculatorView calculatorView;

    public final SharedPreferences settings;

    public ScrollRestoreRunnable(FloatingCalculatorView calculatorView, SharedPreferences settings) {
        this.calculatorView = calculatorView;
        this.settings = settings;
    }

    @Override
    public void run() {
        this.calculatorView.scrollView.setScrollY(this.settings.getInt("scroll_position", 0));
    }
}
