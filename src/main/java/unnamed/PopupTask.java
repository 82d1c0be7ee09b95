/*
 * Runs one of two jobs on a PopupWindowHolder, chosen by mode. Mode 0 applies pending menu
 * invalidations and clears them. Any other mode shows the popup and makes its content visible,
 * fading it in when fading is enabled and the decor view is laid out.
 */
package unnamed;

import android.view.View;

public final class PopupTask implements Runnable {
    public final int mode;
    public final PopupWindowHolder popup;

    public PopupTask(PopupWindowHolder popupWindowHolder, int i) {
        this.mode = i;
        this.popup = popupWindowHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        PopupWindowHolder popupWindowHolder = this.popup;
        switch (i) {
            case 0:
                // pendingMenuFeatures is a bit set: bit 1 invalidates menu 0 and bit 4096
                // invalidates menu 108.
                int i2 = popupWindowHolder.pendingMenuFeatures;
                if ((i2 & 1) != 0) {
                    popupWindowHolder.invalidateMenu(0);
                }
                if ((popupWindowHolder.pendingMenuFeatures & 4096) != 0) {
                    popupWindowHolder.invalidateMenu(108);
                }
                // The posted flag and every pending bit are cleared after the invalidations, so
                // the next request starts a new batch; other bits are dropped with no effect.
                popupWindowHolder.menuInvalidationPosted = false;
                popupWindowHolder.pendingMenuFeatures = 0;
                return;
            default:
                popupWindowHolder.popupWindow.showAtLocation(popupWindowHolder.contentView, 55, 0, 0);
                ViewAnimation viewAnimation = popupWindowHolder.fadeAnimation;
                // Any earlier fade is cancelled first so it stops changing the content's alpha.
                if (viewAnimation != null) {
                    viewAnimation.cancel();
                }
                if (popupWindowHolder.fadeEnabled) {
                    View view = popupWindowHolder.decorView;
                    if (view != null && view.isLaidOut()) {
                        // Fade the content in once the decor has been laid out.
                        popupWindowHolder.contentView.setAlpha(0.0f);
                        ViewAnimation animation = ViewAnimatorFactory.animate(popupWindowHolder.contentView);
                        animation.alpha(1.0f);
                        popupWindowHolder.fadeAnimation = animation;
                        // The new animation is stored on the holder so that a later run can cancel
                        // it.
                        animation.setListener(new PopupAnimatorListener(this, 0));
                        return;
                    }
                }
                // Reached when fading is off or the decor view is missing or not yet laid out: the
                // content appears at once at full alpha, and 0 is View.VISIBLE.
                popupWindowHolder.contentView.setAlpha(1.0f);
                popupWindowHolder.contentView.setVisibility(0);
                return;
        }
    }
}
