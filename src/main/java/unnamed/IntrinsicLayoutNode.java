/*
 * Node coordinator that answers intrinsic-size, measurement and alignment-line queries for the
 * holder's ActiveNode. Intrinsic queries go through the callback's measurer with the target node's
 * measurable and layout input. measure runs the node's own measurer after resetting each child's
 * usage. Alignment lines are read from the lookahead delegate's state after its children are laid
 * out.
 */
package unnamed;

public final class IntrinsicLayoutNode extends NodeCoordinator {
    @Override
    public final int minIntrinsicHeight(int width) {
        // All four intrinsic methods follow one path. The callback supplies the measurer and, as
        // its target, the ActiveNode, and that node's wrapper measurable and layout input are
        // passed on with the given size.
        AdCallback callback = this.holder.node.getCallback();
        IntrinsicMeasurer measurer = callback.getMeasurer();
        ActiveNode node = (ActiveNode) callback.target;
        return measurer.minIntrinsicHeight(node.wrapper.measurable, node.getLayoutInput(), width);
    }

    @Override
    public final int minIntrinsicWidth(int width) {
        AdCallback callback = this.holder.node.getCallback();
        IntrinsicMeasurer measurer = callback.getMeasurer();
        ActiveNode node = (ActiveNode) callback.target;
        return measurer.minIntrinsicWidth(node.wrapper.measurable, node.getLayoutInput(), width);
    }

    @Override
    public final void onRelease() {
        LookaheadDelegate delegate = this.holder.node.lookaheadHolder.delegate;
        // getClass fails fast with NullPointerException if the lookahead delegate is absent.
        delegate.getClass();
        delegate.resetMeasure();
    }

    @Override
    public final int maxIntrinsicWidth(int width) {
        AdCallback callback = this.holder.node.getCallback();
        IntrinsicMeasurer measurer = callback.getMeasurer();
        ActiveNode node = (ActiveNode) callback.target;
        return measurer.maxIntrinsicWidth(node.wrapper.measurable, node.getLayoutInput(), width);
    }

    @Override
    public final MeasureResult measure(long constraints) {
        // performMeasure runs before the children are reset. After that, the node's measurer
        // computes the result, which is stored on this coordinator before the coordinator is
        // returned.
        performMeasure(constraints);
        LayoutNodeHolder node = this.holder;
        InputQueue queue = node.node.getQueue();
        Object[] nodes = queue.content;
        int count = queue.size;
        // children are measured again below, so reset how their parent used them
        for (int i = 0; i < count; i++) {
            LookaheadDelegate delegate = ((ActiveNode) nodes[i]).lookaheadHolder.delegate;
            delegate.getClass();
            delegate.usage = MeasureBlockUsage.NotUsed;
        }
        ActiveNode node1 = node.node;
        NodeCoordinator.setMeasureResult(this, node1.measurer.measure_3p2s80s(this, node1.getLayoutInput(), constraints));
        return this;
    }

    @Override
    public final int maxIntrinsicHeight(int width) {
        AdCallback callback = this.holder.node.getCallback();
        IntrinsicMeasurer measurer = callback.getMeasurer();
        ActiveNode node = (ActiveNode) callback.target;
        return measurer.maxIntrinsicHeight(node.wrapper.measurable, node.getLayoutInput(), width);
    }

    @Override
    public final int calculateAlignmentLine(AlignmentLineKey key) {
        LookaheadDelegate delegate = this.holder.node.lookaheadHolder.delegate;
        delegate.getClass();
        LookaheadState state = delegate.alignmentState;
        // While not laying out, this records whether the line was read during lookahead measuring
        // or during layout. A read during measuring while the state is dirty marks both measure
        // and layout as pending.
        if (!delegate.layingOut) {
            MeasureState measureState = delegate.measureState;
            if (measureState.layoutState == LayoutState.LookaheadMeasuring) {
                state.usedDuringMeasure = true;
                if (state.dirty) {
                    measureState.measurePending = true;
                    measureState.layoutPending = true;
                }
            } else {
                state.usedDuringLayout = true;
            }
        }
        ModifierNode wrapper = delegate.getOwner().lookahead;
        if (wrapper != null) {
            // queryingLines is set only for the duration of layoutChildren and is cleared right
            // after it.
            wrapper.queryingLines = true;
        }
        delegate.layoutChildren();
        ModifierNode wrapper1 = delegate.getOwner().lookahead;
        if (wrapper1 != null) {
            wrapper1.queryingLines = false;
        }
        // A key missing from the computed lines yields Integer.MIN_VALUE, which is still recorded
        // and returned.
        Integer integer = (Integer) state.lines.get(key);
        int intValue;
        if (integer != null) {
            intValue = integer;
        } else {
            intValue = Integer.MIN_VALUE;
        }
        AlignmentHelper.recordAlignment(intValue, key);
        return intValue;
    }

    public IntrinsicLayoutNode(LayoutNodeHolder holder) {
        super(holder);
    }
}
