/*
 * Holds a fixed set of drawing arguments and, when invoked with a composer and an integer,
 * forwards them all to DrawHelper.draw together with two values from
 * AbstractFrameStack.resolveDimension. It works as a deferred call that can run again with a new
 * composer while the captured values stay the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DrawInvoker implements Function2 {
    public final DrawState state;
    public final Layout layout;
    public final long startOffset, endOffset;
    public final long startColor, endColor;
    public final ComposeItem brush;
    public final Density startShape, endShape;
    public final Function0 onValueChange;
    public final InteractionSource interactionSource;
    public final int steps;
    public final boolean enabled;
    public final ComposeItem trackBrush;
    public final ComposeItem thumbBrush;
    public final float thumbSize;
    public final int stepCount;

    public DrawInvoker(DrawState state, Layout layout, long startOffset, long endOffset, long startColor,
                long endColor, ComposeItem brush, Density startShape, Density endShape,
                Function0 onValueChange, InteractionSource interactionSource, int steps, boolean enabled,
                ComposeItem trackBrush, ComposeItem thumbBrush, float thumbSize, int i, int stepCount) {
        this.state = state;
        this.layout = layout;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startColor = startColor;
        this.endColor = endColor;
        this.brush = brush;
        this.startShape = startShape;
        this.endShape = endShape;
        this.onValueChange = onValueChange;
        this.interactionSource = interactionSource;
        this.steps = steps;
        this.enabled = enabled;
        this.trackBrush = trackBrush;
        this.thumbBrush = thumbBrush;
        this.thumbSize = thumbSize;
        this.stepCount = stepCount;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a ComposerHandle; p2 is cast to Integer and unboxed, but its value is not
        // passed on.
        ComposerHandle composer = (ComposerHandle)p1;
        ((Integer)p2).intValue();
        // One value is resolved from the constant 1 and the other from stepCount; both are passed
        // last to draw, after the composer.
        int i = AbstractFrameStack.resolveDimension(0b1);
        int i2 = AbstractFrameStack.resolveDimension(stepCount);
        DrawHelper.draw(state, layout, startOffset, endOffset, startColor, endColor, brush, startShape, endShape, onValueChange, interactionSource, steps, enabled, trackBrush, thumbBrush, thumbSize, composer, i, i2);
        // Returns Unit.INSTANCE, the Kotlin value for a call with no result.
        return Unit.INSTANCE;
    }
}
