/*
 * Drag gesture node that launches start and stop handler coroutines and runs delta delivery inside
 * its drag state. Launches are undispatched, so a handler runs on the caller's thread until it
 * first suspends. They are skipped when the node is detached or the handler is the default no-op.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class PointerInputNode(
    canStart: Function1<Any?, Any?>,
    enabled: Boolean,
    interactionSource: DragInteractionSource,
    layout: Orientation
) : DragGestureBase(canStart, enabled, interactionSource, layout) {
    /**
     * These lateinit fields throw if read before assignment, for example scope in awaitDrag.
     */
    lateinit var scope: DragState
    lateinit var layout: Orientation
    lateinit var startHandler: Function3<Any?, Any?, Any?, Any?>
    lateinit var endHandler: Function3<Any?, Any?, Any?, Any?>

    override fun dispatchFlingVelocity(velocity: Long) {
        // The default no-op handler needs no coroutine
        if (isAttached && startHandler != DragHandlerDefaults.noOpStart) {
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = DragStartLambda(this, velocity, null))
        }
    }

    override fun dispatchPointerEvent(event: DragStopEvent) {
        if (isAttached && endHandler != DragHandlerDefaults.noOpStop) {
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = DragCallbackLambda(this, event, null, 13))
        }
    }

    override fun canHandleTouch(): Boolean = false
    override suspend fun awaitDrag(forEachDelta: DragDeltaHandler) {
        val state = scope
        val block = DragCallbackLambda(forEachDelta, this, null, 12)
        // coroutineScope returns only after the block and every child it launches complete.
        kotlinx.coroutines.coroutineScope(DragScopeLambda(state, block, null))
    }
}
