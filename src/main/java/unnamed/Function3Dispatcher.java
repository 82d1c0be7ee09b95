/*
 * A single Function3 implementation whose size field selects the behavior of invoke, with receiver
 * holding the captured object that each case casts to its own type. The cases create a state
 * binding, hand a throwable to a callback, map and apply a text selection change, forward a
 * pointer position, release a lock or a handle, measure a layout whose width comes from a lambda,
 * and build a remembered modifier during composition. Arguments are cast per case, so a caller
 * must pass the types that case expects.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class Function3Dispatcher implements Function3 {
    public final int size;
    public final Object receiver;

    /**
     * Fixes size to 4, so invoke releases the given lock; the owner argument is not stored.
     */
    public Function3Dispatcher(AsyncLock mutex, MutexOwner owner) {
        this.size = 4;
        this.receiver = mutex;
    }

    public final Object invoke(Object object1, Object object2, Object object3) {
        int size = this.size;
        Object captured = this.receiver;
        switch (size) {
            case 0 -> {
                CoroutineState2 state = (CoroutineState2) captured;
                StateOwner owner = (StateOwner) object1;
                // Returns a new binding built from the third argument, the captured state and the
                // owner taken from the first argument.
                return new StateBinding(object3, state, owner);
            }
            case 1 -> {
                ErrorCallback onSuccess = (ErrorCallback) captured;
                Throwable cause = (Throwable) object1;
                CoroutineContext context = (CoroutineContext) object3;
                // Passes the first argument, as a throwable, to the captured callback and returns
                // Unit.
                onSuccess.invoke(cause);
                return Unit.INSTANCE;
            }
            case 2 -> {
                ContentRenderer renderer = (ContentRenderer) captured;
                int start = (Integer) object1;
                int end = (Integer) object2;
                boolean ltr = (Boolean) object3;
                // When ltr is false, both offsets are mapped through the navigator before any
                // comparison, so the checks below work on mapped offsets.
                if (!ltr) {
                    start = renderer.navigator.mapOffset(start);
                }

                if (!ltr) {
                    end = renderer.navigator.mapOffset(end);
                }

                boolean changed = false;

                // Unless showAdvanced is set, nothing changes and the case returns false.
                if (renderer.showAdvanced) {
                    long oldSelection = renderer.message.selection;
                    // The stored selection packs its start in the high 32 bits and its end in the
                    // low 32 bits; for example, start 3 and end 7 is (3L << 32) | 7.
                    int width = (int) (oldSelection >> 32);
                    int height = (int) (oldSelection & 0xFFFFFFFF);

                    // A selection equal to the current one changes nothing and returns false.
                    if (start != width || end != height) {
                        int len = renderer.message.content.text.length();
                        // Both offsets must lie within 0 to the text length, inclusive. For
                        // example, with length 5, (2, 5) is applied, but (2, 6) only hides the
                        // toolbar and resets the handles.
                        if (len >= Math.max(start, end) && 0 <= Math.min(start, end)) {
                            // A non-empty selection with ltr false marks selection active;
                            // otherwise the toolbar is hidden and the handle state reset.
                            if (!ltr && start != end) {
                                renderer.listener.setSelectionActive(true);
                            } else {
                                ScreenState list = renderer.listener;
                                list.setToolbarShown(false);
                                list.setHandleState(HandleState.None);
                            }

                            // Publishes a new message with the same content and the new range;
                            // only this path returns true.
                            renderer.dispatcher
                                    .onValueChange
                                    .invoke(new MessageModel(renderer.message.content, ResultMapper.range(start, end), null));
                            changed = true;
                        } else {
                            ScreenState linearOut = renderer.listener;
                            linearOut.setToolbarShown(false);
                            linearOut.setHandleState(HandleState.None);
                        }
                    }
                }

                return changed;
            }
            case 3 -> {
                ResultConsumer consumer = (ResultConsumer) captured;
                PointerInputChange changes = (PointerInputChange) object1;
                PointerInputChange prev = (PointerInputChange) object2;
                PackedOffset dragAmount = (PackedOffset) object3;
                // Forwards the position of the second pointer change to the consumer's sink with
                // the default tag.
                long pos = prev.position;
                consumer.sink.update(pos, CallbackTag.DEFAULT);
                Unit u = Unit.INSTANCE;
                return Unit.INSTANCE;
            }
            case 4 -> {
                AsyncLock lock = (AsyncLock) captured;
                Throwable t = (Throwable) object1;
                Unit v = (Unit) object2;
                CoroutineContext ctx = (CoroutineContext) object3;
                // The lock's owner is cleared through its updater before release is called with
                // null.
                AsyncLock.ownerUpdater.set(lock, null);
                lock.release(null);
                return Unit.INSTANCE;
            }
            case 5 -> {
                ReleaseHandle handle = (ReleaseHandle) captured;
                Throwable t = (Throwable) object1;
                Unit v = (Unit) object2;
                CoroutineContext ctx = (CoroutineContext) object3;
                // The captured handle is released whatever throwable is passed.
                handle.release();
                return Unit.INSTANCE;
            }
            case 6 -> {
                Function0 lambda = (Function0) captured;
                LayoutScope measure = (LayoutScope) object1;
                LayoutMeasurable measurable = (LayoutMeasurable) object2;
                LayoutConstraints constraints = (LayoutConstraints) object3;
                // The lambda supplies a Dp width. NaN leaves maxWidth at 0; any other value is
                // rounded to pixels.
                float w = ((Dp) lambda.invoke()).value;
                long inConstraints = constraints.value;
                int maxWidth = 0;
                if (!Dp.isEqualFloat(w, Float.NaN)) {
                    maxWidth = measure.roundToPx(w);
                }

                // The width is constrained to the incoming constraints and copied into new
                // constraints used to measure the child.
                int packed = ConstraintMath.constrainWidth(maxWidth, inConstraints);
                LayoutConstraints newConstraints = LayoutConstraints.copy(constraints.value, 0, 0, packed, 0, 11);
                MeasuredPlaceable placeable = measurable.measure(newConstraints);
                int lel = placeable.width;
                int lelel = placeable.height;
                // The layout uses the placeable's measured width and height, so the result matches
                // the child's measured size.
                PlacementTask vvv = new PlacementTask(placeable, 8);
                return measure.layout(lel, lelel, EmptyResult.INSTANCE, vvv);
            }
            default -> {
                ScreenState screenState = (ScreenState) captured;
                ModifierChain child = (ModifierChain) object1;
                ComposerHandle composer = (ComposerHandle) object2;
                int changed = (Integer) object3;
                ComposerImpl impl = (ComposerImpl) composer;
                // startGroup must stay paired with the endGroup call before the return.
                impl.startGroup(1980580247);
                EnvironmentInfo environment = (EnvironmentInfo) impl.consume(CompositionLocals.environmentInfo);
                // Remembered slots are read in a fixed order: size state, then size provider, then
                // measure callback. Changing the order or the count breaks slot reuse across
                // recompositions.
                Object remembered = impl.rememberedValue();
                ConfigSource empty = ComposerSlots.EMPTY;
                // The size state is created once with a zero size and reused afterwards.
                if (remembered == empty) {
                    remembered = Preconditions6.newState(new PopupSize(0L));
                    impl.updateRememberedValue(remembered);
                }

                MutableValue sizeState = (MutableValue) remembered;
                boolean changedScreenState = impl.changed(screenState);
                Object sizeLambda = impl.rememberedValue();
                // The size provider is rebuilt when screenState changes or on the first run, and
                // is reused otherwise.
                if (changedScreenState || sizeLambda == empty) {
                    sizeLambda = new PairedLambda(24, screenState, sizeState);
                    impl.updateRememberedValue(sizeLambda);
                }

                Function0 sizeProvider = (Function0) sizeLambda;
                boolean changedEnvironment = impl.changedInstance(environment);
                Object measureLambda = impl.rememberedValue();
                // The measure callback is rebuilt when the environment instance changes, so it
                // never captures an outdated environment.
                if (changedEnvironment || measureLambda == empty) {
                    measureLambda = new SizeCallback(environment, sizeState, 0);
                    impl.updateRememberedValue(measureLambda);
                }

                Function1 onMeasureCalculate = (Function1) measureLambda;
                FloatPair anchor = Defaults.invalidPoint;
                SizedElement anchor2 = new SizedElement(sizeProvider, onMeasureCalculate);
                // Returns the child wrapped with an element pairing the size provider and the
                // measure callback.
                ModifierChain newChild = AbstractFrameStack.wrap(child, anchor2);
                impl.endGroup(false);
                return newChild;
            }
        }
    }

    /**
     * General constructor: size selects the invoke case, and receiver must have that case's type;
     * for example, size 5 needs a ReleaseHandle.
     */
    public Function3Dispatcher(Object receiver, int size) {
        this.size = size;
        this.receiver = receiver;
    }
}
