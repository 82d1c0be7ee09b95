/*
 * Easing step that turns a fling delta into a scroll. It converts the delta to an offset, scrolls
 * by it through the scroll scope, and converts the offset returned by scrollBy back into a delta
 * as its result.
 */
package unnamed;

public final class FlingAnimation implements Easing {
    public final ScrollController animationState;
    public final ScrollScope decayCalculator;

    public FlingAnimation(ScrollController scrollController, ScrollScope scrollScope) {
        this.animationState = scrollController;
        this.decayCalculator = scrollScope;
    }

    @Override // unnamed.Easing
    public final float interpolate(float f) {
        ScrollScope scrollScope;
        // A zero delta always proceeds; otherwise the fling must still be active, or
        // AnimationCancelledException is thrown instead of scrolling.
        if (Math.abs(f) == 0.0f || ((Boolean) this.animationState.isFlingActive.invoke()).booleanValue()) {
            long e = this.animationState.deltaToOffset(this.animationState.adjustDelta(f));
            scrollScope = this.decayCalculator;
            return this.animationState.offsetToDelta(this.animationState.adjustOffset(scrollScope.scrollBy(2, e)));
        }
        throw new AnimationCancelledException("The fling animation was cancelled", 0);
    }
}
