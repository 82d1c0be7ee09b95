/*
 * Scrolls the scroll view back to the saved vertical offset scrollY. It keeps whatever horizontal
 * offset the view has when it runs, so only the vertical position changes.
 */
package unnamed;

import android.widget.EditText;

import com.aldelio.notecal.ui.view.DetectableScrollView;

/**
 * Puts the scroll view back at scrollY after the editor's text was replaced (kind 0).
 */
public final class ScrollRestoreRunnable implements Runnable {
    public final DetectableScrollView scrollView;
    public final int scrollY;
    public final EditText editText;
    public final int kind;

    public ScrollRestoreRunnable(DetectableScrollView scrollView, int scrollY, EditText editText, int kind) {
        this.scrollView = scrollView;
        this.scrollY = scrollY;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.scrollView.scrollTo(this.scrollView.getScrollX(), this.scrollY);
    }
}
