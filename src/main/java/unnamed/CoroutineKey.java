/*
 * Single shared key for looking up one element in a coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineKey implements CoroutineContext.Key {
    public static final CoroutineKey INSTANCE = new CoroutineKey();
}
