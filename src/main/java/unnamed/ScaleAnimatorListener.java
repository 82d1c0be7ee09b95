/*
 * Animator listener for the owner's scale bar, with its kind selecting the behaviour. When an
 * animation starts, kind 2 resets the bound view to full height and shrinks it to zero over the
 * hide duration with no delay; kind 1 starts it at zero and grows it to full over the show
 * duration, delayed so it ends at the total duration. Other kinds do nothing extra at start. When
 * an animation ends, kinds 0 and 2 call onHidden and every other kind calls onShown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.Reference;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ScaleBarAnimator owner;

    public ScaleAnimatorListener(ScaleBarAnimator animator, int kind) {
        super();
        this.kind = kind;
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        ScaleBarAnimator owner = this.owner;
        switch (kind) {
            case 0:
            // Kind 0 has no start behaviour but still counts as a hide when the animation ends.
            case 2: {
                owner.onHidden();
                return;
            }
            default: {
                owner.onShown();
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int kind = this.kind;
        ScaleBarAnimator owner = this.owner;
        switch (kind) {
            case 2: {
                KeyListener2 binding = owner.binding;
                int hideDuration = owner.hideDuration;
                View view = binding.view;
                view.setScaleY(1.0F);
                ViewAnimatorRef viewAnimator = ViewAnimatorFactory.animate(view);
                Reference viewRef = viewAnimator.viewRef;
                View target = (View) viewRef.get();
                // The view comes from a reference that may be cleared; in that case the scale and
                // delay steps are skipped and only the duration is set.
                if (target != null) {
                    target.animate().scaleY(0.0F);
                }
                viewAnimator.setDuration(hideDuration);
                View delayedTarget = (View) viewRef.get();
                if (delayedTarget != null) {
                    // The delay is set to zero so that a delay left from a show run does not carry
                    // over to this hide.
                    delayedTarget.animate().setStartDelay(0L);
                }
                return;
            }
            case 1: {
                KeyListener2 binding = owner.binding;
                int totalDuration = owner.totalDuration;
                int showDuration = owner.showDuration;
                // Example: total 300 and show 200 give a delay of 100, so the growth ends at 300.
                int startDelay = totalDuration - showDuration;
                View view = binding.view;
                view.setScaleY(0.0F);
                ViewAnimatorRef viewAnimator = ViewAnimatorFactory.animate(view);
                Reference viewRef = viewAnimator.viewRef;
                View target = (View) viewRef.get();
                if (target != null) {
                    target.animate().scaleY(1.0F);
                }
                viewAnimator.setDuration(showDuration);
                long delay = startDelay;
                View delayedTarget = (View) viewRef.get();
                if (delayedTarget != null) {
                    delayedTarget.animate().setStartDelay(delay);
                }
                return;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }

    public ScaleAnimatorListener(ScaleBarAnimator animator, int index, int kind) {
        super();
        this.kind = kind;
        this.owner = animator;
    }
}
