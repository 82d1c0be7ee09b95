/*
 * Repeats a wrapped animation forever. The constructor rejects specs of zero total length.
 * createAnimation maps the wrapped spec and builds a RepeatingAnimation whose cycle is the wrapped
 * duration plus delay, in nanoseconds, starting at offset zero. equals and hashCode use the
 * wrapped animation and the interpolator.
 */
package unnamed;

public final class InfiniteRepeatAnimation implements AnimationSpec {
  public final Mapper animation;
  public final AnimationInterpolator interpolator;

  public InfiniteRepeatAnimation(Mapper animation, AnimationInterpolator interpolator) {
    this.animation = animation;
    this.interpolator = interpolator;
    // A TweenSpec is rejected only when duration and delay are both zero; any InstantSpec is
    // rejected.
    if (animation instanceof TweenSpec
            && ((TweenSpec) animation).duration == 0
            && ((TweenSpec) animation).delay == 0
        || animation instanceof InstantSpec) {
      ErrorReporter3.fail("Animation to be infinitely repeated cannot have a 0-duration");
      throw null;
    }
  }

  @Override
  public final VectorizedAnimation createAnimation(ValueConverter initialValue) {
    DurationSpec vectorAnim = this.animation.map(initialValue);
    RepeatingAnimation infRepeating =
        new RepeatingAnimation();
    infRepeating.animation = vectorAnim;
    infRepeating.interpolator = interpolator;
    long playTimeNanos =
        (long) (1000000.0f) * (long) (vectorAnim.getDurationMillis() + vectorAnim.getDelayMillis());
    infRepeating.durationNanos = playTimeNanos;
    infRepeating.startOffsetNanos = 0L;
    return infRepeating;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof InfiniteRepeatAnimation) {
      return ((InfiniteRepeatAnimation) other).animation.equals(this.animation)
          && ((InfiniteRepeatAnimation) other).interpolator == this.interpolator;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(0L)
        + (this.interpolator.hashCode() + (this.animation.hashCode() * 31)) * 31;
  }
}
