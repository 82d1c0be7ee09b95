/*
 * A two-argument function object holding one of two composable bodies, chosen by the constructor
 * through the kind field. Kind 0 emits a box layout node that carries the modifier with a
 * remembered position callback, composes the given content inside it, and then renders the state
 * holder with a remembered read callback. Kind 1 forwards its stored function, modifier, item
 * state and config to a content renderer. Both kinds reuse the three generic object fields and
 * cast them back on each call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableBlock implements Function2 {
    /**
     * 0 for the layout-node body, 1 for the renderer body; set only by the constructors.
     */
    public final int kind;
    public final Object first;
    public final UiModifier scope;
    public final Object second;
    public final Object third;

    public ComposableBlock(UiModifier block, LayoutState state, ComposeItem composeItem, StateHolder stateHolder) {
        kind = 0;
        this.scope = block;
        this.first = state;
        this.second = composeItem;
        this.third = stateHolder;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                LayoutState state = (LayoutState) first;
                ComposeItem content = (ComposeItem) second;
                StateHolder stateHolder = (StateHolder) third;
                UiComposer uiComposer = (UiComposer) o;
                int changed = (Integer) o2;
                // Example: changed 6 gives 6 & 3 = 2, so shouldRun is false and forceFlag is 0;
                // changed 7 gives 3, so shouldRun is true and forceFlag is 1.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composer = (UiComposerImpl) uiComposer;
                if (composer.shouldExecute(forceFlag, shouldRun)) {
                    Object positionCallback = composer.rememberedValue();
                    EmptyMarker empty = ComposerConstants.EMPTY;
                    // The callback is created only while the remembered slot still holds the empty
                    // marker, so later recompositions reuse the same instance and the modifier
                    // built from it.
                    if (positionCallback == empty) {
                        positionCallback = new StateUpdateLambda(state, 1);
                        composer.updateRememberedValue(positionCallback);
                    }
                    Function1 callback = (Function1) positionCallback;
                    UiModifier modifier = ModifierExtensions.withCallback(this.scope, callback);
                    LayoutMeasurePolicy measurePolicy = BoxPolicies.boxPolicy(ErrorLogger.defaultAlignment, true);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValuesMap locals = composer.currentCompositionLocalMap();
                    UiModifier materialized = ComposeHelpers.materializeModifier(composer, modifier);
                    NodeConstructor nodeConstructor = NodeSetters.constructor;
                    composer.startReusableNode();
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused and the setters below update it.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // Policy, locals, key hash and modifier are applied after the node is started
                    // and before the content runs, so children compose into a node that is already
                    // configured.
                    NodeUpdater.set(composer, measurePolicy, NodeSetters.setMeasurePolicy);
                    NodeUpdater.set(composer, locals, NodeSetters.setLocalMap);
                    NodeUpdater.set(composer, keyHash, NodeSetters.setCompositeKeyHash);
                    NodeUpdater.init(composer, NodeSetters.initNode);
                    NodeUpdater.set(composer, materialized, NodeSetters.setModifier);
                    // Content is invoked with 0 as its changed flags.
                    content.invoke(composer, Integer.valueOf(0));
                    Object readCallback = composer.rememberedValue();
                    if (readCallback == empty) {
                        readCallback = new StateReadLambda(state, 1);
                        composer.updateRememberedValue(readCallback);
                    }
                    stateHolder.render((Function0) readCallback, composer, 6);
                    // Ends the node started by startReusableNode above.
                    composer.end(true);
                } else {
                    // When the body is not executed, the whole group is skipped.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0 function = (Function0) first;
                ItemState state = (ItemState) second;
                ItemConfig config = (ItemConfig) third;
                UiComposer composer = (UiComposer) o;
                int flags = ComposeHelpers.updateChangedFlags(1);
                ContentRenderer.render(function, this.scope, state, config, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Kind 1 constructor: first holds the function, second the item state and third the config for
     * the renderer.
     */
    public ComposableBlock(Function0 function, UiModifier block, ItemState state, ItemConfig config, int index) {
        kind = 1;
        this.first = function;
        this.scope = block;
        this.second = state;
        this.third = config;
    }
}
