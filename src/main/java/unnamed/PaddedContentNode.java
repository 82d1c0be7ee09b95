/*
 * Node that holds a content function and a focus flag and hands pointer input to an inner
 * SuspendingPointerNode built in the constructor. measure and onReset forward directly to that
 * delegate, and calculatePadding reports a fixed padding.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class PaddedContentNode extends DelegatingNodeBase
        implements PointerInputNode, LocalConsumerNode, FragmentLifecycleListener {

    public Function0 content;

    public boolean focused;

    public final SuspendingPointerNode delegate;

    public PaddedContentNode(Function0 content) {
        this.content = content;
        // The handler receives this node, and the pointer node built around it is registered
        // through addDelegate before being stored in delegate.
        PointerInputHandler handler = new PointerInputHandler(this, 3);
        PointerEventData emptyEvent = PointerInputDefaults.EMPTY_EVENT;
        final SuspendingPointerNode pointerNode = new SuspendingPointerNode(null, null, handler);
        addDelegate(pointerNode);
        this.delegate = pointerNode;
    }

    @Override
    public final long calculatePadding() {
        CompositionLocalKey local = CompositionLocals.viewConfiguration;
        Density density = NodeUtils.requireLayoutNode(this).density;
        int bounds = BoundsDefaults.NONE;
        // Four sizes, 10, 40, 10 and 40, are converted with the density of this node's layout node
        // and packed into a single long.
        return Logger2.pack(density.toPixels(10.0F),
                density.toPixels(40.0F),
                density.toPixels(10.0F),
                density.toPixels(40.0F));
    }

    @Override
    public final void onFocusChanged(FocusInfo focusState) {
        // focused mirrors the latest focus state and is overwritten on every change.
        this.focused = focusState.isFocused();
    }

    @Override
    public final void measure(PointerEventData event, PointerEventPhase phase, long bounds) {
        SuspendingPointerNode pointerNode = this.delegate;
        pointerNode.measure(event, phase, bounds);
    }

    @Override
    public final void onReset() {
        SuspendingPointerNode pointerNode = this.delegate;
        pointerNode.onReset();
    }
}
