/*
 * Recomputes the toolbar's top offset and the bottom offsets of the padded and margin views from
 * fixed base values plus the current insets, so repeated dispatches do not accumulate. The top
 * offset uses the top of the type-133 insets. The bottom offset uses the bottom of the type-647
 * insets, raised on API 30 and later to the type-8 bottom when there is no editor. Any of the
 * three views may be null and is then skipped, and the insets are consumed only when at least one
 * view exists.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.aldelio.notecal.ui.view.KeyboardlessEditText;

/**
 * Window insets listener that pads or offsets the top, content and bottom views by the
 * system insets, and passes the IME visibility to the editor.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    /**
     * Optional; when present it receives type-8 visibility on API 30 and later, and its presence
     * keeps type-8 insets out of the bottom offsets.
     */
    public final KeyboardlessEditText editText;
    public final Activity activity;
    public final View topView;
    /**
     * Base values added to the insets on every call, rather than to the view's current padding or
     * margins.
     */
    public final int toolbarPaddingLeft;
    public final int toolbarTopInset;
    public final int toolbarPaddingRight;
    public final int toolbarPaddingBottom;
    public final int toolbarTopMargin;
    public final View paddedView;
    public final int paddedLeft;
    public final int paddedTop;
    public final int paddedRight;
    public final int paddedBottomInset;
    public final View bottomMarginView;
    public final int bottomMargin;

    public InsetsPaddingListener(KeyboardlessEditText editText, Activity activity,
                          View topView, int toolbarPaddingLeft, int toolbarTopInset,
                          int toolbarPaddingRight, int toolbarPaddingBottom, int toolbarTopMargin,
                          View paddedView, int paddedLeft, int paddedTop, int paddedRight, int paddedBottomInset,
                          View bottomMarginView, int bottomMargin) {
        this.editText = editText;
        this.activity = activity;
        this.topView = topView;
        this.toolbarPaddingLeft = toolbarPaddingLeft;
        this.toolbarTopInset = toolbarTopInset;
        this.toolbarPaddingRight = toolbarPaddingRight;
        this.toolbarPaddingBottom = toolbarPaddingBottom;
        this.toolbarTopMargin = toolbarTopMargin;
        this.paddedView = paddedView;
        this.paddedLeft = paddedLeft;
        this.paddedTop = paddedTop;
        this.paddedRight = paddedRight;
        this.paddedBottomInset = paddedBottomInset;
        this.bottomMarginView = bottomMarginView;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat insetsImpl = windowInsetsCompat;
        KeyboardlessEditText editText = this.editText;
        if (editText != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            editText.updateFocusState(insetsImpl.isVisible(8));
        }
        Insets insetsInternal = insetsImpl.getInsets(133);
        insetsImpl.getInsets(2);
        Insets insetsInternal2 = insetsImpl.getInsets(647);
        // Horizontal adjustment is delegated with the same type-647 insets that supply the bottom
        // offset.
        EditorLayoutUtils.applyHorizontalInsets(this.activity, insetsInternal2);
        int i = insetsInternal2.bottom;
        View toolbarView = this.topView;
        if (toolbarView != null) {
            // A Toolbar gets extra top padding; any other view gets a top margin and must have
            // MarginLayoutParams, or the cast throws.
            if (toolbarView instanceof Toolbar) {
                toolbarView.setPadding(this.toolbarPaddingLeft,
                        insetsInternal.top + this.toolbarTopInset,
                        this.toolbarPaddingRight,
                        this.toolbarPaddingBottom);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbarView.getLayoutParams();
                layoutParams.topMargin = insetsInternal.top + this.toolbarTopMargin;
                toolbarView.setLayoutParams(layoutParams);
            }
        }
        View recyclerView = this.paddedView;
        if (recyclerView != null) {
            // With a 48 px bottom from type 647 and an 800 px type-8 bottom, the view is padded by
            // 800 plus paddedBottomInset.
            if (this.editText == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                i = Math.max(i, insetsImpl.getInsets(8).bottom);
            }
            int bottomPadding = i + this.paddedBottomInset;
            View view2 = recyclerView;
            view2.setPadding(this.paddedLeft, this.paddedTop, this.paddedRight, bottomPadding);
        }
        View actionBarView = this.bottomMarginView;
        if (actionBarView != null) {
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) actionBarView.getLayoutParams();
            // Repeats the same max, which leaves i unchanged if the padded view already applied
            // it, so both views get the same bottom offset.
            if (this.editText == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                i = Math.max(i, insetsImpl.getInsets(8).bottom);
            }
            layoutParams2.bottomMargin = i + this.bottomMargin;
            actionBarView.setLayoutParams(layoutParams2);
        }
        // With no views to adjust, the insets are passed on untouched.
        if (toolbarView == null && recyclerView == null && actionBarView == null) {
            return windowInsetsCompat;
        } else {
            return WindowInsetsCompat.CONSUMED;
        }
    }
}
