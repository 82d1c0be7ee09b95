/*
 * Animator listener that forwards an animation's start or end to an AnimatedTransition's
 * listeners, with kind choosing the role. Kind 0 reports the start. Kind 1 finishes the transition
 * and then reports the end. For any other kind and event pair, only the adapter's default runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimatedTransition transition;

    public TransitionAnimatorListener(AnimatedTransition animatedTransition, int i) {
        this.kind = i;
        this.transition = animatedTransition;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                AnimatedTransition animatedTransition = this.transition;
                // finishTransition runs before any listener is told, so it has completed by the
                // time onTransitionEnd is called.
                AnimatedTransition.finishTransition(animatedTransition);
                ArrayList arrayList = animatedTransition.listeners;
                // Listeners are skipped when none were added or while listenersPaused is set; the
                // adapter's default still runs.
                if (arrayList != null && !animatedTransition.listenersPaused) {
                    // The for-each loop walks the live ArrayList, so a listener that adds or
                    // removes listeners from inside the callback can cause a
                    // ConcurrentModificationException.
                    for (TransitionListener listener : (ArrayList<TransitionListener>) arrayList) {
                        listener.onTransitionEnd(animatedTransition);
                    }
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationStart(animator);
                AnimatedTransition animatedTransition = this.transition;
                ArrayList arrayList = animatedTransition.listeners;
                // As in onAnimationEnd, a missing list or the listenersPaused flag skips the start
                // callbacks.
                if (arrayList != null && !animatedTransition.listenersPaused) {
                    for (TransitionListener listener : (ArrayList<TransitionListener>) arrayList) {
                        listener.onTransitionStart(animatedTransition);
                    }
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
