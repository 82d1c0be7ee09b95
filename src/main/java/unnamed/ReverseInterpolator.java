package unnamed;

import android.view.animation.Interpolator;

/**
 * Plays an animator backwards: the unselected dots shrink along the selected dot's animation.
 */
public final class ReverseInterpolator implements Interpolator {
    public final int kind;

    public ReverseInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float value) {
        return Math.abs(1.0f - value);
    }
}
