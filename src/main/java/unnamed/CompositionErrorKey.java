/*
 * A coroutine context key whose only behavior is a fixed name returned by toString.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CompositionErrorKey implements CoroutineContext.Key {
    public final String toString() {
        return "CompositionErrorContext";
    }
}
