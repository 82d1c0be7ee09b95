/*
 * Holds an animated value with its converter, a running flag and an observable value state, and
 * runs every change through one mutex. snapTo, runAnimation and stop each wrap their work in a
 * block object and pass it to SerialMutex.mutate, so only one of these changes runs at a time.
 * getValue reads the animated holder directly, without the mutex. The min and max bounds are
 * picked by the vector's dimension at construction, and clampToBounds converts a value to a
 * vector, clamps each component and converts it back.
 */
package unnamed

class AnimatableState(
    value: Any?,
    @JvmField val spec: ValueVectorConverter,
    @JvmField val initialValue: Any? = null,
) {
    /**
     * The underlying animated value, built from the converter and the starting value; its vector
     * and lastFrameTime are read and reset below.
     */
    @JvmField val animatable = AnimatedValueState(spec, value, null, 60)
    @JvmField val isRunning = Preconditions2.newState(false)
    @JvmField val valueState = Preconditions2.newState(value)
    @JvmField val mutatorMutex = SerialMutex()
    @JvmField val initialMinBound: ValueVector
    @JvmField val initialMaxBound: ValueVector
    @JvmField val minBound: ValueVector
    @JvmField val maxBound: ValueVector

    init {
        ValueWrapper(initialValue)
        val c = animatable.vector
        // Bounds are chosen by the runtime class of the current vector: 1D, 2D and 3D vectors get
        // their own constants, and any other vector gets the 4D ones.
        initialMinBound =
            when (c) {
                is Vector1D -> ComposeUtilsKt.lowerBound1D

                is Vector2D -> ComposeUtilsKt.lowerBound2D

                is Vector3D -> ComposeUtilsKt.lowerBound3D

                else -> ComposeUtilsKt.lowerBound4D
            }
        initialMaxBound =
            when (c) {
                is Vector1D -> ComposeUtilsKt.upperBound1D

                is Vector2D -> ComposeUtilsKt.upperBound2D

                is Vector3D -> ComposeUtilsKt.upperBound3D

                else -> ComposeUtilsKt.upperBound4D
            }
        minBound = initialMinBound
        maxBound = initialMaxBound
    }

    fun getValue(): Any? = animatable.valueHolder.getValue()

    /**
     * Clamps only when the current bounds differ from the initial ones; otherwise the input is
     * returned unchanged. Each component outside [lower, upper] is coerced in place: with lower 0
     * and upper 10, a component of 12 becomes 10. If no component changed, the original object is
     * returned rather than one rebuilt from the vector.
     */
    fun clampToBounds(o: Any?): Any? {
        val upper = maxBound
        val lower = minBound
        if (minBound != initialMinBound || maxBound != initialMaxBound) {
            val vector = spec.toVector.invoke(o) as ValueVector
            val size = vector.size()
            var changed = 0
            for (index in 0..<size) {
                if (vector.get(index) < lower.get(index) || vector.get(index) > upper.get(index)) {
                    vector.set(vector.get(index).coerceIn(lower.get(index), upper.get(index)), index)
                    changed = 1
                }
            }
            return if (changed != 0) spec.fromVector.invoke(vector) else o
        }
        return o
    }

    suspend fun snapTo(value: Any?) {
        SerialMutex.mutate(mutatorMutex, SnapBlock(this, value, null, 0))
    }

    /**
     * Resets the vector and the frame time and clears the running flag without taking the mutator
     * mutex.
     */
    fun reset() {
        animatable.vector.reset()
        animatable.lastFrameTime = Long.MIN_VALUE
        isRunning.setValue(false)
    }

    /**
     * The start value is rebuilt from the current vector, and the animation gets the current
     * value, the target and a fresh vector made from that start value. lastFrameTime is read
     * before waiting on the mutex and handed to the AnimateBlock.
     */
    suspend fun runAnimation(targetValue: Any?, source: AnimationSource): Any? {
        val startValue = spec.fromVector.invoke(animatable.vector)
        val animation =
            TargetAnimation(
                source,
                spec,
                getValue(),
                targetValue,
                spec.toVector.invoke(startValue) as ValueVector,
            )
        val lastFrameTime = animatable.lastFrameTime
        return SerialMutex.mutate(
            mutatorMutex,
            AnimateBlock(
                this,
                startValue,
                animation,
                lastFrameTime,
                null
            ),
        )
    }

    suspend fun stop() {
        SerialMutex.mutate(
            mutatorMutex,
            StopBlock(
                this,
                null,
                0
            ),
        )
    }
}
