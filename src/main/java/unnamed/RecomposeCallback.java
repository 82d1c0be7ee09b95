/*
 * Two-argument function that holds every argument of one AppUtils2.exposedSurface call. When
 * invoked with a composer, it makes that call again with the same values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RecomposeCallback implements Function2 {
    public final Function0 content;
    public final SurfaceState state;
    public final boolean enabled;
    public final SurfaceShape shape;
    public final ColorValues colors;
    public final PaddingValues padding;
    public final Function3 body;
    public final int changed;
    public final int defaultBits;

    public RecomposeCallback(Function0 content, SurfaceState state, boolean enabled, SurfaceShape shape, ColorValues colors, PaddingValues padding, Function3 body, int changed, int defaultBits) {
        this.content = content;
        this.state = state;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.padding = padding;
        this.body = body;
        this.changed = changed;
        this.defaultBits = defaultBits;
    }

    /**
     * The second argument must be a non-null Integer, or the cast or getClass throws, and its
     * value is otherwise unused. The stored changed mask gets its lowest bit set and is passed
     * through updateChangedFlags, while defaultBits is passed on unchanged.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        ComposerHandle composer = (ComposerHandle) o;
        ((Integer) o2).getClass();
        int iUpdateChangedFlags = AbstractFrameStack.updateChangedFlags(changed | 1);
        AppUtils2.exposedSurface(this.content, state, this.enabled, this.shape, this.colors, this.padding, this.body, composer, iUpdateChangedFlags, defaultBits);
        return Unit.INSTANCE;
    }
}
