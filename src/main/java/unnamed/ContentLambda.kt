/*
 * Adapts one two-argument lambda to four behaviours chosen by caseIndex: three render paths call
 * Content on receivers of different types, and the last may launch a suspend task.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val receiver: Any,
    val flags: Int,
    val caseIndex: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            // Cases 0 to 2 pass the composer on with flags OR 1, so the lowest bit is always set
            // in what goes to AbstractFrameStack.M.
            0 -> {
                val tg = p1 as ComposerHandle
                (p2 as Number).toInt()
                (receiver as ContentProviderA).Content(tg, AbstractFrameStack.M(flags or 1))
                return Unit
            }
            1 -> {
                val tg = p1 as ComposerHandle
                (p2 as Number).toInt()
                (receiver as ContentProviderB).Content(tg, AbstractFrameStack.M(flags or 1))
                return Unit
            }
            2 -> {
                val tg = p1 as ComposerHandle
                (p2 as Number).toInt()
                (receiver as PopupView).Content(tg, AbstractFrameStack.M(flags or 1))
                return Unit
            }
            else -> {
                val db = p1 as DataBlock
                val g = p2 as ScopeInfo
                val ta = receiver as CheckpointMetadata
                val get = ta.n.get()
                val j1 = flags
                // The launch happens only when the value read from ta.n equals flags; otherwise
                // the call just returns Unit.
                if (get == j1) {
                    AsyncLauncher.launch(ta.e, null, null,
                        DispatchingSuspendLambda(ta, j1, db, null, 5), 3)
                }
                return Unit
            }
        }
    }
}
