/*
 * Declares a coroutine context key, shared through one static instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextElementKey implements CoroutineContext.Key {
  public static final ContextElementKey instance = new ContextElementKey();
}
