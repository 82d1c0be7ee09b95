/*
 * Builds a key-event modifier inside a composer group, keeping a LastKeyHolder and a
 * KeyRepeatState in composer slots so they survive repeated calls. Each call wraps the captured
 * view model, screen state, message, flags and callbacks in a KeyEventProcessor. Its process
 * method is then handed to onKeyEvent.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

public final class KeyHandlerComposable implements Function3 {
	public final boolean enabled;
	public final boolean focused;
	public final IntTransform navigator;
	public final FocusHandle focusManager;
	public final Function1 onKey;
	public final int flags;
	public final ViewModelHolder viewModel;
	public final ScreenState state;
	public final MessageModel message;

	public KeyHandlerComposable(ViewModelHolder vmModel, ScreenState csState, MessageModel message, boolean enabled, boolean focused, IntTransform rmNavigator, FocusHandle dsFocusManager, Function1 onKey, int $flags) {
		this.viewModel = vmModel;
		this.state = csState;
		this.message = message;
		this.enabled = enabled;
		this.focused = focused;
		this.navigator = rmNavigator;
		this.focusManager = dsFocusManager;
		this.onKey = onKey;
		this.flags = $flags;
	}

	@Override
	public final Object invoke(Object p0, Object p1, Object p2) {
		ElementModifier $this$CsKeyHandler = (ElementModifier) p0;
		ComposerHandle $composer = (ComposerHandle) p1;
		((Integer) p2).getClass();
		ComposerState composerState = (ComposerState) $composer;
		composerState.startGroup(851809892);
		// The first call finds EMPTY and stores a new holder, and later calls read the same object
		// back. The slots must therefore be read in this order every time.
		Object $this$remember$iv = composerState.nextSlot();
		ConfigSource empty = ComposerKeys.EMPTY;
		if ($this$remember$iv == empty) {
			$this$remember$iv = new LastKeyHolder();
			composerState.updateSlot($this$remember$iv);
		}

		LastKeyHolder lastKey = (LastKeyHolder) $this$remember$iv;
		$this$remember$iv = composerState.nextSlot();
		if ($this$remember$iv == empty) {
			$this$remember$iv = new KeyRepeatState();
			composerState.updateSlot($this$remember$iv);
		}

		KeyRepeatState keyRepeatHandler = (KeyRepeatState) $this$remember$iv;
		KeyEventProcessor processor = new KeyEventProcessor(this.viewModel, this.state, this.message, this.enabled, this.focused, lastKey, this.navigator, this.focusManager, keyRepeatHandler, this.onKey, this.flags);
		// The bound method reference is rebuilt only when the new processor differs from the
		// stored one or the slot is still empty. Otherwise the earlier reference is reused.
		boolean changed = composerState.changed(processor);
		Object processFunction = composerState.nextSlot();
		if (changed || processFunction == empty) {
			BoundMethodRef reference = new BoundMethodRef(1, processor, KeyEventProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 13);
			composerState.updateSlot(reference);
			processFunction = reference;
		}

		ElementModifier $this$onKeyEvent = ArraySearch.onKeyEvent((Function1) (KFunction) processFunction);
		// Must match the startGroup above so that the composer's groups stay balanced.
		composerState.endGroup(false);
		return $this$onKeyEvent;
	}
}
