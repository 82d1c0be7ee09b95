/*
 * Registers a pre-draw listener that removes itself, so the task runs once the view is laid out
 * and does not run again on later frames.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs a task once, just before the view's next draw.
 */
public final class PreDrawUtils {

    private PreDrawUtils() {
    }

    public static void runOnPreDraw(final View view, final Runnable task) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed before the task runs, so a task that throws or asks for another frame
                // does not get called again.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                task.run();
                return true;
            }
        });
    }
}
