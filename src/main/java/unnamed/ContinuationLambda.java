/*
 * Holds the arguments of one of three composable calls and replays that call when invoked with a
 * composer and an Integer, the shape of a Function2 callback. Each constructor fixes kind at 0, 1
 * or 2 and stores its arguments in the shared fields, whose roles differ by kind. invoke switches
 * on kind, passes those fields to MatrixHelper.layout, AbstractFrameStack.renderSlot or
 * AbstractFrameStack.renderContainer, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContinuationLambda implements Function2 {

    public final Object receiver;

    /**
     * For kinds 0 and 2 this is the value passed through updateChangedFlags; for kind 1 it goes
     * out as a plain int argument.
     */
    public final int flags;

    public final Function3 handler;

    public final Object value;

    /**
     * For kind 1 this is the value passed through updateChangedFlags; for kinds 0 and 2 it is
     * passed unchanged.
     */
    public final int changed;

    public final int kind;

    public ContinuationLambda(ModifierChain modifier, LayoutSpec spec, ComposableContent content, int flags, int changed) {
        kind = 0;
        receiver = modifier;
        value = spec;
        handler = content;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object seventhObject, Object integerObject) {
        switch (kind) {
            case 0: {
                ComposerState composer = (ComposerState) seventhObject;
                ((Integer) integerObject).getClass();
                // Sets the lowest bit of flags before updateChangedFlags.
                MatrixHelper.layout((ModifierChain) receiver, (LayoutSpec) value, (ComposableContent) handler, composer, AbstractFrameStack.updateChangedFlags(flags | 1), changed);
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerState composer = (ComposerState) seventhObject;
                ((Integer) integerObject).getClass();
                int updated = AbstractFrameStack.updateChangedFlags(changed | 1);
                AbstractFrameStack.renderSlot(receiver, flags, (SlotSpec) value, (ComposableContent) handler, composer, updated);
                return Unit.INSTANCE;
            }
            default: {
                ComposerState composer = (ComposerState) seventhObject;
                ((Integer) integerObject).getClass();
                int e = AbstractFrameStack.updateChangedFlags(flags | 1);
                // The default branch handles kind 2; handler is passed as the stored Function3
                // with no cast.
                AbstractFrameStack.renderContainer((ContainerSpec) value, (ModifierChain) receiver, handler, composer, e, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In the kind 1 constructor, seventhInt goes to flags and eighthInt to changed.
     */
    public ContinuationLambda(Object object, int seventhInt, SlotSpec seventhObject, ComposableContent eighthFunction, int eighthInt) {
        kind = 1;
        receiver = object;
        flags = seventhInt;
        value = seventhObject;
        handler = eighthFunction;
        changed = eighthInt;
    }

    public ContinuationLambda(ContainerSpec container, ModifierChain modifier, Function3 seventhFunction, int eighthInt, int changed) {
        kind = 2;
        value = container;
        receiver = modifier;
        handler = seventhFunction;
        flags = eighthInt;
        this.changed = changed;
    }

}
