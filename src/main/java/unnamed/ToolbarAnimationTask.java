/*
 * Runs when a DecorActionBar animation ends. Kind 0 completes hiding: it resets translations,
 * hides the container, ends its transition, clears currentShowAnim and runs any deferred
 * action-mode finish. Every other kind only clears currentShowAnim and requests a new layout of
 * the container.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ToolbarAnimationTask extends AnimationEndListener {
    public final int kind;
    public final DecorActionBar owner;

    public ToolbarAnimationTask(DecorActionBar actionBar, int kind) {
        this.kind = kind;
        this.owner = actionBar;
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0: {
                DecorActionBar o = this.owner;
                // Translations go back to zero only when content animations are enabled and a
                // content view exists, so the next animation starts from rest.
                if (o.contentAnimationsEnabled) {
                    View view = o.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        o.containerView.setTranslationY(0.0f);
                    }
                }

                o.containerView.setVisibility(View.GONE);
                o.containerView.setTransitioning(false);
                o.currentShowAnim = null;
                // The deferred finish runs once: both deferred fields are cleared right after the
                // call, so a later animation end cannot repeat it.
                ActionModeCallback cb = o.deferredDestroyCallback;
                if (cb != null) {
                    cb.finishActionMode(o.deferredDestroyActionMode);
                    o.deferredDestroyActionMode = null;
                    o.deferredDestroyCallback = null;
                }

                View v = o.overlayLayout;
                if (v != null) {
                    WeakHashMap animators = ViewCompatHelper.animatorMap;
                    // Insets are requested again on the overlay layout so they are dispatched anew
                    // now that the container is gone.
                    v.requestApplyInsets();
                }

                break;
            }
            default: {
                DecorActionBar o = this.owner;
                o.currentShowAnim = null;
                o.containerView.requestLayout();
                break;
            }
        }
    }
}
