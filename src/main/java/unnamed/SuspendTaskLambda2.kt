/*
 * Runs one of eight coroutine bodies, picked by kind, as a state machine inside invokeSuspend.
 * invoke calls create to copy the stored fields into a fresh instance and then starts that copy
 * with a successful Unit result, so the instance invoke is called on never advances. Before each
 * suspending call a body records in state where to continue and parks its locals in holder or
 * target. When the callee returns COROUTINE_SUSPENDED the body returns it too, and the later
 * resume re-enters through the matching state branch. An unknown state logs and returns null.
 */
package unnamed

import ads_mobile_sdk.bv
import ads_mobile_sdk.f11
import ads_mobile_sdk.km
import ads_mobile_sdk.rc2
import ads_mobile_sdk.v53
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspend lambda shared by several tasks; [kind] selects which body runs. */
class SuspendTaskLambda2 : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Fixed at construction, and copied unchanged by create except that unknown kinds become 7.
     */
    val kind: Int
    /**
     * Starts at 0 from every public constructor and is then advanced only inside invokeSuspend.
     */
    var state: Int
    /**
     * Carries an input in some kinds and a saved local across a suspension in kinds 6 and 7, so
     * its type depends on both kind and state.
     */
    var target: Any?
    var holder: Any?
    val payload: Any?
    val delayMillis: Long

    /**
     * Every public constructor delegates here with state 0; the superclass arity of 2 matches the
     * two-argument invoke.
     */
    private constructor(kind: Int, state: Int, delayMillis: Long, holder: Any?, target: Any?, payload: Any?, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.state = state
        this.delayMillis = delayMillis
        this.holder = holder
        this.target = target
        this.payload = payload
    }

    /**
     * Used for kinds 0 and 2, where payload is the action that receives emitted values.
     */
    constructor(target: Any?, delayMillis: Long, payload: AdvanceAction?, completion: Continuation<*>?, kind: Int) : this(kind, 0, delayMillis, null, target, payload, completion)
    /**
     * Used for kinds 1 and 5, which read inputs from holder, target and payload.
     */
    constructor(holder: Any?, delayMillis: Long, target: Any?, payload: Any?, completion: Continuation<*>?, kind: Int) : this(kind, 0, delayMillis, holder, target, payload, completion)
    /**
     * Used for kinds 6 and 7, which need only payload.
     */
    constructor(delayMillis: Long, payload: Any?, completion: Continuation<*>?, kind: Int) : this(kind, 0, delayMillis, null, null, payload, completion)
    /**
     * Kind 4 keeps the engine in target and the timer name in payload; holder stays null until
     * create fills it.
     */
    constructor(delayMillis: Long, holder: JsEngine, target: String, completion: Continuation<*>?) : this(4, 0, delayMillis, null, holder, target, completion)
    /**
     * Kind 3 keeps the engine in holder, the timer id in target and the km instance in payload.
     */
    constructor(delayMillis: Long, holder: JsEngine, target: String, payload: km, completion: Continuation<*>?) : this(3, 0, delayMillis, holder, target, payload, completion)

    /**
     * Only kind 4 uses value; every other kind ignores it and copies its fields into a new
     * instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> SuspendTaskLambda2(target, delayMillis, payload as AdvanceAction?, completion, 0)
            1 -> SuspendTaskLambda2(holder, delayMillis, target, payload, completion, 1)
            2 -> SuspendTaskLambda2(target, delayMillis, payload as AdvanceAction?, completion, 2)
            3 -> SuspendTaskLambda2(delayMillis, holder as JsEngine, target as String, payload as km, completion)
            4 -> {
                val lambda = SuspendTaskLambda2(delayMillis, target as JsEngine, payload as String, completion)
                // The first argument to invoke becomes holder, which the kind 4 body casts to
                // CoroutineScope.
                lambda.holder = value
                lambda
            }
            5 -> SuspendTaskLambda2(holder, delayMillis, target, payload, completion, 5)
            6 -> SuspendTaskLambda2(delayMillis, payload, completion, 6)
            else -> SuspendTaskLambda2(delayMillis, payload, completion, 7)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be a Continuation, because the cast fails for anything else.
        return (create(p1, p2 as Continuation<*>) as SuspendTaskLambda2).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {

            // Calls rc2.a once with the stored network and capabilities and delayMillis; the value
            // it returns is dropped.
            5 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val checker = holder as rc2
                        val network = target as Network
                        val caps = payload as NetworkCapabilities
                        // Set before the call so that a suspended call resumes through the state 1
                        // branch below.
                        state = 1
                        if (checker.a(delayMillis, network, caps, false, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> { Logger3.v("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                // Both the direct path and the resumed path end here, so the caller receives Unit
                // either way.
                return Unit
            }

            // Repeating timer: waits delayMillis, runs the named JavaScript trigger, and repeats
            // while the scope stays active. With delayMillis 1000 the first trigger runs after one
            // second and the next one a second after that.
            4 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val s = holder as CoroutineScope
                        // An inactive scope ends the body before the first wait, so no trigger
                        // runs.
                        if (!CoroutineRunner.isActive(s)) return Unit
                        // The scope is saved in holder because the state 1 branch reads it back
                        // from there after a resume.
                        holder = s
                        state = 1
                        if (DelayHelper.waitFor(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        // Reached only when the wait finished without suspending; the loop then
                        // starts with the same scope.
                        var w = s

                        while (true) {
                            try {
                                val engine = target as JsEngine
                                val name = payload as String
                                // Passes true as the second argument, whereas kind 3 passes false
                                // for its single run.
                                engine.evaluate("globalThis.__handleTimerTrigger('$name', true);")
                            } catch (e: Throwable) {
                                // Any exception from evaluate is logged and ends the loop for good
                                // instead of being rethrown.
                                f11.c("Failed to execute setInterval trigger. Stopping loop: ${e.message}", null)
                                return Unit
                            }
                            if (!CoroutineRunner.isActive(w)) return Unit
                            holder = w
                            state = 1
                            // When the wait finishes without suspending, the loop runs again
                            // directly instead of going back through resume.
                            if (DelayHelper.waitFor(delayMillis, this) != COROUTINE_SUSPENDED) continue
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // After a resumed wait, this branch runs the same trigger loop as state 0,
                    // using the scope saved in holder.
                    1 -> {
                        result.getOrThrow()
                        var w = holder as CoroutineScope

                        while (true) {
                            try {
                                val engine = target as JsEngine
                                val name = payload as String
                                engine.evaluate("globalThis.__handleTimerTrigger('$name', true);")
                            } catch (e: Throwable) {
                                f11.c("Failed to execute setInterval trigger. Stopping loop: ${e.message}", null)
                                return Unit
                            }
                            if (!CoroutineRunner.isActive(w)) return Unit
                            holder = w
                            state = 1
                            if (DelayHelper.waitFor(delayMillis, this) != COROUTINE_SUSPENDED) continue
                            return COROUTINE_SUSPENDED
                        }
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // One-shot timer: waits delayMillis once, runs the trigger, then removes the timer id
            // from the map taken from payload's b field.
            3 -> {
                val tasks = (payload as km).b as ConcurrentHashMap<String, *>
                val timerId = target as String
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // Whether the wait suspends or not, control reaches the try block below
                        // exactly once.
                        state = 1
                        if (DelayHelper.waitFor(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> { Logger3.v("call to 'resume' before 'invoke' with coroutine"); return null }
                }
                try {
                    val engine = holder as JsEngine
                    engine.evaluate("globalThis.__handleTimerTrigger('$timerId', false);")
                } catch (e: Throwable) {
                    // The failure is logged and swallowed, so the body still returns Unit.
                    f11.c("Failed to execute setTimeout trigger: ${e.message}", null)
                } finally {
                    // Runs in finally, so the entry keyed by timerId is removed whether evaluate
                    // succeeds or throws.
                    tasks.remove(timerId)
                }
                return Unit
            }
            // Replaces the ResultWrapper held in the slot. An existing one is first emitted as a
            // ReplacedResult and cleared, then a new ResultWrapper built from delayMillis is
            // emitted and stored. With a null action nothing is emitted and only the slot value
            // changes.
            2 -> {
                val action = payload as AdvanceAction?
                val holderData = target as ResultSlot
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        // An empty slot skips the ReplacedResult step and goes straight to
                        // building the new wrapper.
                        val existing = holderData.value as ResultWrapper?
                        if (existing != null) {
                            val resultWrapper = ReplacedResult(existing)
                            if (action != null) {
                                holder = holderData
                                state = 1

                                // The slot is cleared only after this emit completes, whether it
                                // completed directly or through the state 1 resume.
                                if ((action as EmitterFunction).emit(resultWrapper, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }

                            holderData.value = null
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        holderData.value = null
                    }
                    // The new wrapper was parked in holder before the emit, so after the resume it
                    // is read back from there and stored.
                    2 -> {
                        val wrapper = holder as ResultWrapper
                        result.getOrThrow()
                        holderData.value = wrapper
                        return Unit
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Reached from state 0 or state 1 once any previous value has been handled.
                val resultWrapper = ResultWrapper(delayMillis)
                if (action != null) {
                    holder = resultWrapper
                    state = 2
                    if ((action as EmitterFunction).emit(resultWrapper, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                // The slot receives the new wrapper only after the action has seen it.
                holderData.value = resultWrapper
                return Unit
            }
            // Runs the trigger held by the TriggerHost in holder, if there is one, and then sends
            // the Event in payload to the EventSink in target.
            1 -> {
                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val holderData = holder as TriggerHost
                        val nextListener = holderData.trigger
                        if (nextListener != null) {
                            state = 1
                            // This instance is the trigger's completion, so a suspended trigger
                            // resumes here with state 1.
                            val trigger = Trigger(nextListener.source, this, 0)
                            if (trigger.invokeSuspend(Result.success(Unit)) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val sink = target as EventSink
                val event = payload as Event
                // State 2 makes a resumed send return Unit without sending the event again.
                state = 2
                if (sink.send(event, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            // Awaits target, then emits a new ResultWrapper through the action, then emits a
            // WrappedResult around that same wrapper. With delayMillis 5 the action receives
            // ResultWrapper(5) first and then WrappedResult(ResultWrapper(5)).
            0 -> {
                val action = payload as AdvanceAction?
                val wrapped: WrappedResult

                when (state) {
                    0 -> {
                        result.getOrThrow()
                        val awaitable = target as Awaitable
                        state = 1
                        // After a suspended await, the state 1 branch repeats the wrapper-building
                        // steps that follow here.
                        if (awaitable.await(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        val resultWrapper = ResultWrapper(delayMillis)
                        wrapped = WrappedResult(resultWrapper)
                        // Saved so that a resume through state 2 can recover the WrappedResult for
                        // the second emit.
                        holder = wrapped
                        state = 2
                        if ((action as EmitterFunction).emit(resultWrapper, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.getOrThrow()
                        val resultWrapper = ResultWrapper(delayMillis)
                        wrapped = WrappedResult(resultWrapper)
                        holder = wrapped
                        state = 2
                        if ((action as EmitterFunction).emit(resultWrapper, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        wrapped = holder as WrappedResult
                        result.getOrThrow()
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // The wrapper is no longer needed after the second emit starts, so holder is
                // cleared and state 3 only returns Unit.
                holder = null
                state = 3
                if ((action as EmitterFunction).emit(wrapped, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            // Waits through waitForLock, then takes the lock in v53's e field and reads its h
            // field while holding it.
            6 -> {
                val holderData: v53
                val mutex: AsyncLock

                when (state) {
                    0 -> {
                        result.getOrThrow()
                        state = 1
                        // State 1 resumes from this wait, and the state 1 branch then takes the
                        // lock the same way as below.
                        if (DelayHelper.waitForLock(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        holderData = payload as v53
                        mutex = holderData.e
                        // The mutex and v53 are parked in holder and target so that the state 2
                        // branch can recover both after a suspended lock.
                        holder = mutex
                        target = holderData
                        state = 2
                        if (mutex.lock(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.getOrThrow()
                        holderData = payload as v53
                        mutex = holderData.e
                        holder = mutex
                        target = holderData
                        state = 2
                        if (mutex.lock(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        mutex = holder as AsyncLock
                        holderData = target as v53
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Only the read happens under the lock; closing runs after release.
                val handle = try {
                    holderData.h
                } finally {
                    // Being in finally, the release happens even when the read throws, and in that
                    // case close is never reached.
                    mutex.unlock(null)
                }
                handle.close()
                return Unit
            }
            else -> {
                val entry: bv
                val mutex: AsyncLock

                when (state) {
                    0 -> {
                        result.getOrThrow()
                        state = 1
                        if (DelayHelper.waitForLock(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        entry = payload as bv
                        mutex = entry.h
                        holder = mutex
                        // Parked in holder and target for the same reason as in kind 6, so the
                        // state 2 branch can read them back after the lock resumes.
                        target = entry
                        state = 2
                        if (mutex.lock(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.getOrThrow()
                        entry = payload as bv
                        mutex = entry.h
                        holder = mutex
                        target = entry
                        state = 2
                        if (mutex.lock(this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    2 -> {
                        mutex = holder as AsyncLock
                        entry = target as bv
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.v("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                try {
                    entry.k = null
                    entry.j = entry.f()
                    return Unit
                } finally {
                    // Runs even when f() throws, so the lock is always released once it has been
                    // acquired here.
                    mutex.unlock(null)
                }
            }
        }
    }
}
