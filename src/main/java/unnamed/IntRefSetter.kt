/*
 * Callback that stores each argument, as an Int, into a shared reference.
 */
package unnamed

import kotlin.jvm.internal.Ref

class IntRefSetter(val ref: Ref.ObjectRef<Any?>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // A null or non-Number argument fails the cast; 3.9 stores 3.
        ref.element = (p1 as Number).toInt()
    }
}
