/*
 * Drives a value animation frame by frame inside a coroutine. The entry points build a spec from a
 * start value and velocity and pass it to runAnimation. runAnimation either waits for a first
 * frame or steps at once at a given time. It then loops one frame at a time while the sink's
 * isFinished flag stays true. Each step turns the frame time into play time using the context's
 * scale factor, writes value and velocity into the sink, copies them back into the shared
 * AnimationState and calls onFrame.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

suspend fun animateFloat(initialValue: Float, targetValue: Float, initialVelocity: Float, animationSpec: AnimationSource, onFrame: Function2<Any?, Any?, Any?>) {
    val companion = Float.Companion
    val specParams = AnimationSpecs.specParams
    val converter: Function1<Float, AnimationVector?> = specParams.converter
    val velocityVector = converter(initialVelocity)
    // The initial vector is the converted velocity when the converter returns one; only on null is
    // the converted start value copied instead.
    val init = velocityVector ?: converter(initialValue)!!.copy()
    val animation = FloatAnimation(animationSpec, specParams, initialValue, targetValue, init)
    runAnimation(
        AnimationState(specParams, initialValue, init, 56),
        animation, Long.MIN_VALUE, KindLambda(onFrame, 11)
    )
}

suspend fun runAnimation(state: AnimationState, spec: AnimationSpec, timeNanos: Long, onFrame: Function1<ViewSink, Unit>) {
    val w = Ref.ObjectRef<ViewSink>()
    try {
        val value = spec.valueFromNanos(0L)
        val velocity = spec.velocityFromNanos(0L)
        // Long.MIN_VALUE means no start time is known, so the sink is built from the first frame;
        // any other value starts the sink at that time and steps once right away.
        if (timeNanos == Long.MIN_VALUE) {
            // --- initial frame ---
            val scale = animationScale(coroutineContext)
            val frame = InitialFrame(w, value, spec, velocity, state, scale, onFrame)
            if (spec.runsOnSuspend()) {
                SuspendRunner.run(frame)
            } else {
                getMonotonicFrameClock(coroutineContext)
                    .withFrameNanos(FrameAction(2, frame))
            }
        } else {
            val sink = ViewSink(
                value,
                spec.startVelocity(),
                velocity,
                timeNanos,
                spec.endValue(),
                timeNanos,
                FallbackCallback(state, 0),
            )
            val scale = animationScale(coroutineContext)
            stepAnimation(sink, timeNanos, scale, spec, state, onFrame)
            w.element = sink
        }
        // --- frame loop ---
        while (w.element!!.isFinished.value) {
            val scale = animationScale(coroutineContext)
            val step = FrameStep(w, scale, spec, state, onFrame)
            if (spec.runsOnSuspend()) {
                SuspendRunner.run(step)
            } else {
                getMonotonicFrameClock(coroutineContext)
                    .withFrameNanos(FrameAction(2, step))
            }
        }
    } catch (e: CancellationException) {
        // On cancellation the sink's flag is cleared, and the state's flag is cleared only if the
        // state still holds this sink's last frame time.
        val sink = w.element
        if (sink != null) {
            sink.isFinished.value = false
        }
        val sink2 = w.element
        if (sink2 != null && sink2.frameTime == state.playTime) {
            state.isFinished = false
        }
        throw e
    }
}

/**
 * Animates the value held in [state] with [target]. When [z] is true the animation
 * starts at the state's last frame time. [onFrame] receives the animation frames.
 */
suspend fun animateValue(
    state: AnimationState,
    target: TargetValue,
    z: Boolean,
    onFrame: Function1<ViewSink, Unit>,
) {
    val value = state.valueState.value
    val velocity = state.velocityVector
    val params = state.params
    runAnimation(state, VectorAnimation(target, params, value, velocity), if (z) state.playTime else Long.MIN_VALUE, onFrame)
}

/**
 * Animates the value held in [state] towards [target] with [spec]. When [z] is true the
 * animation starts at the state's last frame time. [onFrame] receives the animation frames.
 */
suspend fun animateFloatTo(
    state: AnimationState,
    target: Float?,
    spec: AnimationSource,
    z: Boolean = false,
    onFrame: Function1<ViewSink, Unit> = ValueConverter(15),
) {
    val value = state.valueState.value
    val params = state.params
    val velocity = state.velocityVector
    runAnimation(state, FloatAnimation(spec, params, value, target, velocity), if (z) state.playTime else Long.MIN_VALUE, onFrame)
}

fun stepAnimation(
    sink: ViewSink,
    frameTime: Long,
    scale: Float,
    spec: AnimationSpec,
    state: AnimationState,
    onFrame: Function1<ViewSink, Unit>,
) {
    // A scale of 0 jumps straight to the spec's full duration. Otherwise elapsed time is divided
    // by scale and truncated: frame 16_000_000 with start 0 and scale 2.0 gives play time
    // 8_000_000.
    val playTime: Long = if (scale == 0.0f) {
        spec.durationNanos()
    } else {
        ((frameTime - sink.startTime) / scale).toLong()
    }
    sink.frameTime = frameTime
    sink.valueState.value = spec.valueFromNanos(playTime)
    sink.velocityVector = spec.velocityFromNanos(playTime)
    if (spec.isFinishedFromNanos(playTime)) {
        sink.finishedTime = sink.frameTime
        sink.isFinished.value = false
    }
    syncStateFromAnimation(sink, state)
    onFrame.invoke(sink)
}

fun animationScale(context: CoroutineContext): Float {
    val d = context[CoroutineKey] as MotionScale?
    val l = d?.scaleFactor() ?: 1.0f
    // A missing MotionScale under CoroutineKey counts as 1.0; a negative factor raises an
    // illegal-state error.
    if (l >= 0.0f) return l
    ThrowHelper.throwIllegalState("negative scale factor")
    return l
}

fun syncStateFromAnimation(sink: ViewSink, state: AnimationState) {
    state.valueState.value = sink.valueState.value
    val vec = state.velocityVector
    val src = sink.velocityVector
    // Copies element by element into the state's existing velocity vector instead of replacing it,
    // over the state vector's size.
    for (i in 0 until vec.size) {
        vec.set(src.get(i), i)
    }
    state.finishedTime = sink.finishedTime
    state.playTime = sink.frameTime
    state.isFinished = sink.isFinished.value
}
