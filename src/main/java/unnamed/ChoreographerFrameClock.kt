/*
 * Suspends the caller until a Choreographer frame, then runs the given function through a
 * FrameCallbackResumer. When the shared UiFrameDispatcher uses the same Choreographer, the
 * callback joins the dispatcher's queue, so one posted frame callback serves many waiters.
 * Otherwise the callback is posted directly to this clock's Choreographer.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

class ChoreographerFrameClock(
    @JvmField val choreographer: Choreographer,
    @JvmField val frameDispatcher: UiFrameDispatcher,
) : TransformingContextElement {

    override suspend fun <R> execute(function: (Long) -> R): R {
        return suspendCancellableCoroutine { continuation ->
            val dispatcher = frameDispatcher
            val callback = FrameCallbackResumer(continuation, this, function)
            // Adding to the queue and checking frameScheduled happen under the dispatcher's lock,
            // so two callers cannot both post the dispatcher's frame callback.
            if (dispatcher.choreographer == choreographer) {
                synchronized(dispatcher.lock) {
                    dispatcher.toRunOnFrame.add(callback)
                    // Post the dispatcher's own frame callback unless one is already pending.
                    if (!dispatcher.frameScheduled) {
                        dispatcher.frameScheduled = true
                        dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                    }
                }
                // Each branch registers its own cancellation handler after queuing or posting,
                // built from the object holding the callback and the callback itself.
                continuation.invokeOnCancellation(ForwardingLambda(4, dispatcher, callback))
            } else {
                choreographer.postFrameCallback(callback)
                continuation.invokeOnCancellation(ForwardingLambda(5, this, callback))
            }
        }
    }
}
