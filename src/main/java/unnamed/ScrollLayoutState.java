/*
 * Tracks a scroll offset, a size and a position along one orientation, and keeps a given rectangle
 * in view. updateBounds stores i2 - i in sizeAnim and i in positionAnim. When the rectangle's left
 * or top differs from the last one seen, it shifts offsetAnim so the rectangle's span fits the
 * window from offset to offset + i. On every call the offset is then clamped to 0 through i2 - i.
 */
package unnamed;

public final class ScrollLayoutState {
    public static final TaggedHolder2 DEFAULT_SPRING = AsyncLauncher.create(new StateSaveFunction(27), new ValueConverter(24));
    public final FloatState offsetAnim;
    public final FloatState sizeAnim;
    public final IntState positionAnim;
    public BoundsRect lastInsets = BoundsRect.ZERO;
    public final MutableValueState orientation$delegate;
    public long lastTimestamp = TextConstants.EMPTY;

    public ScrollLayoutState(Orientation orientation, float f) {
        this.offsetAnim = new FloatState(f);
        this.sizeAnim = new FloatState(0.0f);
        this.positionAnim = new IntState(0);
        EqualityPolicy equalityPolicy = EqualityPolicy.DEFAULT;
        this.orientation$delegate = new MutableValueState(orientation, equalityPolicy);
    }

    public final void updateBounds(Orientation orientation, BoundsRect boundsRect, int i, int i2) {
        float length;
        float f = (i2 - i);
        this.sizeAnim.set(f);
        // Only left and top are compared, so a rectangle that changes only its right or bottom
        // edge does not trigger a scroll.
        if (boundsRect.left != this.lastInsets.left || boundsRect.top != this.lastInsets.top) {
            BoundsRect boundsRect2 = boundsRect;
            boolean z = orientation == Orientation.Vertical;
            float f2 = z ? boundsRect2.top : boundsRect2.left;
            float f3 = z ? boundsRect2.bottom : boundsRect2.right;
            float h = this.offsetAnim.get();
            float f4 = i;
            // Scroll just far enough to bring the rect's far edge, or else its near edge, into view
            if (f3 > h + f4 || (f2 < h && f3 - f2 > f4)) {
                // For example, with offset 100, window 200 and rectangle 250..350, the far edge
                // 350 passes 300, so the offset grows by 50 to 150.
                length = f3 - (h + f4);
            } else if (f2 < h && f3 - f2 <= f4) {
                // For example, with offset 100, window 200 and rectangle 40..90, the offset drops
                // by 60 to 40.
                length = f2 - h;
            } else {
                length = 0.0f;
            }
            this.offsetAnim.set(this.offsetAnim.get() + length);
            this.lastInsets = boundsRect;
        }
        // The clamp runs on every call, so a shrinking range pulls the offset back inside 0
        // through i2 - i even when no new rectangle arrives.
        this.offsetAnim.set(kotlin.ranges.RangesKt.coerceIn(this.offsetAnim.get(), 0.0f, f));
        this.positionAnim.set(i);
    }
}
