/*
 * Looks up the frame clock element in a coroutine context under MonotonicFrameClockKey.Key and
 * returns it cast. When it is absent, it reports an illegal state through Logger3 with advice to
 * use withContext, then returns null.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class MonotonicFrameClockKt {

    public static final TransformingContextElement getMonotonicFrameClock(
            CoroutineContext coroutineContext) {
        Object clock = coroutineContext.get(MonotonicFrameClockKey.Key);
        if (clock != null) {
            return (TransformingContextElement) clock;
        }
        String message =
                "A MonotonicFrameClock is not available in this " +
                "CoroutineContext. Callers should supply an " +
                "appropriate MonotonicFrameClock using withContext.";
        Logger3.illegalState(message);
        return null;
    }
}
