/*
 * Composable body that lays out the scrolling container for the message text. It sets a minimum
 * height from the holder's height state and adds line limits when they are not the default. It
 * builds a scroll modifier for the current orientation, aimed at the selection end that moved.
 * Then it chains the caller's modifiers, the text style and overscroll into a layout whose content
 * is KeypadPagerInnerContent. scrollLayoutState.lastTimestamp carries the previous selection
 * between passes: each pass reads it and then overwrites it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeypadPagerContent implements Function2 {
    public final ViewModelHolder viewModelHolder;
    public final TextStyle textStyle;
    public final int minLines;
    public final int maxLines;
    public final ScrollLayoutState scrollLayoutState;
    public final MessageModel messageModel;
    public final ErrorReporter errorReporter;
    public final Modifier modifier;
    public final Modifier modifier2;
    public final Modifier modifier3;
    public final Modifier modifier4;
    public final OverscrollBehavior overscrollBehavior;
    public final ScreenState screenState;
    public final boolean flag;
    public final Function1 callback;
    public final IntTransform intTransform;
    public final Density density;

    public KeypadPagerContent(ViewModelHolder viewModelHolder, TextStyle textStyle, int minLines, int maxLines, ScrollLayoutState scrollLayoutState, MessageModel messageModel, ErrorReporter errorReporter, Modifier modifier, Modifier modifier2, Modifier modifier3, Modifier modifier4, OverscrollBehavior overscrollBehavior, ScreenState screenState, boolean flag, Function1 callback, IntTransform intTransform, Density density) {
        this.viewModelHolder = viewModelHolder;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.scrollLayoutState = scrollLayoutState;
        this.messageModel = messageModel;
        this.errorReporter = errorReporter;
        this.modifier = modifier;
        this.modifier2 = modifier2;
        this.modifier3 = modifier3;
        this.modifier4 = modifier4;
        this.overscrollBehavior = overscrollBehavior;
        this.screenState = screenState;
        this.flag = flag;
        this.callback = callback;
        this.intTransform = intTransform;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MessageModel messageModel = this.messageModel;
        long selection = messageModel.selection;
        ComposerScope scope = (ComposerScope) obj;
        int flags = (Integer) obj2;
        ComposerHandle composerHandle = (ComposerHandle) scope;
        // shouldCompose gets bit 0 of flags and whether the two low bits differ from 2. When it
        // declines, the group is skipped and nothing is rebuilt.
        if (composerHandle.shouldCompose(flags & 1, (flags & 3) != 2)) {
            ViewModelHolder viewModelHolder = this.viewModelHolder;
            float minSize = ((Dp) viewModelHolder.heightState.getValue()).value;
            // The minimum height comes from the holder's state, with NaN passed as the upper
            // bound.
            Modifier size = SizeModifiers.heightIn(EmptyModifier.INSTANCE, minSize, Float.NaN);
            int minLines = this.minLines;
            int maxLines = this.maxLines;
            ByteUtils.checkLineRange(minLines, maxLines);
            TextStyle textStyle = this.textStyle;
            // The pair 1 and Integer.MAX_VALUE is the default, so LineLimitModifier is added only
            // when either bound differs.
            if (minLines != 1 || maxLines != Integer.MAX_VALUE) {
                size = size.then(new LineLimitModifier(textStyle, minLines, maxLines));
            }
            // The HolderFunction is kept in the composition and rebuilt only when viewModelHolder
            // changes or nothing was stored yet.
            boolean changed = composerHandle.changed(viewModelHolder);
            Object remembered = composerHandle.rememberedValue();
            if (changed || remembered == ComposerConstants.EMPTY) {
                remembered = new HolderFunction(viewModelHolder, 6);
                composerHandle.updateRememberedValue(remembered);
            }
            Function0 pager = (Function0) remembered;
            ScrollLayoutState scrollLayoutState = this.scrollLayoutState;
            Orientation orientation = (Orientation) scrollLayoutState.orientationState.getValue();
            int defaultOffset = TextConstants.DEFAULT_OFFSET;
            // Prefer the half of the packed selection that changed since the last pass
            int offset = (int) (selection >> 32);
            long previous = scrollLayoutState.lastTimestamp;
            // For example, if previous packs (3, 7) and selection packs (3, 9), the upper halves
            // match, so 9 is used. If both halves match, offsetOf derives the offset from
            // selection.
            if (offset == (int) (previous >> 32)) {
                offset = (int) (selection & 0xffffffffL);
                if (offset == (int) (previous & 0xffffffffL)) {
                    offset = TextConstants.offsetOf(selection);
                }
            }
            // This is stored before the modifier is built, so the next pass compares against this
            // selection.
            scrollLayoutState.lastTimestamp = selection;
            TextContent pagerAnchor = messageModel.text;
            Presenter pagerScrollPresenter = Measure.transform(this.errorReporter, pagerAnchor);
            int ordinal = orientation.ordinal();
            Modifier scrollModifier;
            // Ordinal 0 uses the primary scroll modifier and 1 the secondary. Any other value
            // fails.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    Unreachable.fail();
                    return null;
                }
                scrollModifier = new SecondaryScrollModifier(scrollLayoutState, offset, pagerScrollPresenter, pager);
            } else {
                scrollModifier = new PrimaryScrollModifier(scrollLayoutState, offset, pagerScrollPresenter, pager);
            }
            // The order of the then calls sets the modifier order: height and line limits first,
            // then scrolling, the caller's modifiers and the text style. Overscroll is applied to
            // the whole chain.
            Layouts.layout(OverscrollModifiers.apply(ObservableStream.wrap(size).then(scrollModifier).then(this.modifier).then(this.modifier2).then(new StyleModifier(textStyle)).then(this.modifier3).then(this.modifier4), this.overscrollBehavior),
                    ComposableLambdas.create(1412697320, new KeypadPagerInnerContent(this.screenState, viewModelHolder, this.flag, this.callback, messageModel, this.intTransform, this.density, maxLines), composerHandle), composerHandle, 48);
        } else {
            composerHandle.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
