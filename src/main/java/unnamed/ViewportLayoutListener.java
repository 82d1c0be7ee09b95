package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Layout listener of the editor viewport: when the viewport gets shorter (a keypad or keyboard
 * opens below it), the caret of the focused editor is scrolled back into view.
 */
public final class ViewportLayoutListener implements View.OnLayoutChangeListener {
    public final View bottomPane;
    public final View viewport;

    public ViewportLayoutListener(View bottomPane, View viewport) {
        this.bottomPane = bottomPane;
        this.viewport = viewport;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top < oldBottom - oldTop) {
            View focused = viewport.findFocus();
            if (focused instanceof EditText) {
                EditorLayoutUtils.scrollCursorIntoView((EditText) focused);
            }
        }
    }
}
