/*
 * Single-argument callback whose kind chooses between registering the argument as a listener on
 * owner and forwarding a Product to the owner's current listener.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ListenerLambda(val owner: ListenerHost, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val function = p1 as Function1<*, *>
                owner.register(EventKeys.LISTENER, function)
                return Unit
            }
            1 -> {
                val function = p1 as Function1<*, *>
                owner.register(EventKeys.LISTENER, function)
                return Unit
            }
            else -> {
                // With no current listener the Product is dropped; a listener that is not a
                // PlacementsEventHandler makes the cast throw.
                val xz = p1 as Product
                val wg = owner.currentListener()
                if (wg != null) {
                    (wg as PlacementsEventHandler).dispatch(xz)
                }
                return Unit
            }
        }
    }
}
