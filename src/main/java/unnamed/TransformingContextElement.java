/*
 * A coroutine context element whose key defaults to TransformingContextKey.INSTANCE, so a context
 * holds at most one such element. Implementations supply execute.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface TransformingContextElement extends CoroutineContext.Element {

   Object execute(Function1 block, Continuation continuation);

   @Override
   default CoroutineContext.Key getKey() {
      return TransformingContextKey.INSTANCE;
   }
}
