/*
 * Runs one of several coroutine bodies, chosen by variant, inside a single restartable suspend
 * lambda, and writes each body as a state machine driven by label. The constructors keep two
 * operands in receiver and argument. create copies those operands and the variant into a fresh
 * instance bound to a new completion, and invoke starts that copy with a successful Unit result.
 * In every body, label 0 does the first step and sets the next label just before a suspending
 * call. If that call returns COROUTINE_SUSPENDED, the same value is passed up, and the next
 * invokeSuspend call unpacks the delivered outcome under the higher label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import ads_mobile_sdk.br
import ads_mobile_sdk.gf
import ads_mobile_sdk.i11
import ads_mobile_sdk.j10
import ads_mobile_sdk.q11
import ads_mobile_sdk.sy3
import ads_mobile_sdk.tf
import ads_mobile_sdk.v53
import android.os.Looper
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.Duration

/**
 * Function1 is implemented so the object can be started as a one-argument suspend function whose
 * only argument is the completion, which matches the arity 1 passed to SuspendLambda.
 */
class MultiStateSuspendLambda : SuspendLambda, Function1<Any?, Any?> {
    /**
     * Resume point within the current variant's body: 0 before the first step, then 1 or 2, set
     * just before each suspending call so the next invokeSuspend resumes after that call.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the body that invokeSuspend runs; it is fixed at construction and carried into every
     * copy made by create.
     */
    @JvmField
    val variant: Int

    /**
     * Mutable because variant 3 reuses it to keep the load failure across its second suspension;
     * in the other variants it only holds the first operand.
     */
    @JvmField
    var receiver: Any?

    @JvmField
    val argument: Any?

    constructor(refresher: v53, completion: Continuation<Any?>?, intervalProvider: Function1<*, *>) : super(1, completion) {
        // The provider goes into receiver and the refresher into argument, the layout that create
        // and the variant 5 body read back.
        variant = 5; receiver = intervalProvider; argument = refresher
    }

    constructor(receiver: Any?, argument: Any?, completion: Continuation<Any?>?, variant: Int) : super(1, completion) {
        this.variant = variant; this.receiver = receiver; this.argument = argument
    }

    constructor(loader: SignalLoader, completion: Continuation<Any?>?) : super(1, completion) {
        // Only the loader is needed; receiver stays null until a failed load stores its Throwable
        // there.
        variant = 3; receiver = null; argument = loader
    }

    /**
     * Builds a fresh instance with the same variant and operands but bound to the given
     * completion, so each start has label 0 and its own state; variants 3 and 5 are rebuilt
     * through their own constructors.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (variant) {
            3 -> MultiStateSuspendLambda(argument as SignalLoader, continuation)
            5 -> MultiStateSuspendLambda(argument as v53, continuation, receiver as Function1<*, *>)
            else -> MultiStateSuspendLambda(receiver, argument, continuation, variant)
        }
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        // The argument is treated as the completion, and the copy runs synchronously up to its
        // first suspension; the value returned is either the body's result or COROUTINE_SUSPENDED.
        return (create(p1 as Continuation<*>) as MultiStateSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Dispatches first on variant, then on label; result carries the value or failure of the last
     * suspending call, and throwOnFailure rethrows that failure at the resume point.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                // Variant 0 shows an action mode on holder.view, waits until the EventChannel
                // built here is closed, and then undoes the mode; receiver is the LoadHolder and
                // argument the LaunchOptions.
                val holder = receiver as LoadHolder
                val finishSignal = holder.finishSignal
                val view = holder.view

                // Runs on the view's thread when called from elsewhere, then drops the pending show task
                fun tearDown() {
                    // finishSignal is signalled on every exit that reaches tearDown: normal
                    // completion, a failed resume, and a failure while starting the wait.
                    finishSignal.signal()
                    if (Looper.myLooper() !== view.handler?.looper) {
                        var hideTask = holder.hideTask
                        if (hideTask == null) {
                            // The hide task is created once and cached in holder.hideTask, so
                            // later teardowns post the same object.
                            hideTask = DeferredTask(holder, 7)
                            holder.hideTask = hideTask
                        }
                        view.post(hideTask)
                    } else {
                        holder.actionMode?.finish()
                    }
                    val showTask = holder.showTask
                    if (showTask != null) {
                        // Removing the pending show task keeps a posted but not yet run task from
                        // starting a mode after teardown.
                        view.removeCallbacks(showTask)
                    }
                    holder.actionMode = null
                }

                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val channel = EventChannel()
                        val options = argument as LaunchOptions
                        // This is the default handler; holder.callbackTransform may replace it,
                        // and a null from the transform keeps the default.
                        var callback: ActionHandler = ImageClickHandler(channel, ClickAction(holder, options, 0), ClickAction(holder, options, 1), view)
                        val transform = holder.callbackTransform
                        if (transform != null) {
                            val transformed = transform.invoke(callback) as ActionHandler?
                            if (transformed != null) {
                                callback = transformed
                            }
                        }

                        // Off the view's thread the mode is started by a posted task, created for
                        // each call and kept in holder.showTask; on that thread it starts directly.
                        if (Looper.myLooper() !== view.handler?.looper) {
                            val showTask = Poster2(2, holder, callback, channel)
                            holder.showTask = showTask
                            view.post(showTask)
                        } else {
                            // If the view returns no mode, the body returns Unit at once, without
                            // waiting on the channel and without running tearDown.
                            val mode = view.startActionMode(ActionModeWrapper(callback), 1) ?: return Unit
                            holder.actionMode = mode
                        }

                        try {
                            // label is set before awaiting, so if awaitCompletion suspends, the
                            // resumption lands in branch 1.
                            label = 1
                            if (channel.closed.awaitCompletion(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // A failure thrown by awaitCompletion still hides the mode before the
                            // exception propagates.
                            tearDown()
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            // Resumed after the channel closed; a failed resume also tears down
                            // before rethrowing.
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            tearDown()
                            throw e
                        }
                    }
                    else -> {
                        // Only labels set by this body are valid, so any other value means the
                        // instance was resumed without being started; null is returned if
                        // illegalState does not throw.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Reached both when awaitCompletion finished without suspending and after a
                // successful resume.
                tearDown()
                return Unit
            }
            // Variant 1 returns processor.process's value, or its COROUTINE_SUSPENDED, directly;
            // on resume, label 1 hands back the delivered value unchanged.
            1 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val processor = receiver as ChunkProcessor
                        val request = argument as ChunkRequest
                        label = 1
                        return processor.process(request, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            2 -> {
                // Variant 2 publishes value in the holder's current slot for as long as
                // value.finished is pending, then clears the slot to null on success, on a failed
                // wait and on a failed resume alike.
                val value = argument as StateValue
                val current = (receiver as StateHolder).current
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        try {
                            // setValue is inside the try, so a failure there also clears the slot
                            // before rethrowing.
                            current.setValue(value)
                            label = 1
                            if (value.finished.awaitCompletion(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            current.setValue(null)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            current.setValue(null)
                            throw e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                current.setValue(null)
                return Unit
            }
            3 -> {
                val loader = argument as SignalLoader
                var outcome: Any? = null
                var failure: Throwable? = null
                var code: Any? = null
                // Read before label changes, so it tells whether this call is resuming from the
                // fallback code read rather than from the load.
                val resumedFromFallback = label == 2
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        try {
                            label = 1
                            // Load errors are caught and kept in failure instead of propagating,
                            // so they go down the fallback path.
                            outcome = SignalLoader.load(loader, true, this)
                            if (outcome === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        try {
                            result.throwOnFailure()
                            outcome = result.getOrNull()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        // The failure saved before suspending is taken back from receiver, because
                        // locals do not survive a suspension.
                        failure = receiver as Throwable
                        result.throwOnFailure()
                        code = result.getOrNull()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                if (!resumedFromFallback) {
                    if (failure == null) {
                        try {
                            // A successful load returns at once; if the outcome is not a
                            // SignalResponse, the cast throws and that error also goes down the
                            // fallback path.
                            val response = outcome as SignalResponse?
                            return Pair(response, true)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // A failed load is answered with a code taken from the loader
                    val codeSource = loader.fallbackCodes()
                    // The failure is stored in receiver and label is set to 2 before the read, so
                    // a suspended read can resume with both.
                    receiver = failure
                    label = 2
                    code = codeSource.read(this)
                    if (code === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // Example: a load that throws e, followed by a code read of 3, gives
                // Pair(FailedSignalResponse(3, e), true); failure is non-null here because only
                // the failure path reaches this line.
                val response: SignalResponse = FailedSignalResponse((code as Number).toInt(), failure!!)
                return Pair(response, true)
            }
            4 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Variant 4 gets a job from sy3.a, built from the store's a field and a gf
                        // made from the store and the argument set, then waits for it with join
                        // and returns Unit.
                        val store = receiver as tf
                        val job = sy3.a(store.a, null, gf(store, argument as Set<*>, null, 0), 3)
                        label = 1
                        if (job.join(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            5 -> {
                val refresher = argument as v53
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Variant 5 asks the provider for a Duration, adds refresher.f() to it and
                        // passes the sum to v53.a; label 2 marks that last call, so its resume
                        // just returns Unit.
                        val intervalProvider = receiver as Function1<Continuation<*>, Any?>
                        label = 1
                        outcome = intervalProvider.invoke(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    2 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Example: a provider result of 10 seconds and an f() of 2 seconds give 12
                // seconds, which is passed on to v53.a.
                val delayTime = (outcome as Duration) + refresher.f()
                label = 2
                if (v53.a(delayTime, refresher, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            6 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Variant 6 sends the request's string form through j10's h under a fixed
                        // method name, while variant 7 calls j10.a instead; both then handle the
                        // CallResult the same way.
                        val bridge = (receiver as j10).h
                        val request = argument as ConfigRequest
                        label = 1
                        outcome = bridge.call("google.afma.config.fetchAppSettings", request.toString(), this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A q11 yields its b as the result; an i11 is handed to sy3.a with false and then
                // null is returned. Any other result, null included, reaches
                // Assertions2.unexpectedBranch, and null is returned if that call returns.
                val callResult = outcome as CallResult?
                if (callResult is q11) {
                    return callResult.b as ConfigRequest?
                } else if (callResult is i11) {
                    sy3.a(callResult, false)
                } else {
                    Assertions2.unexpectedBranch()
                }
                return null
            }
            7 -> {
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val service = receiver as j10
                        val request = argument as SettingsRequest
                        label = 1
                        outcome = j10.a(service, request, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Handled the same way as variant 6: a q11 gives its b, and every other result
                // ends in null.
                val callResult = outcome as CallResult?
                if (callResult is q11) {
                    return callResult.b as ConfigRequest?
                } else if (callResult is i11) {
                    sy3.a(callResult, false)
                } else {
                    Assertions2.unexpectedBranch()
                }
                return null
            }
            else -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // Any other variant passes br, built from the argument Function0, to
                        // AsyncLauncher.launchAsync on the TaskScope and returns the awaited
                        // value; await's COROUTINE_SUSPENDED is returned as is, and label 1
                        // returns the value delivered on resume.
                        val deferred = AsyncLauncher.launchAsync(receiver as TaskScope, null, br(argument as Function0<*>, null, 21), 3)
                        label = 1
                        return deferred.await(this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
