/*
 * Tracks one hover interaction for a pointer-input node. On the Main pass, pointer events of type
 * 4 or 5 each launch a coroutine action on the node's scope. The companion functions emit a
 * HoverStart, or a HoverEnd paired with it, through the executor sink. current holds the
 * unfinished start, which allows at most one at a time. Cancel and detach end it without
 * suspending.
 */
package unnamed

class DispatchSession : BaseFragment(), PointerEventHandler {

    var executor: InteractionSink? = null
    var current: HoverStart? = null

    companion object {
        @JvmStatic
        suspend fun acquireAndAttach(session: DispatchSession) {
            // When a hover is already active this does nothing, so a second start is never
            // emitted.
            if (session.current == null) {
                val start = HoverStart()
                val executor = session.executor

                // Throws ClassCastException if executor is null or of another type.
                val sink = executor as InteractionSinkImpl
                sink.emit(start)
                session.current = start
            }
        }

        @JvmStatic
        suspend fun releaseAndDetach(session: DispatchSession) {
            val start = session.current

            if (start != null) {
                val end = HoverEnd(start)

                val executor = session.executor
                val sink = executor as InteractionSinkImpl
                sink.emit(end)

                // Clearing current makes a repeated release a no-op.
                session.current = null
            }
        }
    }

    override fun onCancel() {
        detachCurrent()
    }

    override fun onPointerEvent(event: PointerEventData, pass: EventPass, size: Long) {
        if (pass == EventPass.Main) {
            val i = event.type
            if (i == 4) {
                val scope = getCoroutineScope()
                Launchers.launch(scope, null, null, SuspendActionLambda(this, null, 0), 3)
                return
            }

            if (i == 5) {
                val scope = getCoroutineScope()
                Launchers.launch(scope, null, null, SuspendActionLambda(this, null, 1), 3)
            }
        }
    }

    override fun onDetach() {
        detachCurrent()
    }

    fun detachCurrent() {
        val start = this.current

        if (start != null) {
            val end = HoverEnd(start)

            val sink = executor as InteractionSinkImpl
            // tryEmit is used because onCancel and onDetach cannot suspend. Its result is not
            // checked, and current is cleared either way.
            sink.tryEmit(end)

            current = null
        }
    }
}
