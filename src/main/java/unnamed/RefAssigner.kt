/*
 * Stores each ResultItem it receives in the shared holder, overwriting any earlier one, and
 * returns true.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class RefAssigner(val holder: Ref.ObjectRef<ResultItem?>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        val yk = p1 as ResultItem
        holder.element = yk
        return true
    }
}
