/*
 * Copies up to fifty leading elements of a sequence into the reference.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FirstFiftyCollector(
    val result: Ref.ObjectRef<List<Any?>>
) : (Sequence<Any?>) -> Unit {
    override fun invoke(it: Sequence<Any?>) {
        result.element = it.take(50).toList()
    }
}
