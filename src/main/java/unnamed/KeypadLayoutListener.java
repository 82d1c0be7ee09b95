/*
 * Sizes a keypad inside a container on each global layout pass so the keypad, the other visible
 * children, a footer and a fixed reserve fit within the editor viewport. It adds up the vertical
 * space taken by everything except the keypad and the child that holds the anchor. It then clamps
 * the keypad height between a floor and what is left, and raises the container's minimum height to
 * the sum. Layout params and minimum height are written only when they change, so a pass that
 * finds nothing different requests no further layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.localization.LocalizationActivity;
import com.aldelio.notecal.ui.view.EditorViewport;

public final class KeypadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EditorViewport viewport;
    public final View anchor;
    public final ViewGroup container;
    public final View keypad;
    public final View footer;
    public final LocalizationActivity activity;

    public KeypadLayoutListener(EditorViewport viewport, View anchor, ViewGroup container, View keypad, View footer, LocalizationActivity activity) {
        this.viewport = viewport;
        this.anchor = anchor;
        this.container = container;
        this.keypad = keypad;
        this.footer = footer;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int keypadHeight;
        View viewportView = this.viewport;
        // A viewport that has not been laid out yet reports height zero; returning here avoids
        // clamping against a negative available height.
        if(viewportView.getHeight() <= 0) {
            return;
        }
        // Walk up to the direct child of the container that holds the anchor view
        View anchorChild = this.anchor;
        // If the anchor is not inside the container, the walk ends at the top of the hierarchy, so
        // no child of the container is excluded as the anchor's.
        while(anchorChild.getParent() instanceof View && anchorChild.getParent() != this.container) {
            anchorChild = (View)anchorChild.getParent();
        }
        ViewGroup containerView = this.container;
        // The total starts from the container's vertical padding; the keypad and the anchor's
        // child are left out because they are the space being shared out.
        int usedHeight = containerView.getPaddingBottom() + containerView.getPaddingTop();
        for(int i = 0; i < containerView.getChildCount(); ++i) {
            View child = containerView.getChildAt(i);
            // GONE children take no space, while INVISIBLE ones still count with their measured
            // height and margins.
            if(child != this.keypad && child != anchorChild && child.getVisibility() != View.GONE) {
                int childHeight = child.getMeasuredHeight();
                usedHeight += childHeight;
                ViewGroup.MarginLayoutParams margins = child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams)child.getLayoutParams()) : null;
                if(margins != null) {
                    usedHeight = usedHeight + margins.topMargin + margins.bottomMargin;
                }
            }
        }
        View footerView = this.footer;
        if(footerView.getVisibility() != View.GONE) {
            usedHeight += footerView.getMeasuredHeight();
        }
        LocalizationActivity context = this.activity;
        int reservedHeight = DisplayUtils2.dpToPx(context, 64.0f);
        View keypadView = this.keypad;
        if(keypadView.getVisibility() == View.GONE) {
            keypadHeight = 0;
        }
        else {
            // The desired height comes from a view tag, and a negative value is treated as zero.
            Object requested = keypadView.getTag(R.id.keypad_requested_height);
            int requestedHeight = Math.max(0, ((int)(((Integer)requested))));
            int availableHeight = viewportView.getHeight() - usedHeight - reservedHeight;
            int minimumHeight = DisplayUtils2.dpToPx(context, 192.0f);
            // With viewport 1000, used 300, reserve 128 and floor 384 (all pixels), a request of
            // 700 gives available 572 and a height of 572; a request of 200 gives 384, because the
            // floor wins even when it exceeds the available space.
            keypadHeight = Math.max(minimumHeight, Math.min(requestedHeight, availableHeight));
            if(keypadView.getLayoutParams().height != keypadHeight) {
                keypadView.getLayoutParams().height = keypadHeight;
                keypadView.requestLayout();
            }
        }
        // With the first example above, the container's minimum height becomes 300 + 128 + 572 =
        // 1000.
        int totalHeight = usedHeight + reservedHeight + keypadHeight;
        if(containerView.getMinimumHeight() != totalHeight) {
            containerView.setMinimumHeight(totalHeight);
        }
    }
}
