/*
 * Captures every argument of one TextUtils2.render call so that the call can be replayed later as
 * a two-argument function. Each invocation passes the same stored state, options, colors, shape,
 * border, callback and flag words, with the composer handle it receives.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
    public final StyleOptions styleOptions;
    public final PaddingSpec padding;
    public final StateHolder stateHolder;
    public final LayoutConfig layoutConfig;
    public final ShapeSpec shape;
    public final Function1 onChange;
    public final ColorSet colors;
    public final AlignmentSpec alignment;
    public final BorderSpec border;
    public final int flags;
    public final int extraFlags;
    public final boolean enabled;

    public ContentLambda3(StateHolder stateHolder, StyleOptions styleOptions, LayoutConfig layoutConfig, PaddingSpec padding, AlignmentSpec alignment, boolean enabled, ColorSet colors, ShapeSpec shape, BorderSpec border, Function1 onChange, int flags, int extraFlags) {
        this.stateHolder = stateHolder;
        this.styleOptions = styleOptions;
        this.layoutConfig = layoutConfig;
        this.padding = padding;
        this.alignment = alignment;
        this.enabled = enabled;
        this.colors = colors;
        this.shape = shape;
        this.border = border;
        this.onChange = onChange;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object o, Object unused) {
        // The composer arrives as the first argument; the Integer second argument is only checked
        // for null through getClass.
        ComposerHandle composerHandle = (ComposerHandle) o;
        ((Integer) unused).getClass();
        // ORing with 1 forces the lowest bit of the first flag word on, so 6 becomes 7, while the
        // second word passes through as is. Both words go through
        // AbstractFrameStack.normalizeFlags before render.
        int flags = this.flags | 1;
        int extraFlags = this.extraFlags;
        TextUtils2.render(this.stateHolder, this.styleOptions, this.layoutConfig, this.padding, this.alignment, this.enabled, this.colors, this.shape, this.border, this.onChange, composerHandle, AbstractFrameStack.normalizeFlags(flags), AbstractFrameStack.normalizeFlags(extraFlags));
        // Returns Unit because the function type needs a value; rendering is the only effect.
        return Unit.INSTANCE;
    }
}
