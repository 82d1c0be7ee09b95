/*
 * Layout modifier node that animates a child's size, offset and drawing during an enter/exit
 * transition. While the transition is away from its target, measure keeps an alignment rule in
 * cachedScope. During the lookahead pass it records the child's size in lastSize. In the main pass
 * it animates toward that size through enterTransition, exitTransition and changeTransition before
 * placing the child. resolveScope picks the alignment from the enter or exit size-change spec
 * depending on direction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScopedModifier extends ModifierNodeBase {
    public DeferredAnimation changeTransition;
    public AlignmentRule cachedScope;
    public DeferredAnimation enterTransition;
    public TransitionSnapshot snapshot;
    public StateTransition transition;
    public DeferredAnimation exitTransition;
    public EnterSpec sizeAnimation;
    public ExitSpec modifierData;
    public Function0 isEnabled;
    /**
     * Holds the lookahead size packed with width in the upper 32 bits and height in the lower 32.
     * The initial value is the unset marker that measure compares against with PopupSize.isEqual.
     */
    public long lastSize = -9223372034707292160L;
    /**
     * enterHolder is the spec provider given to enterTransition's animate call, and exitHolder is
     * the one given to changeTransition's; the second constructor argument tells the two apart.
     */
    public final SpecProvider enterHolder = new SpecProvider(this, 0);
    public final SpecProvider exitHolder = new SpecProvider(this, 1);

    public ScopedModifier(StateTransition transition, DeferredAnimation enterTransition, DeferredAnimation exitTransition, DeferredAnimation changeTransition, EnterSpec sizeAnimation, ExitSpec modifierData, Function0 isEnabled, TransitionSnapshot snapshot) {
        super(1);
        this.transition = transition;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.changeTransition = changeTransition;
        this.sizeAnimation = sizeAnimation;
        this.modifierData = modifierData;
        this.isEnabled = isEnabled;
        this.snapshot = snapshot;
        ConstraintsHelper.create(0, 0, 0, 0, 15);
    }

    @Override
    public final MeasureResult measure_3p2s80s(LayoutMeasureScope measureScope, MeasurableItem measurable, long constraints) {
        OriginValue origin;
        // Once the transition reaches its target state the cached alignment is dropped, so the
        // next transition resolves it afresh. While a transition is in progress the alignment is
        // resolved only once and kept, falling back to ErrorLogger.DEFAULT_ALIGNMENT when
        // resolveScope finds none.
        if (this.transition.currentState() == this.transition.targetState.getValue()) {
            this.cachedScope = null;
        } else if (this.cachedScope == null) {
            AlignmentRule resolveScope = resolveScope();
            if (resolveScope == null) {
                resolveScope = ErrorLogger.DEFAULT_ALIGNMENT;
            }
            this.cachedScope = resolveScope;
        }
        // In the lookahead pass the child is measured and placed at its own size, and that size is
        // stored in lastSize as the target the main pass animates toward. For example, width 100
        // and height 50 pack to (100 << 32) | 50.
        if (measureScope.isLookingAhead()) {
            MeasuredItem placeable = measurable.measure(constraints);
            long packedValue = (placeable.height & 4294967295L) | (((long) placeable.width) << 32);
            this.lastSize = packedValue;
            return measureScope.layout((int) (packedValue >> 32), (int) (packedValue & 4294967295L), EmptyResult.INSTANCE, new PlaceAction(placeable, 5));
        }
        // When isEnabled returns false, control skips to the plain measure at the end, which
        // places the child at its measured size without animation.
        if (((Boolean) this.isEnabled.invoke()).booleanValue()) {
            TransitionSnapshot snapshot = this.snapshot;
            DeferredAnimation primaryAnimation = snapshot.primaryAnimation;
            DeferredAnimation secondaryAnimation = snapshot.secondaryAnimation;
            AnimatedValue primaryValue = primaryAnimation != null ? primaryAnimation.animate(new EnterExitSpec(snapshot.enterSpec, snapshot.exitSpec, 0), new EnterExitSpec(snapshot.enterSpec, snapshot.exitSpec, 1)) : null;
            AnimatedValue secondaryValue = secondaryAnimation != null ? secondaryAnimation.animate(new EnterExitSpec(snapshot.enterSpec, snapshot.exitSpec, 2), new EnterExitSpec(snapshot.enterSpec, snapshot.exitSpec, 3)) : null;
            DeferredAnimation originAnimation = snapshot.originAnimation;
            // When the state is PreEnter the scale origin comes from the enter spec first;
            // otherwise it comes from the exit spec first. Each case falls back to the other spec,
            // and to null when neither defines a scale.
            if (snapshot.transition.currentState() == EnterExitState.PreEnter) {
                ScaleTransform enterScale = ((EnterSpecImpl) snapshot.enterSpec).data.scale;
                if (enterScale != null) {
                    origin = new OriginValue(enterScale.origin);
                } else {
                    ScaleTransform exitScale = snapshot.exitSpec.data.scale;
                    if (exitScale != null) {
                        origin = new OriginValue(exitScale.origin);
                    } else {
                        origin = null;
                    }
                }
            } else {
                ScaleTransform exitScale = snapshot.exitSpec.data.scale;
                if (exitScale != null) {
                    origin = new OriginValue(exitScale.origin);
                } else {
                    ScaleTransform enterScale = ((EnterSpecImpl) snapshot.enterSpec).data.scale;
                    if (enterScale != null) {
                        origin = new OriginValue(enterScale.origin);
                    } else {
                        origin = null;
                    }
                }
            }
            AnimatedValue originValue = originAnimation != null ? originAnimation.animate(FunctionSwitch.emptyInsets, new BillingLambda(12, origin, snapshot.enterSpec, snapshot.exitSpec)) : null;
            // Combines the three animated values, any of which is null when its animation is
            // absent, into the block handed to PlaceAtOffset.
            BillingLambda billingLambda = new BillingLambda(11, primaryValue, secondaryValue, originValue);
            MeasuredItem placeable2 = measurable.measure(constraints);
            long packedValue2 = (placeable2.height & 4294967295L) | (((long) placeable2.width) << 32);
            long targetSize;
            // The recorded lookahead size is the target when there is one; otherwise the current
            // measurement is used, as on a main pass after onAttach with no lookahead since.
            if (!PopupSize.isEqual(this.lastSize, -9223372034707292160L)) {
                targetSize = this.lastSize;
            } else {
                targetSize = packedValue2;
            }
            DeferredAnimation enterAnimation = this.enterTransition;
            AnimatedValue sizeValue;
            if (enterAnimation != null) {
                TargetSizeFunction targetFunction = new TargetSizeFunction(this, targetSize, 0);
                sizeValue = enterAnimation.animate(this.enterHolder, targetFunction);
            } else {
                sizeValue = null;
            }
            // The animated size, or the measured size when there is no enter animation, is clamped
            // into the incoming constraints before it becomes the layout size.
            long size = ConstraintsHelper.constrain(constraints, sizeValue != null ? ((PopupSize) sizeValue.getValue()).packedValue : packedValue2);
            DeferredAnimation exitAnimation = this.exitTransition;
            long zeroOffset = 0L;
            // exitTransition animates an offset toward a value that TargetSizeFunction mode 1
            // derives from targetSize; without that animation the offset stays zero.
            long offset = exitAnimation != null ? ((PackedOffset) exitAnimation.animate(FunctionSwitch.unitFunction, new TargetSizeFunction(this, targetSize, 1)).getValue()).packedValue : 0L;
            DeferredAnimation changeAnimation = this.changeTransition;
            long slide;
            if (changeAnimation != null) {
                TargetSizeFunction targetFunction = new TargetSizeFunction(this, targetSize, 2);
                slide = ((PackedOffset) changeAnimation.animate(this.exitHolder, targetFunction).getValue()).packedValue;
            } else {
                slide = 0L;
            }
            AlignmentRule scope = this.cachedScope;
            // The child is aligned inside the animated size relative to the target size using the
            // cached rule, always with left-to-right direction, and is then shifted by the slide
            // from changeTransition. With no rule, the alignment part is zero.
            long alignedOffset = PackedOffset.plus(scope != null ? scope.align(targetSize, size, LayoutDirection.Ltr) : zeroOffset, slide);
            return measureScope.layout((int) (size >> 32), (int) (size & 4294967295L), EmptyResult.INSTANCE, new PlaceAtOffset(placeable2, alignedOffset, offset, billingLambda));
        }
        MeasuredItem placeable3 = measurable.measure(constraints);
        return measureScope.layout(placeable3.width, placeable3.height, EmptyResult.INSTANCE, new PlaceAction(placeable3, 6));
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // Forgets any lookahead size from a previous attachment, so main passes use the fresh
        // measurement until a new lookahead runs.
        this.lastSize = -9223372034707292160L;
    }

    public final AlignmentRule resolveScope() {
        SizeChange fallbackChange;
        // Entering (PreEnter to Visible) prefers the alignment from sizeAnimation's size change
        // and falls back to modifierData's; any other segment uses the reverse order. A size
        // change with a null alignment also falls through to the other spec. null is returned when
        // the fallback spec has no size change.
        if (this.transition.segment().isTransitioningTo(EnterExitState.PreEnter, EnterExitState.Visible)) {
            SizeChange enterChange = ((EnterSpecImpl) this.sizeAnimation).data.sizeChange;
            if (enterChange != null) {
                AlignmentRule alignment = enterChange.alignment;
                if (alignment != null) {
                    return alignment;
                }
            }
            fallbackChange = this.modifierData.data.sizeChange;
        } else {
            SizeChange exitChange = this.modifierData.data.sizeChange;
            if (exitChange != null) {
                AlignmentRule alignment = exitChange.alignment;
                if (alignment != null) {
                    return alignment;
                }
            }
            fallbackChange = ((EnterSpecImpl) this.sizeAnimation).data.sizeChange;
        }
        if (fallbackChange != null) {
            return fallbackChange.alignment;
        }
        return null;
    }
}
