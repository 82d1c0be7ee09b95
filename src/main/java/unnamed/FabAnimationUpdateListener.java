/*
 * Per-frame listener for a FloatingActionButton animation. Each update reads the animator's
 * current value and interpolates the button's alpha, its X and Y scale and its image scale, then
 * rebuilds and applies the image matrix. Start values come from the constructor, and X and Y scale
 * share one end value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FabController controller;

    public final float fromAlpha;

    public final float toAlpha;

    public final float fromScaleX;

    public final float toScale;

    public final float fromScaleY;

    public final float fromImageScale;

    public final float toImageScale;

    /**
     * Shared Matrix that is rewritten in place on every frame instead of a new one being
     * allocated.
     */
    public final Matrix matrix;

    public FabAnimationUpdateListener(FabController controller, float fromAlpha, float toAlpha, float fromScaleX,
            float toScale, float fromScaleY, float fromImageScale, float toImageScale, Matrix matrix) {
        this.controller = controller;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.fromScaleX = fromScaleX;
        this.toScale = toScale;
        this.fromScaleY = fromScaleY;
        this.fromImageScale = fromImageScale;
        this.toImageScale = toImageScale;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Float requires an animator that produces float values, as
        // ValueAnimator.ofFloat does; any other value type throws ClassCastException.
        final float f = (Float) animation.getAnimatedValue();
        final FabController controller = this.controller;
        final FloatingActionButton fab = controller.view;
        // Alpha uses the lerp overload that also takes 0.0 and 0.2, unlike the scales, which use
        // the plain three-argument form.
        fab.setAlpha(AnimationMath.lerp(this.fromAlpha, this.toAlpha, 0.0F, 0.2F, f));
        fab.setScaleX(AnimationMath.lerp(this.fromScaleX, this.toScale, f));
        fab.setScaleY(AnimationMath.lerp(this.fromScaleY, this.toScale, f));
        float fromImage = this.fromImageScale;
        float toImage = this.toImageScale;
        // The controller stores this frame's image scale before the matrix is computed from the
        // same interpolated value.
        controller.imageMatrixScale = AnimationMath.lerp(fromImage, toImage, f);
        final float scale = AnimationMath.lerp(fromImage, toImage, f);
        final Matrix matrix = this.matrix;
        controller.calculateImageMatrixFromScale(scale, matrix);
        fab.setImageMatrix(matrix);
    }
}
