/*
 * Splits a fling velocity across three stages (preFling, the source's own fling, then postFling)
 * and returns the part of the starting velocity those stages consumed.
 */
package unnamed

class DeltaSuspendLambda(private val source: FlingLogic) : suspend (FlingVelocity) -> FlingVelocity {
    override suspend operator fun invoke(firstValue: FlingVelocity): FlingVelocity {
        val startDuration = firstValue
        val initialPadding = startDuration - source.flingDispatcher.preFling(startDuration)
        val closingDuration = source.performFling(initialPadding)
        val paddingToAllocate = initialPadding - closingDuration
        val additionalPadding = source.flingDispatcher.postFling(paddingToAllocate, closingDuration)
        // For example, with 100 in, preFling 20, a fling leaving 30 and postFling 10, this returns
        // 100 - (30 - 10) = 80.
        val allocatedDuration = startDuration - (closingDuration - additionalPadding)
        return allocatedDuration
    }
}
