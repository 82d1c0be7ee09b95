/*
 * Holds shared animation state between two InsetPadding values; subclasses apply a fraction or a
 * scale.
 */
package unnamed;

public abstract class FloatAnimatorBase {
    public boolean reversing;
    public int frameCount;
    public EasingCurve interpolator;
    public InsetPadding startValue;
    public InsetPadding endValue;

    public abstract void applyFraction(float fraction);
    public abstract void applyScale(float scale);
}
