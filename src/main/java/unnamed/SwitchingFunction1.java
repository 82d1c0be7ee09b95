/*
 * A Function1 whose kind picks its behavior. Kind 0 stores the event in the state's value and
 * forwards it to the callback, skipping either step when its target is null. Any other kind adds
 * the callback to the state's listeners and returns a StateRemover built from that state and
 * callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingFunction1 implements Function1 {
	public final int kind;
	public final StateHolder state;

	public final Function1 callback;

	public SwitchingFunction1(StateHolder state, Function1 onEvent, int kind) {
		this.kind = kind;
		this.state = state;
		this.callback = onEvent;
	}

	@Override
	public final Object invoke(Object event1) {
		int kind = this.kind;
		Function1 callback = this.callback;
		StateHolder state = this.state;
		switch (kind) {
			case 0:
				LayoutSink event = (LayoutSink) event1;
				if (state != null) {
					state.stateValue.setValue(event);
				}
				if (callback != null) {
					callback.invoke(event);
				}
				return Unit.INSTANCE;
			default:
				Subscriber subscriber = (Subscriber) event1;
				state.listeners.add(callback);
				return new StateRemover(4, state, callback);
		}
	}
}
