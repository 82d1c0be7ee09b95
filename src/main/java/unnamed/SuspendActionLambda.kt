/*
 * A suspending callable that makes owner acquire and attach for caseIndex 0, or release and detach
 * otherwise.
 */
package unnamed

public class SuspendActionLambda(
    public val owner: DispatchSession,
    public val caseIndex: Int
) : suspend (as1) -> Unit {

    public override suspend fun invoke(scope: as1) {
        when (caseIndex) {
            0 -> owner.acquireAndAttach()
            else -> owner.releaseAndDetach()
        }
    }
}
