/*
 * Runs sixteen unrelated coroutine bodies through one suspend-lambda class. Each instance carries
 * a fixed caseIndex and four untyped slots, p0 to p3, whose meaning depends on the case. A caller
 * builds an instance through one of the typed constructors. invoke then asks create for a fresh
 * copy with the same case and slots, places the invocation argument in p0 where that case expects
 * it, and starts the copy's invokeSuspend. invokeSuspend branches first on caseIndex and then on
 * label, which records where a suspended body must resume; the slots also hold values that must
 * survive a suspension, so their contents change while a body runs.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.common.util.concurrent.ListenableFuture
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// One coroutine body class shared by several suspend lambdas; caseIndex selects the body that runs.
@Suppress("UNCHECKED_CAST")
class SwitchingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the state machine. It is 0 on first entry, and each body stores the next
     * value before a suspending call so that a later resume enters the matching branch. Case 9
     * never suspends and keeps its request id here instead, set by its constructor.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed for the life of the instance. create passes the same value on, except that any value
     * outside 0 to 14 becomes 15.
     */
    @JvmField val caseIndex: Int
    /**
     * Untyped slot whose type is decided by caseIndex. Cases 0, 5, 6, 12, 13 and 14 receive the
     * invocation argument here, and cases 11, 13 and 14 also overwrite it to keep a local across a
     * suspension.
     */
    @JvmField var p0: Any? = null
    /**
     * Captured input in most cases. Cases 11 and 14 reuse it for spilled locals and set it to null
     * once the value is no longer needed.
     */
    @JvmField var p1: Any? = null
    /**
     * Captured input in most cases. Case 14 stores the event target here while it waits on the
     * queue.
     */
    @JvmField var p2: Any? = null
    /**
     * The only slot that is never reassigned, so a value placed here stays readable in every
     * state, such as the dispatcher in case 14.
     */
    @JvmField val p3: Any?

    constructor(
        message: RawMessage,
        store: MessageStore,
        requestId: Int,
        target: SyncTarget,
        receivedAt: Date,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // requestId goes into label rather than a slot. The case 9 body reads it back as the id to
        // compare and release, and it never switches on label.
        caseIndex = 9
        p0 = message
        p1 = store
        label = requestId
        p2 = target
        p3 = receivedAt
    }

    /**
     * Lock and action sit in p2 and p3, which leaves p0 and p1 free for the body to hold them
     * across the suspension of lock().
     */
    constructor(lock: AsyncLock, action: PendingAction, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 11
        p2 = lock
        p3 = action
    }

    /**
     * Slot order differs from parameter order: onBytes lands in p1 and the request in p2, matching
     * the reads in create and in the case 8 body.
     */
    constructor(
        store: MessageStore,
        request: FetchRequest,
        key: String,
        onBytes: Function1<Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 8
        p0 = store
        p2 = request
        p3 = key
        p1 = onBytes
    }

    /**
     * initialValue goes into p0, which create does not overwrite for case 7. The body passes it on
     * to each case 6 instance it builds.
     */
    constructor(
        policy: StartPolicy,
        upstream: ValueStream,
        buffer: SharedBuffer,
        initialValue: Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        caseIndex = 7
        p1 = policy
        p2 = upstream
        p3 = buffer
        p0 = initialValue
    }

    /**
     * Only the dispatcher is captured. p0 receives the scope from create, and the body fills p1
     * and p2 while it waits on the queue.
     */
    constructor(dispatcher: EventDispatcher, completion: Continuation<Any?>?) : super(2, completion) {
        caseIndex = 14
        p3 = dispatcher
    }

    /**
     * Generic form used by cases 1 to 4, 10 and 15, where all four slots are captured up front.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        p0 = first
        p1 = second
        p2 = third
        p3 = fourth
    }

    /**
     * Leaves p0 null for cases that fill it from the invocation argument after construction. Case
     * 7 also uses this form with a null completion to build the case 6 instance it hands to
     * collectLatest.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : super(2, completion) {
        this.caseIndex = caseIndex
        p1 = second
        p2 = third
        p3 = fourth
    }

    /**
     * Builds a fresh instance through create, passing the argument and the caller's continuation,
     * and starts it with a Unit result. The value returned is either the body's result or the
     * suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val created = create(p1, p2 as Continuation<*>) as SwitchingSuspendLambda
        if (caseIndex == 0) {
            created.invokeSuspend(Result.success(Unit))
            return COROUTINE_SUSPENDED
        }
        return created.invokeSuspend(Result.success(Unit))
    }

    /**
     * The receiver only supplies the case and the slots. A new instance is built on each call, so
     * one captured lambda can be invoked repeatedly and each run starts from its constructor's
     * state with its own spilled locals.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Cases 0, 5, 6, 12, 13 and 14 store value into p0 after construction because their bodies
        // read the argument there. The other cases drop value.
        val created: SwitchingSuspendLambda = when (caseIndex) {
            0 -> SwitchingSuspendLambda(
                p1 as Function1<Any?, Any?>,
                p2 as ResultCallback4,
                p3 as HostState,
                continuation,
                0
            ).apply { p0 = value }
            // p0 here is the target value and is copied without a cast, since it can be of any
            // type.
            1 -> SwitchingSuspendLambda(
                p0,
                p1 as TargetAnimator,
                p2 as MutableValue,
                p3 as MutableValue,
                continuation,
                1
            )
            2 -> SwitchingSuspendLambda(
                p0 as ScrollCaptureHandler,
                p1 as ScrollCaptureSession,
                p2 as Rect,
                p3 as Consumer<Any?>,
                continuation,
                2
            )
            3 -> SwitchingSuspendLambda(
                p0 as ConstraintsTracker,
                p1 as WorkSpecRecord,
                p2 as AtomicInteger,
                p3 as ListenableFuture<*>,
                continuation,
                3
            )
            4 -> SwitchingSuspendLambda(
                p0 as ConstraintTrackingWorker,
                p1 as DelegateWorker,
                p2 as ConstraintsTracker,
                p3 as WorkSpecRecord,
                continuation,
                4
            )
            5 -> SwitchingSuspendLambda(
                p1 as WorkDatabase_Impl,
                p2 as Array<String>,
                p3 as QueryCallable,
                continuation,
                5
            ).apply { p0 = value }
            6 -> SwitchingSuspendLambda(
                p1 as ValueStream,
                p2 as SharedBuffer,
                p3,
                continuation,
                6
            ).apply { p0 = value }
            // Uses the typed case 7 constructor, so p0 carries the initial value across instead of
            // the argument.
            7 -> SwitchingSuspendLambda(
                p1 as StartPolicy,
                p2 as ValueStream,
                p3 as SharedBuffer,
                p0,
                continuation
            )
            8 -> SwitchingSuspendLambda(
                p0 as MessageStore,
                p2 as FetchRequest,
                p3 as String,
                p1 as Function1<Any?, Any?>,
                continuation
            )
            // label is copied as the request id. The case 9 body never changes label, so the id is
            // still there.
            9 -> SwitchingSuspendLambda(
                p0 as RawMessage,
                p1 as MessageStore,
                label,
                p2 as SyncTarget,
                p3 as Date,
                continuation
            )
            10 -> SwitchingSuspendLambda(
                p0 as MessageStore,
                p1 as FetchRequest,
                p2 as Collection<*>,
                p3 as ResultHandler,
                continuation,
                10
            )
            // Only the lock and the action are copied. p0 and p1 start empty, ready for the body's
            // spilled values.
            11 -> SwitchingSuspendLambda(p2 as AsyncLock, p3 as PendingAction, continuation)
            12 -> SwitchingSuspendLambda(
                p1 as SourceNode,
                p2 as SourceEntry,
                p3 as PendingAction,
                continuation,
                12
            ).apply { p0 = value }
            13 -> SwitchingSuspendLambda(
                p1 as Function1<Any?, Any?>,
                p2 as AtomicReference<Any?>,
                p3 as Function2<Any?, Any?, Any?>,
                continuation,
                13
            ).apply { p0 = value }
            14 -> SwitchingSuspendLambda(p3 as EventDispatcher, continuation).apply { p0 = value }
            else -> SwitchingSuspendLambda(
                p0 as DelegateWorker,
                p1 as WorkSpecRecord,
                p2 as ForegroundUpdater,
                p3 as Context,
                continuation,
                15
            )
        }
        // A caseIndex outside 0 to 14 reaches the last branch above and yields an instance tagged
        // 15, whose body is the else branch of invokeSuspend.
        return created as Continuation<Unit>
    }

    /**
     * Every case follows one pattern. At label 0 the body checks the incoming result, sets the
     * next label and calls a suspending function. If that call returns the suspension marker, the
     * body returns it and later re-enters with the call's result in result. A label with no branch
     * passes the resume-before-invoke message to Logger3.illegalState and returns null.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspendState = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                when (this.label) {
                    0 -> {
                        // getOrThrow rethrows a failure passed in with the first resume, so no
                        // work starts in that case.
                        result.getOrThrow()
                        val state = p0 as CoroutineState2
                        label = 1
                        // label is set to 1 before the call because, once the call suspends, it
                        // may resume this instance at any time.
                        if (CoroutineRunner.runScoped(
                                SuspendTask(
                                    state,
                                    p1 as Function1<Any?, Any?>,
                                    p2 as ResultCallback4,
                                    p3 as HostState,
                                    null,
                                    0
                                ), this
                            ) === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reaching this point means runScoped returned, a path this body treats as
                // unreachable.
                DefaultDispatchers.unreachable()
                return null
            }
            1 -> {
                val targetValue = p0
                val animator = p1 as TargetAnimator
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        // The check uses ==, so an equal target skips both the animation and the
                        // onFinished callback. For example, a target of 1f with a value of 1f
                        // returns at once.
                        if (targetValue == animator.target.value) {
                            return Unit
                        }
                        // The spec is read from the MutableValue when the animation starts.
                        val spec = (p2 as MutableValue).value as MotionSpec
                        label = 1
                        if (TargetAnimator.animateTo(animator, targetValue, spec, this) === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The callback is read after the animation ends, so whichever callback is current
                // at that moment is used. A null callback is skipped.
                val onFinished = (p3 as MutableValue).value as Function1<Any?, Any?>?
                onFinished?.invoke(animator.currentValue())
                return Unit
            }
            2 -> {
                val value: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val handler = p0 as ScrollCaptureHandler
                        val session = p1 as ScrollCaptureSession
                        val rectArg = p2 as Rect
                        // The Rect edges are copied in left, top, right, bottom order into
                        // IntBounds for the capture call.
                        val bounds = IntBounds(rectArg.left, rectArg.top, rectArg.right, rectArg.bottom)
                        label = 1
                        value = ScrollCaptureHandler.captureBounds(handler, session, bounds, this)
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        value = result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The consumer runs only when the capture finished without throwing. The bounds
                // are converted back to a Rect before it is called.
                val captured = value as IntBounds
                (p3 as Consumer<Any?>).accept(RectConversions.toRect(captured))
                return Unit
            }
            3 -> {
                val value: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val tracker = p0 as ConstraintsTracker
                        val spec = p1 as WorkSpecRecord
                        label = 1
                        // Suspends until ConstraintWaiter returns. Its result is then read as a
                        // number.
                        value = ConstraintWaiter.awaitUnmet(tracker, spec, this)
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        value = result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The reason is stored before cancel, so it is already in place when the future's
                // cancellation listeners run. cancel(true) allows the running task to be
                // interrupted.
                val stopReason = (value as Number).toInt()
                (p2 as AtomicInteger).set(stopReason)
                (p3 as ListenableFuture<*>).cancel(true)
                return Unit
            }
            4 -> {
                // The whole body is a single call to ConstraintTrackingWorker.b. Its result, or
                // the suspension marker, is returned as it is, and label 1 returns the resumed
                // value.
                return when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        label = 1
                        ConstraintTrackingWorker.b(
                            p0 as ConstraintTrackingWorker,
                            p1 as DelegateWorker,
                            p2 as ConstraintsTracker,
                            p3 as WorkSpecRecord,
                            this
                        )
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            5 -> {
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        // The collector is the invocation argument that create stored in p0.
                        val collector = p0 as ValueCollector
                        val task = TableQueryTask(
                            p1 as WorkDatabase_Impl,
                            collector,
                            p2 as Array<String>,
                            p3 as QueryCallable,
                            null
                        )
                        label = 1
                        if (CoroutineRunner.runScoped(task, this) === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            6 -> {
                // Acts on one command, passed in p0 by create, using the stream, buffer and
                // initial value copied from the case 7 instance.
                val buffer = p2 as SharedBuffer
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        // Ordinal 0 collects the upstream into the buffer, ordinal 1 does nothing,
                        // ordinal 2 resets the buffer, and any other ordinal goes to
                        // WhenErrors.noMatch.
                        when ((p0 as ShareCommand).ordinal) {
                            0 -> {
                                val upstream = p1 as ValueStream
                                label = 1
                                if (upstream.collect(buffer, this) === suspendState) {
                                    return suspendState
                                }
                            }
                            1 -> {
                            }
                            2 -> {
                                val initialValue = p3
                                // EmptyValue.MARKER means there is no initial value, so the replay
                                // is cleared. Otherwise the initial value is offered to the
                                // buffer; for example, an initial 0 is passed to offer.
                                if (initialValue === EmptyValue.MARKER) {
                                    buffer.clearReplay()
                                } else {
                                    buffer.offer(initialValue)
                                }
                            }
                            else -> {
                                WhenErrors.noMatch()
                                return null
                            }
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            7 -> {
                // Starts sharing according to the policy. EAGER collects at once under label 1.
                // LAZY waits for a subscriber under label 2 and then collects under label 3. Any
                // other policy is driven by commands under label 4.
                val upstream = p2 as ValueStream
                val buffer = p3 as SharedBuffer
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val policy = p1 as StartPolicy
                        if (policy === StartPolicies.EAGER) {
                            label = 1
                            if (upstream.collect(buffer, this) === suspendState) {
                                return suspendState
                            }
                            return Unit
                        }
                        if (policy !== StartPolicies.LAZY) {
                            // Other policies turn the stream of subscriber counts into commands
                            // through commandsFor and pass them through StreamOps.distinct before
                            // the case 6 handler sees them.
                            val commands = StreamOps.distinct(
                                policy.commandsFor((buffer as AbstractSharedBuffer).subscriberCount())
                            )
                            // Built with a null completion, so it serves only as a template. For
                            // each command, create copies it and sets p0 to that command. This
                            // instance's p0, the initial value, lands in the handler's p3.
                            val onCommand = SwitchingSuspendLambda(upstream, buffer, p0, null, 6)
                            label = 4
                            if (StreamOps.collectLatest(commands, onCommand, this) === suspendState) {
                                return suspendState
                            }
                            return Unit
                        }
                        val subscribers = (buffer as AbstractSharedBuffer).subscriberCount()
                        val firstSubscriber = CountPredicate(2, null, 0)
                        // firstMatching suspends until the subscriber-count stream yields a value
                        // that the CountPredicate accepts. After it resumes at label 2, control
                        // falls through to the collect below.
                        label = 2
                        if (StreamOps.firstMatching(subscribers, firstSubscriber, this) === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    2 -> {
                        result.getOrThrow()
                    }
                    3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached only from the LAZY path, either directly or after resuming at label 2.
                label = 3
                if (upstream.collect(buffer, this) === suspendState) {
                    return suspendState
                }
                return Unit
            }
            8 -> {
                val value: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val store = p0 as MessageStore
                        val request = p2 as FetchRequest
                        val key = p3 as String
                        label = 1
                        // fetchBytes may return null. In that case onBytes is not called and the
                        // body returns null; otherwise the body returns whatever onBytes returns.
                        value = MessageStore.fetchBytes(store, request, key, this)
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        value = result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val bytes = value as ByteArray?
                if (bytes != null) {
                    return (p1 as Function1<Any?, Any?>).invoke(bytes)
                }
                return null
            }
            9 -> {
                // Runs without suspending. It decodes the message bytes as UTF-8 JSON into a
                // SyncPayload and applies the payload under the store lock.
                result.getOrThrow()
                // The finally below releases the request id whatever happens. Only
                // PayloadFormatException and RawMessageException are swallowed; any other
                // exception propagates after the release.
                try {
                    val message = p0 as RawMessage
                    val payload = JsonFormat.instance.decode(
                        SyncPayload.serializer(),
                        TextCodec.utf8String(message.bytes)
                    )
                    val store = p1 as MessageStore
                    val requestId = label
                    // The generation check and the apply happen inside one synchronized block, so
                    // code that also locks store.lock cannot change the generation between them.
                    // For example, generation 5 with request id 4 skips the apply.
                    synchronized(store.lock) {
                        // Only the most recent request may apply its payload.
                        if (store.generation.get() == requestId) {
                            MessageStore.applyPayload(store, p2 as SyncTarget, payload, message, p3 as Date)
                        }
                    }
                } catch (e: PayloadFormatException) {
                    // Malformed payloads are dropped.
                } catch (e: RawMessageException) {
                    // Malformed payloads are dropped.
                } finally {
                    (p1 as MessageStore).releaseRequest(label)
                }
                return Unit
            }
            10 -> {
                val value: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val store = p0 as MessageStore
                        val request = p1 as FetchRequest
                        val keys = p2 as Collection<*>
                        label = 1
                        // Same shape as case 8: a null batch returns null without calling the
                        // handler.
                        value = MessageStore.fetchBatch(store, request, keys, this)
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        value = result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val batch = value as BatchResult?
                if (batch != null) {
                    return (p3 as ResultHandler).invoke(batch)
                }
                return null
            }
            11 -> {
                // Holds an AsyncLock for the length of one action. It acquires the lock, runs the
                // action through ActionRunner inside runScoped, then unlocks on normal return and
                // on any failure after acquiring.
                val lock: AsyncLock
                when (this.label) {
                    0, 1 -> {
                        val action: PendingAction
                        if (this.label == 0) {
                            result.getOrThrow()
                            lock = p2 as AsyncLock
                            action = p3 as PendingAction
                            // Lock and action are spilled into p0 and p1 so that the label 1
                            // branch can read them after lock() resumes.
                            p0 = lock
                            p1 = action
                            label = 1
                            // lock() sits outside any try, so a failure while acquiring skips
                            // unlock.
                            if (lock.lock(this) === suspendState) {
                                return suspendState
                            }
                        } else {
                            action = p1 as PendingAction
                            lock = p0 as AsyncLock
                            result.getOrThrow()
                        }
                        val runStep: Any?
                        try {
                            val runner = ActionRunner(action, null, 1)
                            p0 = lock
                            // The action is not needed once the runner is built, so p1 is cleared.
                            // Only the lock stays in p0 for the final unlock.
                            p1 = null
                            label = 2
                            runStep = CoroutineRunner.runScoped(runner, this)
                        } catch (e: Throwable) {
                            // A synchronous throw from runScoped releases the lock before the
                            // exception is rethrown.
                            lock.unlock(null)
                            throw e
                        }
                        if (runStep === suspendState) {
                            return suspendState
                        }
                    }
                    2 -> {
                        lock = p0 as AsyncLock
                        try {
                            // A failure delivered on the resume after the action also releases the
                            // lock.
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            lock.unlock(null)
                            throw e
                        }
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal completion. It is reached from label 1 when runScoped did not suspend, or
                // from label 2 after it resumed.
                lock.unlock(null)
                return Unit
            }
            12 -> {
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        // The scope arrives as the invocation argument. SourceUpdateTask runs
                        // under withContext on the immediate main dispatcher, and this body waits
                        // for it to finish.
                        val scope = p0 as TaskScope
                        val dispatcher = MainDispatcherHolder.dispatcher.immediate
                        val task = SourceUpdateTask(p1 as SourceNode, p2 as SourceEntry, scope, p3 as PendingAction, null)
                        label = 1
                        if (ContextSwitch.withContext(dispatcher, task, this) === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            13 -> {
                // Keeps the latest ActiveRun in the shared reference. A new run replaces the old
                // one, the old job is cancelled and joined before the block runs, and the slot is
                // cleared when this run ends if it still holds this run.
                val current = p2 as AtomicReference<Any?>
                val run: ActiveRun
                var value: Any? = null
                when (this.label) {
                    0, 1 -> {
                        if (this.label == 0) {
                            result.getOrThrow()
                            val scope = p0 as TaskScope
                            // p1 is invoked with the scope once, and its value becomes the run's
                            // value that the block later receives.
                            run = ActiveRun(JobOps.jobOf(scope.scopeContext()), (p1 as Function1<Any?, Any?>).invoke(scope))
                            // getAndSet publishes the new run before any waiting, so a run started
                            // meanwhile sees this one as its predecessor.
                            val previous = current.getAndSet(run) as ActiveRun?
                            if (previous != null) {
                                val previousJob = previous.job
                                // The run is saved in p0 so that the label 1 branch can continue
                                // after cancelAndJoin resumes.
                                p0 = run
                                label = 1
                                if (JobOps.cancelAndJoin(previousJob, this) === suspendState) {
                                    return suspendState
                                }
                            }
                        } else {
                            run = p0 as ActiveRun
                            result.getOrThrow()
                        }
                        try {
                            // The block gets this instance as its continuation, so if it suspends,
                            // it resumes here at label 2 with its result.
                            val block = p3 as Function2<Any?, Any?, Any?>
                            val runValue = run.value
                            p0 = run
                            label = 2
                            value = block.invoke(runValue, this)
                        } catch (e: Throwable) {
                            // The same clear-if-still-ours loop runs on failure before the
                            // exception is rethrown, so a failed run does not stay in the slot.
                            while (!current.compareAndSet(run, null) && current.get() === run) {
                            }
                            throw e
                        }
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    2 -> {
                        run = p0 as ActiveRun
                        try {
                            value = result.getOrThrow()
                        } catch (e: Throwable) {
                            while (!current.compareAndSet(run, null) && current.get() === run) {
                            }
                            throw e
                        }
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Clear the slot only if no newer run has replaced this one.
                while (!current.compareAndSet(run, null) && current.get() === run) {
                }
                // The loop above ends when compareAndSet succeeds or when the slot holds another
                // run. For example, if run B replaced A, compareAndSet(A, null) fails and get()
                // returns B, so the loop exits and B is kept. The block's value is returned.
                return value
            }
            14 -> {
                // Pumps events until the scope's job is no longer active: it receives one event
                // from the dispatcher's queue, dispatches it to the target and repeats.
                // dispatcher.runner is reset to null whenever the loop ends, normally or by
                // exception.
                val dispatcher = p3 as EventDispatcher
                val scope: TaskScope
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        scope = p0 as TaskScope
                    }
                    1 -> {
                        // Resumed from queue.receive. The target and owner saved before waiting
                        // are read back from p2 and p1, and the received event is dispatched to
                        // that target.
                        val target = p2 as EventTarget
                        val owner = p1 as EventDispatcher
                        scope = p0 as TaskScope
                        try {
                            val event = result.getOrThrow() as DispatchEvent
                            // p1 and p2 are cleared before dispatching, so the slots do not keep
                            // the target while the dispatch runs.
                            p0 = scope
                            p1 = null
                            p2 = null
                            label = 2
                            if (EventDispatcher.dispatch(owner, target, event, this) === suspendState) {
                                return suspendState
                            }
                        } catch (e: Throwable) {
                            dispatcher.runner = null
                            throw e
                        }
                    }
                    2 -> {
                        scope = p0 as TaskScope
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            dispatcher.runner = null
                            throw e
                        }
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    while (JobOps.isActive(scope.scopeContext())) {
                        // The target is read before waiting and saved in p2, so an event goes to
                        // the target seen when receive began.
                        val target = dispatcher.target
                        val queue = dispatcher.queue
                        p0 = scope
                        p1 = dispatcher
                        p2 = target
                        label = 1
                        val received = queue.receive(this)
                        if (received === suspendState) {
                            return suspendState
                        }
                        val event = received as DispatchEvent
                        p0 = scope
                        p1 = null
                        p2 = null
                        label = 2
                        if (EventDispatcher.dispatch(dispatcher, target, event, this) === suspendState) {
                            return suspendState
                        }
                    }
                } catch (e: Throwable) {
                    dispatcher.runner = null
                    throw e
                }
                // Normal exit happens only when JobOps.isActive reports false at the top of the
                // loop.
                dispatcher.runner = null
                return Unit
            }
            else -> {
                // Awaits the worker's foreground info. A non-null result is applied through the
                // updater's serial executor as a setForegroundAsync task, and that future is
                // awaited. A null result passes an error naming the worker class to
                // Logger3.illegalState and returns null.
                val spec = p1 as WorkSpecRecord
                val worker = p0 as DelegateWorker
                val value: Any?
                when (this.label) {
                    0 -> {
                        result.getOrThrow()
                        val foregroundInfoAsync = worker.foregroundInfoAsync
                        label = 1
                        value = WorkerFutures.awaitFor(foregroundInfoAsync, worker, this)
                        if (value === suspendState) {
                            return suspendState
                        }
                    }
                    1 -> {
                        value = result.getOrThrow()
                    }
                    2 -> {
                        return result.getOrThrow()
                    }
                    else -> {
                        Logger3.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val details = value as ForegroundDetails?
                if (details != null) {
                    WorkLogger.get()
                    val updater = p2 as ForegroundUpdater
                    val context = p3 as Context
                    val id: UUID = worker.id
                    val serialExecutor = updater.taskExecutor.serialExecutor
                    val updateTask = ForegroundUpdateTask(updater, id, details, context, 2)
                    val future = FutureBuilder.build(
                        NamedExecutorBlock(7, serialExecutor, "setForegroundAsync", updateTask)
                    )
                    label = 2
                    // The await result is returned directly. If the await suspends, the resume at
                    // label 2 returns the future's value.
                    return FutureAwait.await(future, this)
                }
                Logger3.illegalState(
                    Messages.build(
                        StringBuilder("Worker was marked important ("),
                        spec.workerClassName,
                        ") but did not provide ForegroundInfo"
                    )
                )
                return null
            }
        }
    }
}
