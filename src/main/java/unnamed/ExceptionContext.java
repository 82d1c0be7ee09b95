/*
 * A coroutine context that pairs a wrapped context with a Throwable. fold, get, minusKey and plus
 * all pass straight to the wrapped context, and none of them reads the stored failure.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
   public final CoroutineContext context;
   /**
    * This field is only set in the constructor; the four context operations never read it.
    */
   public final Throwable failure;

   public ExceptionContext(CoroutineContext context, Throwable failure) {
      this.context = context;
      this.failure = failure;
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      return this.context.fold(initial, operation);
   }

   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key) {
      return this.context.get(key);
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key) {
      return this.context.minusKey(key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext other) {
      // The result comes from the wrapped context alone, so the stored failure is not part of it.
      return this.context.plus(other);
   }
}
