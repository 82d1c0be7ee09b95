/*
 * Performs one of three actions on a HostView, chosen by kind: moving focus by a key event's code,
 * running a block on the handler's thread, or creating a TextInputHandle; kinds 0 and 1 return
 * Unit.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class OwnerLambda(val owner: HostView, val kind: Int) :
    Function1<Any?, Any?> {
    override operator fun invoke(o: Any?): Any? {
        val owner = this.owner
        when (kind) {
            0 -> {
                val it = o as KeyEventData
                (owner.focusOwner as FocusController).moveFocus(it.code, false)
            }

            1 -> {
                val block = o as () -> Unit
                owner.uncaughtExceptionHandler
                val handler: Handler? = owner.handler
                // If the handler is null and this thread has no Looper, both sides are null and
                // the block runs here; otherwise a null handler means nothing is posted.
                if (handler?.getLooper() == Looper.myLooper()) {
                    block()
                } else {
                    val handler1: Handler? = owner.handler
                    handler1?.post(FunctionRunnable(2, block))
                }
            }

            else -> {
                val it = o as SessionScope
                return TextInputHandle(owner, owner.textInputService, it)
            }
        }
        return Unit
    }
}
