/*
 * Mutable holder for an animation's transition, timing, repeat count and start time; each instance
 * starts with zero counts and its own DrawBuffer.
 */
package unnamed;

public final class AnimationConfig {
    public ImageSource transitionSpec;
    public AndroidCanvasDrawScope timingSpec;
    public int repeatCount;
    public long startTime;
    public final DrawBuffer buffer;

    public AnimationConfig() {
        LayoutDirectionKind direction = LayoutDirectionKind.Ltr;
        startTime = 0L;
        repeatCount = 0;
        buffer = new DrawBuffer();
    }
}
