/*
 * Coroutine context element under the given key whose handleException does nothing, so every
 * exception routed to it is dropped.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineErrorHandler {
    public SilentExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
    }
}
