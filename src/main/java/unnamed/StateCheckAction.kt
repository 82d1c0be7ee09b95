/*
 * Kind 0 is true if the flow differs from a recomputed state, elapsed isn't Long.MIN_VALUE, or the
 * flag is set; other kinds call evaluate.
 */
package unnamed

internal class StateCheckAction(
    private val owner: StateHolder,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 ->
            owner.stateFlow.value != owner.computeState() ||
                owner.clock.elapsed() != Long.MIN_VALUE ||
                owner.flag.value
        else -> owner.evaluate()
    }
}
