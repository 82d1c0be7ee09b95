/*
 * Optional hooks whose defaults do nothing. The three that take a Continuation return
 * Unit.INSTANCE at once and onReset is empty, so an implementer overrides only what it needs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendableCallbacks {
    default Object onEnabledChanged(boolean z, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onStart(Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object onVisibilityChanged(boolean z, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default void onReset() {
    }
}
