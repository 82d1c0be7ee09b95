/*
 * Animator update listener that asks a drawable to redraw itself on each frame. It does so only
 * while the shared parameters report enabled with a nonzero mode and the drawable is visible;
 * otherwise the frame is ignored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public final class DrawableInvalidator implements ValueAnimator.AnimatorUpdateListener {
   public final AnimatedDrawable drawable;
   public final Parameters state;

   public DrawableInvalidator(AnimatedDrawable drawable, Parameters state) {
      this.drawable = drawable;
      this.state = state;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      Parameters state = this.state;
      if (state.isEnabled(true) && state.mode != 0) {
         Drawable drawable = this.drawable;
         if (drawable.isVisible()) {
            drawable.invalidateSelf();
         }
      }
   }
}
