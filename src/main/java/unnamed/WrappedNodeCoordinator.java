/*
 * Measures a wrapped layout node by passing the measure pass and each intrinsic size query to the
 * owner's IntrinsicMeasurePolicy. Each call hands the policy this coordinator and the lookahead
 * placeable of the owner's wrapped holder. The policy and holder are read from the owner fresh on
 * every call. measure also records the constraints first and applies the policy's result to this
 * placeable before returning it.
 */
package unnamed;

public final class WrappedNodeCoordinator extends LookaheadPlaceable {
    public final LayoutNodeOwner owner;

    public WrappedNodeCoordinator(LayoutNodeOwner layoutNodeOwner) {
        super(layoutNodeOwner);
        this.owner = layoutNodeOwner;
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        LayoutNodeOwner layoutNodeOwner = this.owner;
        IntrinsicMeasurePolicy intrinsicMeasurePolicy = layoutNodeOwner.measurePolicy;
        LayoutNodeHolder layoutNodeHolder = layoutNodeOwner.wrapped;
        // getClass() serves as a null check here: a null holder throws NullPointerException before
        // the policy is reached.
        layoutNodeHolder.getClass();
        LookaheadPlaceable lookahead = layoutNodeHolder.getLookahead();
        // The lookahead gets the same check, so the policy never receives a null lookahead.
        lookahead.getClass();
        return intrinsicMeasurePolicy.minIntrinsicHeight(this, lookahead, i);
    }

    @Override
    public final int minIntrinsicWidth(int i) {
        LayoutNodeOwner layoutNodeOwner = this.owner;
        IntrinsicMeasurePolicy intrinsicMeasurePolicy = layoutNodeOwner.measurePolicy;
        LayoutNodeHolder layoutNodeHolder = layoutNodeOwner.wrapped;
        layoutNodeHolder.getClass();
        LookaheadPlaceable lookahead = layoutNodeHolder.getLookahead();
        lookahead.getClass();
        return intrinsicMeasurePolicy.minIntrinsicWidth(this, lookahead, i);
    }

    @Override
    public final int maxIntrinsicWidth(int height) {
        LayoutNodeOwner layoutNodeOwner = this.owner;
        IntrinsicMeasurePolicy intrinsicMeasurePolicy = layoutNodeOwner.measurePolicy;
        LayoutNodeHolder layoutNodeHolder = layoutNodeOwner.wrapped;
        layoutNodeHolder.getClass();
        LookaheadPlaceable lookahead = layoutNodeHolder.getLookahead();
        lookahead.getClass();
        return intrinsicMeasurePolicy.maxIntrinsicWidth(this, lookahead, height);
    }

    @Override
    public final MeasuredLayout measure(long j) {
        // The constraints are stored before the policy runs.
        updateConstraints(j);
        // The ConstraintsBox is built and then dropped, so only what its constructor does takes
        // effect.
        new ConstraintsBox(j);
        LayoutNodeOwner layoutNodeOwner = this.owner;
        IntrinsicMeasurePolicy intrinsicMeasurePolicy = layoutNodeOwner.measurePolicy;
        LayoutNodeHolder layoutNodeHolder = layoutNodeOwner.wrapped;
        layoutNodeHolder.getClass();
        LookaheadPlaceable lookahead = layoutNodeHolder.getLookahead();
        lookahead.getClass();
        // The policy's measure result is applied to this coordinator, which is then returned as
        // the MeasuredLayout.
        LookaheadPlaceable.applyMeasureResult(this, intrinsicMeasurePolicy.measure_3p2s80s(this, lookahead, j));
        return this;
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        LayoutNodeOwner layoutNodeOwner = this.owner;
        IntrinsicMeasurePolicy intrinsicMeasurePolicy = layoutNodeOwner.measurePolicy;
        LayoutNodeHolder layoutNodeHolder = layoutNodeOwner.wrapped;
        layoutNodeHolder.getClass();
        LookaheadPlaceable lookahead = layoutNodeHolder.getLookahead();
        lookahead.getClass();
        return intrinsicMeasurePolicy.maxIntrinsicHeight(this, lookahead, i);
    }

    @Override
    public final int calculateAlignmentLines(AlignmentLineKey alignmentLine) {
        // The line's position comes from AppUtils2, and AlignmentHelper checks it before it is
        // returned unchanged.
        int alignmentLinePosition = AppUtils2.getAlignmentLinePosition(this, alignmentLine);
        AlignmentHelper.checkPosition(alignmentLinePosition, alignmentLine);
        return alignmentLinePosition;
    }
}
