/*
 * Runs one of several unrelated coroutine bodies inside a single SuspendLambda, with variant
 * choosing the body in create, invoke and invokeSuspend. invoke calls create to copy the captured
 * fields into a fresh SuspendTask of the same variant, then starts that copy with invokeSuspend.
 * state is the resume label: 0 means not started, and each body sets it just before a suspending
 * call so the next invokeSuspend continues after that call. first, second, third and receiver hold
 * inputs and also keep locals that must survive a suspension. Variant 12 launches variant-11
 * tasks, which share one list of created isolates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import ads_mobile_sdk.`as`
import ads_mobile_sdk.b11
import ads_mobile_sdk.cf3
import ads_mobile_sdk.cy3
import ads_mobile_sdk.dd3
import ads_mobile_sdk.e83
import ads_mobile_sdk.f11
import ads_mobile_sdk.f7
import ads_mobile_sdk.f71
import ads_mobile_sdk.ff3
import ads_mobile_sdk.g80
import ads_mobile_sdk.ga
import ads_mobile_sdk.i04
import ads_mobile_sdk.i11
import ads_mobile_sdk.i51
import ads_mobile_sdk.j11
import ads_mobile_sdk.j31
import ads_mobile_sdk.km
import ads_mobile_sdk.l2
import ads_mobile_sdk.ln1
import ads_mobile_sdk.pe2
import ads_mobile_sdk.pn2
import ads_mobile_sdk.q11
import ads_mobile_sdk.q12
import ads_mobile_sdk.s21
import ads_mobile_sdk.sy3
import ads_mobile_sdk.uh3
import ads_mobile_sdk.w01
import ads_mobile_sdk.w11
import ads_mobile_sdk.w61
import ads_mobile_sdk.y24
import android.app.Activity
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.Window
import java.io.Serializable
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.closeFinally
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import org.chromium.net.impl.HttpEngineNativeProvider

/**
 * One coroutine body shared by several unrelated tasks; [variant] selects which task runs.
 */
class SuspendTask : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Chooses the branch in create, invoke and invokeSuspend. Bodies 0 to 17 have their own cases,
     * and any other value falls to the else branches, which create and invoke rebuild as variant
     * 18.
     */
    @JvmField
    val variant: Int

    /**
     * Resume label. Every body other than 12 checks it on entry and sends unexpected values to
     * Preconditions.fail. Variant 12 never suspends and reads it instead as the index where
     * launching starts.
     */
    @JvmField
    var state: Int = 0

    /**
     * Input slot that some bodies overwrite before suspending to keep a local, such as a lock, a
     * reader or a job (variants 5, 6, 8, 13, 15, 18).
     */
    @JvmField
    var first: Any? = null

    /**
     * Input slot, also reused as a spill slot before suspension in variants 6, 8, 13, 15 and 18.
     */
    @JvmField
    var second: Any? = null

    /**
     * Input slot. Variant 6 takes its emitter here from create's value, and variant 8 reuses it to
     * keep the f71 holder across the lock wait.
     */
    @JvmField
    var third: Any? = null

    /**
     * Immutable input fixed at construction. create and invoke copy it into a local before
     * building the next task.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Variant-12 constructor. start is stored in state and becomes the first index that
     * invokeSuspend launches from.
     */
    constructor(
        start: Int,
        manager: ff3?,
        sandbox: JsSandbox?,
        request: dd3?,
        isolates: ArrayList<Any?>?,
        continuation: Continuation<*>?
    ) : super(2, continuation as Continuation<Any?>?) {
        variant = 12
        state = start
        first = manager
        second = sandbox
        third = request
        fourth = isolates
    }

    /**
     * Sets every slot, including receiver. Variants 1, 2, 4, 10 and 16 use it, so their receiver
     * is copied from this task and not taken from create's value.
     */
    constructor(
        receiver: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        variant: Int
    ) : super(2, continuation as Continuation<Any?>?) {
        this.variant = variant
        this.receiver = receiver
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Leaves receiver null. For variants 0, 3, 7 and 9, create then puts the scope argument there;
     * variant 11 never needs it.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        variant: Int
    ) : super(2, continuation as Continuation<Any?>?) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fills only third and fourth. Variants 8, 13, 15 and 18 use it, and their bodies use first,
     * second and receiver only as spill slots.
     */
    constructor(
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        variant: Int
    ) : super(2, continuation as Continuation<Any?>?) {
        this.variant = variant
        this.third = third
        this.fourth = fourth
    }

    /**
     * Variant-6 constructor: the block to re-read goes into fourth, and create later puts the
     * emitter into third.
     */
    constructor(block: (() -> Any?)?, continuation: Continuation<*>?) : super(2, continuation as Continuation<Any?>?) {
        variant = 6
        fourth = block
    }

    /**
     * Fills second, third and fourth with receiver left empty. Variant 17 uses it, and variant 5
     * gets its scope into receiver from create.
     */
    constructor(
        second: Any?,
        third: Serializable?,
        fourth: Any?,
        continuation: Continuation<*>?,
        variant: Int
    ) : super(2, continuation as Continuation<Any?>?) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Variant-14 constructor. Its argument order differs from the slot order: the listener name
     * goes to receiver, the listener to first, the ad to second, the request to third and the
     * callback to fourth.
     */
    constructor(
        listenerName: String?,
        listener: AdLoadListener?,
        continuation: Continuation<*>?,
        ad: uh3?,
        request: l2?,
        callback: LoadCallback?
    ) : super(2, continuation as Continuation<Any?>?) {
        variant = 14
        receiver = listenerName
        first = listener
        second = ad
        third = request
        fourth = callback
    }

    /**
     * Body of variant 11. With state 0 it creates an isolate inside a cy3 scope, installs a
     * termination handler and, if enabled, a console handler, then passes the isolate and the dd3
     * source to ff3.a, which may suspend with state 1. On a q11 outcome the isolate is counted,
     * recorded with the current generation, added to the shared list, and handed to a cf3 task
     * launched on manager.h. On an i11 outcome the isolate is closed. Any exception after the
     * isolate exists closes it before rethrowing.
     */
    private fun runIsolateSetup(result: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val isolate: SandboxIsolate
        val resumed: Any?
        if (state == 0) {
            result.getOrThrow()
            val manager = first as ff3
            val sandbox = second as JsSandbox
            // The scope is closed with close at 242 when creation returns, and with closeFinally
            // when an exception leaves the outer catch, so it is released on both paths.
            val scope = cy3.a(s21.CUI_NAME_JS_SANDBOX_CREATE_ISOLATE, emptyList<Any?>(), true)
            val outcome: Any = try {
                val created: Any = try {
                    // Console handling uses a one-hour RateLimiter driven by the manager's clock
                    // l.
                    val maxAge = 1.toDuration(DurationUnit.HOURS)
                    val clock = manager.l
                    val limiter = RateLimiter(maxAge, clock)
                    val newIsolate = sandbox.createIsolate()
                    val executor = manager.a.g
                    val terminationHandler = IsolateLambda(1, manager, newIsolate)
                    // Handlers are installed while holding the isolate's lock, the same monitor
                    // used for the console handler below.
                    synchronized(newIsolate.lock) {
                        newIsolate.callbacks.setTerminationHandler(executor, terminationHandler)
                    }
                    // The console handler is added only when the sandbox reports that feature
                    // string, and its calls are routed to the main executor of the isolate
                    // connection's context.
                    if (sandbox.features.contains("JS_FEATURE_CONSOLE_MESSAGING")) {
                        val consoleHandler = ConsoleLambda(10, manager, limiter)
                        synchronized(newIsolate.lock) {
                            newIsolate.callbacks.setConsoleHandler(
                                MainExecutors.getMainExecutor(newIsolate.connection.context),
                                consoleHandler
                            )
                        }
                    }
                    // On success the new isolate is wrapped in q11. runIsolateSetup later reads it
                    // back from field b.
                    q11(newIsolate)
                } catch (e3: Throwable) {
                    // A creation failure is not rethrown: it is logged, manager.x is set to true,
                    // and a j11 value becomes the result in place of q11.
                    f11.a("Failed to create isolate", e3)
                    manager.x.set(true)
                    j11(e3, null, null, 6)
                }
                if (created is i11) {
                    sy3.a(created, false)
                }
                created
            } catch (e3: Throwable) {
                try {
                    scope.b(e3)
                    if (e3 is FatalSdkError) {
                        throw e3
                    }
                    if (e3 !is KnownFailure && e3 !is CancellationException) {
                        scope.a(e3)
                    }
                    if (e3 is KnownFailure) {
                        throw j31(e3)
                    }
                    if (e3 is CancellationException) {
                        throw w01(e3)
                    }
                    if (e3 is w11) {
                        throw e3
                    }
                    throw b11(e3)
                } catch (e4: Throwable) {
                    try {
                        throw e4
                    } finally {
                        scope.closeFinally(e4)
                    }
                }
            }
            scope.close()
            // Only a q11 outcome continues to ff3.a. An i11 outcome ends the task with Unit, and
            // any other type reaches Branches.noMatch.
            if (outcome is q11) {
                isolate = outcome.b as SandboxIsolate
                val next: Any? = try {
                    val manager1 = first as ff3
                    val source = (third as dd3).a
                    // The isolate is stored in receiver and state becomes 1 before the suspending
                    // call, so the resume path at 271 can reach the same isolate to register or
                    // close it.
                    receiver = isolate
                    state = 1
                    manager1.a(isolate, source, this)
                } catch (e3: Throwable) {
                    // If ff3.a throws before suspending, the isolate is closed so no half-set-up
                    // isolate is left open.
                    isolate.close()
                    throw e3
                }
                if (next === singletons) {
                    return singletons
                }
                resumed = next
            } else {
                if (outcome is i11) {
                    return Unit
                }
                Branches.noMatch()
                return null
            }
        } else {
            // Resume path: any state other than 1 is a misuse. A failed result closes the isolate
            // and rethrows.
            if (state != 1) {
                Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            isolate = receiver as SandboxIsolate
            resumed = try {
                result.getOrThrow()
            } catch (e2: Throwable) {
                isolate.close()
                throw e2
            }
        }
        // ff3.a's result must be an Outcome. A failed cast also closes the isolate before the
        // exception leaves.
        val outcome: Outcome? = try {
            resumed as Outcome?
        } catch (e2: Throwable) {
            isolate.close()
            throw e2
        }
        // Registration order: add to manager.F, map the isolate to the current value of manager.H
        // in manager.I, then increment manager.E.
        if (outcome is q11) {
            (first as ff3).F.add(isolate)
            val manager = first as ff3
            val generations = manager.I
            val generation = manager.H.get()
            generations.put(isolate, generation)
            (first as ff3).E.incrementAndGet()
            // The list passed in by variant 12 is shared by all sibling variant-11 tasks, so it is
            // only changed while its own monitor is held.
            val isolates = fourth as ArrayList<Any?>
            synchronized(isolates) {
                isolates.add(isolate)
            }
            val manager1 = first as ff3
            val km1 = manager1.q.get() as km
            val km2 = manager1.r.get() as km
            val ga1 = manager1.s.get() as ga
            // Reads q, r and s from the manager and launches a cf3 task on manager.h for the newly
            // registered isolate.
            sy3.a(manager1.h, null, cf3(manager1, isolate, km1, km2, ga1, null), 3)
        } else if (outcome is i11) {
            isolate.close()
        }
        return Unit
    }

    /**
     * Builds a new task of the same variant from the captured fields. value goes into receiver for
     * variants 0, 3, 5, 7, 9 and 12, and into third for variant 6. Variants 1, 2, 4, 10, 14 and 16
     * keep this task's receiver. The rest ignore value. Variant 12 also carries its current state
     * across as the start index.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val fourth = this.fourth
        val task: SuspendTask = when (variant) {
            0 -> {
                val task = SuspendTask(
                    first as ViewHost?, second as ((Any?) -> Any?)?, third as SessionHolder?,
                    fourth as ViewCallback?, completion, 0
                )
                task.receiver = value
                task
            }
            1 -> SuspendTask(
                receiver as TextFieldState?, first as ValueSource?, second as InputSession?,
                third as InputOptions?, fourth as InputListener?, completion, 1
            )
            2 -> SuspendTask(
                receiver as ViewRequester?, first as TextFieldValue?, second as TextFieldState?,
                third as LayoutResultHolder?, fourth as OffsetMapping?, completion, 2
            )
            3 -> {
                val task = SuspendTask(
                    first as LifecycleHandle?, second as LifecycleState?, third as CoroutineContext?,
                    fourth as ValueCollector?, completion, 3
                )
                task.receiver = value
                task
            }
            4 -> SuspendTask(
                receiver as RenderTarget?, first as RenderConfig?, second as RenderCallback?,
                third as RenderLogger?, fourth as Bitmap?, completion, 4
            )
            5 -> {
                val task = SuspendTask(
                    second as CompositionScheduler?, third as ApplyBlock?, fourth as FrameClock?, completion, 5
                )
                task.receiver = value
                task
            }
            6 -> {
                val task = SuspendTask(fourth as (() -> Any?)?, completion)
                task.third = value
                task
            }
            7 -> {
                val task = SuspendTask(
                    first as InputSource?, second as InputState?, third as InputAnimation?,
                    fourth as InputTarget?, completion, 7
                )
                task.receiver = value
                task
            }
            8 -> SuspendTask(third as f71?, fourth as ((Any?, Any?) -> Any?)?, completion, 8)
            9 -> {
                val task = SuspendTask(
                    first as String?, second as String?, third as UUID?, fourth as Duration?, completion, 9
                )
                task.receiver = value
                task
            }
            10 -> SuspendTask(
                receiver as i04?, first as i51?, second as String?, third as String?, fourth as String?,
                completion, 10
            )
            11 -> SuspendTask(
                first as ff3?, second as JsSandbox?, third as dd3?, fourth as ArrayList<Any?>?, completion, 11
            )
            12 -> {
                val task = SuspendTask(
                    state, first as ff3?, second as JsSandbox?, third as dd3?, fourth as ArrayList<Any?>?,
                    completion
                )
                task.receiver = value
                task
            }
            13 -> SuspendTask(third as pe2?, fourth as ((Any?, Any?) -> Any?)?, completion, 13)
            14 -> SuspendTask(
                receiver as String?, first as AdLoadListener?, completion, second as uh3?, third as l2?,
                fourth as LoadCallback?
            )
            15 -> SuspendTask(third as pn2?, fourth as Pair<*, *>?, completion, 15)
            16 -> SuspendTask(
                receiver as q12?, first as ViewGroup?, second as e83?, third as Activity?, fourth as Window?,
                completion, 16
            )
            17 -> SuspendTask(second as g80?, third as AtomicReference<Any?>?, fourth as Long?, completion, 17)
            else -> SuspendTask(third as y24?, fourth as String?, completion, 18)
        }
        return task as Continuation<Unit>
    }

    /**
     * Starts a fresh copy with Result.success(Unit) and returns what its body returns. p1 is only
     * type-checked here, and create places it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val fourth = this.fourth
        when (variant) {
            // Variants 0 and 6 always report suspension: their bodies end only by suspending or by
            // throwing, never with a normal value.
            0 -> {
                (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            1 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            2 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            3 -> return (create(p1 as ChannelScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            4 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            5 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            6 -> {
                (create(p1 as ValueEmitter?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
                return COROUTINE_SUSPENDED
            }
            7 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            // Builds the task directly without create. This matches create, which also ignores the
            // scope for this variant.
            8 -> {
                p1 as TaskScope?
                val continuation = p2 as Continuation<*>?
                return SuspendTask(third as f71?, fourth as ((Any?, Any?) -> Any?)?, continuation, 8)
                    .invokeSuspend(Result.success(Unit))
            }
            9 -> return (create(p1 as ln1?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            10 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            11 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            12 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            13 -> {
                p1 as TaskScope?
                val continuation = p2 as Continuation<*>?
                return SuspendTask(third as pe2?, fourth as ((Any?, Any?) -> Any?)?, continuation, 13)
                    .invokeSuspend(Result.success(Unit))
            }
            14 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            15 -> {
                p1 as TaskScope?
                val continuation = p2 as Continuation<*>?
                return SuspendTask(third as pn2?, fourth as Pair<*, *>?, continuation, 15)
                    .invokeSuspend(Result.success(Unit))
            }
            16 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            17 -> return (create(p1 as TaskScope?, p2 as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            else -> {
                p1 as TaskScope?
                val continuation = p2 as Continuation<*>?
                return SuspendTask(third as y24?, fourth as String?, continuation, 18)
                    .invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Dispatches on variant. In every body, result.getOrThrow on the first run rethrows a failed
     * start, and on later runs it delivers or rethrows the value from the suspending call that set
     * state.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            // Variant 0 publishes a ViewSession in holder.current and waits in host.attach. Every
            // exit other than suspension clears holder.current and throws.
            0 -> {
                val holder = third as SessionHolder
                val host = first as ViewHost
                val singletons = COROUTINE_SUSPENDED
                val error: Throwable
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // host.attach is not expected to return a value. Even a successful resume
                    // becomes an exception here, so the clean-up at 488 runs on every resume.
                    error = try {
                        result.getOrThrow()
                        throw KotlinNothingValueException()
                    } catch (e1: Throwable) {
                        e1
                    }
                } else {
                    result.getOrThrow()
                    val scope = receiver as TaskScope
                    val view = host.view
                    val wrapper = ViewWrapper(view)
                    val session = ViewSession(host.view, ViewCallbackAdapter(fourth as ViewCallback), wrapper)
                    // When FeatureFlags.enabled is set, a SessionLambda tied to the holder and
                    // wrapper is launched in the caller's scope, alongside the attach.
                    if (FeatureFlags.enabled) {
                        Launcher.launch(scope, null, null, SessionLambda(holder, wrapper, null, 2), 3)
                    }
                    // The optional callback sees the session before holder.current is set to it.
                    val callback = second as ((Any?) -> Any?)?
                    if (callback != null) {
                        callback.invoke(session)
                    }
                    holder.current = session
                    error = try {
                        state = 1
                        host.attach(session, this)
                        return singletons
                    } catch (e1: Throwable) {
                        e1
                    }
                }
                holder.current = null
                throw error
            }
            // Variant 1 collects a snapshot flow of the value source into a TextFieldCollector.
            // Whether collection finishes, fails or is resumed with an error, textState is
            // released before the body returns or rethrows.
            1 -> {
                val textState = receiver as TextFieldState
                val singletons = COROUTINE_SUSPENDED
                val error: Throwable?
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    error = try {
                        result.getOrThrow()
                        null
                    } catch (e1: Throwable) {
                        e1
                    }
                } else {
                    result.getOrThrow()
                    error = try {
                        val source = first as ValueSource
                        val flow = SnapshotFlows.of(SourceLambda(source, 3))
                        val collector = TextFieldCollector(
                            textState, second as InputSession, third as InputOptions, fourth as InputListener
                        )
                        state = 1
                        if (flow.collect(collector, this) === singletons) {
                            return singletons
                        }
                        null
                    } catch (e1: Throwable) {
                        e1
                    }
                }
                InputSessions.release(textState)
                if (error != null) {
                    throw error
                }
                return Unit
            }
            // Variant 2 brings the cursor at the end of the selection into view, after mapping
            // that offset through the OffsetMapping.
            2 -> {
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val requester = receiver as ViewRequester
                    val value = first as TextFieldValue
                    val layoutInput = (second as TextFieldState).layoutInput
                    val layout = (third as LayoutResultHolder).result
                    val mapping = fourth as OffsetMapping
                    state = 1
                    val offset = mapping.mapOffset(TextRanges.end(value.selection))
                    // Chooses the rectangle by the mapped offset. With text of length 5: offset 2
                    // gives cursorRect(2), and offset 5 is past the last character so
                    // cursorRect(4) is used. Offset 0 on empty text falls to a measured default
                    // rectangle.
                    val bounds: Bounds = if (offset < layout.input.text.value.length) {
                        layout.cursorRect(offset)
                    } else if (offset != 0) {
                        layout.cursorRect(offset - 1)
                    } else {
                        val size = TextMeasure.measure(layoutInput.style, layoutInput.density, layoutInput.fontResolver)
                        // The low 32 bits of the packed measure result, read as an Int, give the
                        // last Bounds coordinate.
                        Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    if (requester.bringIntoView(bounds, this) === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            // Variant 3 repeats a block while the lifecycle is at least minState. INITIALIZED is
            // rejected with ArgumentChecks.reject, and a lifecycle already DESTROYED finishes at
            // once with Unit.
            3 -> {
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val channelScope = receiver as ChannelScope
                    val lifecycle = first as LifecycleHandle
                    val minState = second as LifecycleState
                    val block = ScopedLambda(third as CoroutineContext, fourth as ValueCollector, channelScope, null, 14)
                    state = 1
                    if (minState == LifecycleState.INITIALIZED) {
                        ArgumentChecks.reject("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                        return null
                    }
                    var outcome: Any?
                    if (lifecycle.currentState == LifecycleState.DESTROYED) {
                        outcome = Unit
                    } else {
                        // Any result of runScoped other than suspension is normalized to Unit.
                        outcome = Scopes.runScoped(RepeatLambda(lifecycle, minState, block, null, 12), this)
                        if (outcome !== singletons) {
                            outcome = Unit
                        }
                    }
                    if (outcome === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            // Variant 4 builds a RenderJob and returns job.run's result unchanged, on the first
            // run and on resume. The last RenderJob argument is true only when a Bitmap was
            // supplied.
            4 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state == 1) {
                        outcome = result.getOrThrow()
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    result.getOrThrow()
                    val target = receiver as RenderTarget
                    val job = RenderJob(
                        target, (first as RenderConfig).options, 0, target, second as RenderCallback?,
                        third as RenderLogger?, (fourth as Bitmap?) != null
                    )
                    state = 1
                    outcome = job.run(target, this)
                }
                return outcome
            }
            // Variant 5 claims the scheduler for this job, adds an apply observer, links the
            // scheduler's info into the running set, releases scope entries of every known
            // composition, and runs the frame loop block. Clean-up at 710 runs whether the loop
            // ends normally or with an error.
            5 -> {
                val singletons = COROUTINE_SUSPENDED
                val job: JobHandle
                val disposer: DisposeHandle
                val error: Throwable?
                if (state == 0) {
                    result.getOrThrow()
                    job = Jobs.jobOf((receiver as TaskScope).context())
                    val scheduler = second as CompositionScheduler
                    // All checks and the claim of runnerJob happen under stateLock. A recorded
                    // closeCause is rethrown, a state at or before ShuttingDown counts as shut
                    // down, and a second runner is refused.
                    synchronized(scheduler.stateLock) {
                        val cause = scheduler.closeCause
                        if (cause != null) {
                            throw cause
                        }
                        if ((scheduler.stateFlow.value as SchedulerState).compareTo(SchedulerState.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (scheduler.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        scheduler.runnerJob = job
                        if (scheduler.pendingContinuation() != null) {
                            RuntimeChecks.reportMisuse("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    val scheduler1 = second as CompositionScheduler
                    val applyObserver = SchedulerLambda(scheduler1, 10)
                    // The global snapshot is advanced before the observer is added. The observer
                    // list is replaced with a new collection under SnapshotRegistry.lock, not
                    // changed in place.
                    SnapshotRegistry.advanceGlobal(SnapshotRegistry.globalState)
                    synchronized(SnapshotRegistry.lock) {
                        SnapshotRegistry.applyObservers =
                            CollectionUtils.plus(SnapshotRegistry.applyObservers as Collection<*>, applyObserver)
                    }
                    disposer = DisposeHandle(applyObserver, 18)
                    val info = (second as CompositionScheduler).info
                    // Link this scheduler's info into the shared running set
                    do {
                        val running = CompositionScheduler.running
                        val current = running.value as OrderedSet
                        val end = EndMarker.instance
                        val links = current.links
                        // If info is already present, updated is current and the loop ends without
                        // a write. With an empty set, info becomes both first and last, with links
                        // (end, end). With [A], A's next link becomes info and info gets (A, end).
                        // A failed compareAndSet retries against the new value.
                        val updated: OrderedSet = if (links.containsKey(info)) {
                            current
                        } else if (current.isEmpty()) {
                            OrderedSet(info, info, links.put(info, Links(end, end)))
                        } else {
                            val last = current.last
                            val lastLinks = links.get(last) as Links
                            OrderedSet(
                                current.first, info,
                                links.put(last, Links(lastLinks.previous, info)).put(info, Links(last, end))
                            )
                        }
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    error = try {
                        val scheduler2 = second as CompositionScheduler
                        val compositions = synchronized(scheduler2.stateLock) {
                            scheduler2.knownCompositions()
                        }
                        val size = (compositions as Collection<*>).size
                        for (i in 0 until size) {
                            // Every ScopeEntry that has an owner is released from that owner
                            // before the loop starts.
                            for (slot in ((compositions[i] as CompositionHandle) as Composition).slotTable.slots) {
                                val entry = if (slot is ScopeEntry) slot else null
                                if (entry != null) {
                                    val owner = entry.owner
                                    if (owner != null) {
                                        owner.release(entry, null)
                                    }
                                }
                            }
                        }
                        val block = ScopedLambda(third as ApplyBlock, fourth as FrameClock, null, 21)
                        // job and disposer are saved so that the resume path at 701 can run the
                        // same clean-up.
                        receiver = job
                        first = disposer
                        state = 1
                        if (Scopes.runScoped(block, this) === singletons) {
                            return singletons
                        }
                        null
                    } catch (e1: Throwable) {
                        e1
                    }
                } else {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    disposer = first as DisposeHandle
                    job = receiver as JobHandle
                    error = try {
                        result.getOrThrow()
                        null
                    } catch (e1: Throwable) {
                        e1
                    }
                }
                // Clean-up first disposes the apply observer. runnerJob is cleared only if it
                // still points to this run's job, so a later runner is left in place.
                disposer.dispose()
                val scheduler = second as CompositionScheduler
                synchronized(scheduler.stateLock) {
                    if (scheduler.runnerJob === job) {
                        scheduler.runnerJob = null
                    }
                    if (scheduler.pendingContinuation() != null) {
                        RuntimeChecks.reportMisuse("called outside of runRecomposeAndApplyChanges")
                    }
                }
                SchedulerInfoRegistry.remove((second as CompositionScheduler).info)
                if (error != null) {
                    throw error
                }
                return Unit
            }
            // Variant 6 re-reads block under an ObservingReader. It emits the first value, then
            // waits on a channel signalled by reads that changed. After each signal it reads again
            // and emits only when the value differs (by equals) from the last one emitted. State 1
            // means after the first emit, 2 means waiting on receive, and 3 means after a later
            // emit.
            6 -> {
                val block = fourth as () -> Any?
                val singletons = COROUTINE_SUSPENDED
                val emitter: ValueEmitter
                val reader: ObservingReader
                val channel: SignalChannel
                var last: Any? = null
                if (state == 0) {
                    result.getOrThrow()
                    emitter = third as ValueEmitter
                    reader = ObservingReader(20, false)
                    reader.observer = ReadObserver()
                    channel = Channels.create(1, null, null, 6)
                } else {
                    if (state != 1 && state != 2 && state != 3) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming restores the reader, channel, emitter and last emitted value from
                    // the spill slots written before each suspension.
                    last = receiver
                    channel = second as SignalChannel
                    reader = first as ObservingReader
                    emitter = third as ValueEmitter
                }
                val error: Throwable = try {
                    var resumedInLoop = false
                    if (state == 0) {
                        last = reader.read(channel, block)
                        third = emitter
                        first = reader
                        second = channel
                        receiver = last
                        state = 1
                        if (emitter.emit(last, this) === singletons) {
                            return singletons
                        }
                    } else {
                        // Only a resume from state 2 skips straight to re-reading. States 1 and 3
                        // follow an emit, so they go back to waiting for the next signal first.
                        resumedInLoop = state == 2
                        result.getOrThrow()
                    }
                    if (!resumedInLoop) {
                        third = emitter
                        first = reader
                        second = channel
                        receiver = last
                        state = 2
                        if (channel.receive(this) === singletons) {
                            return singletons
                        }
                    }
                    do {
                        // Example: values read 1, then 1, then 2 give emits of 1 and then 2. The
                        // second read of 1 is dropped because it equals last.
                        val next = reader.read(channel, block)
                        if (next != last) {
                            third = emitter
                            first = reader
                            second = channel
                            receiver = next
                            state = 3
                            if (emitter.emit(next, this) === singletons) {
                                break
                            }
                            last = next
                        }
                        third = emitter
                        first = reader
                        second = channel
                        receiver = last
                        state = 2
                    } while (channel.receive(this) !== singletons)
                    return singletons
                } catch (e1: Throwable) {
                    e1
                }
                // On failure the observer is detached from the channel and disposed, and
                // reader.observer is cleared before rethrowing. A missing observer is reported
                // through ErrorReporter.fail.
                val observer = reader.observer as ObserverHandle?
                if (observer != null) {
                    observer.detach(channel)
                }
                val current = reader.observer as ObserverHandle?
                if (current == null) {
                    ErrorReporter.fail("Called dispose on a manager that has been disposed of")
                }
                current!!.dispose()
                reader.observer = null
                throw error
            }
            // Variant 7 passes an InputLambda built from the scope, state, animation and target to
            // InputDispatch.handle, and finishes with Unit when that returns.
            7 -> {
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = receiver as TaskScope
                    val source = first as InputSource
                    val handler = InputLambda(
                        scope, second as InputState, third as InputAnimation, fourth as InputTarget, null
                    )
                    state = 1
                    if (InputDispatch.handle(source, handler, this) === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            // Variant 8 runs action through the TaskRunner held in holder.a. It then takes
            // holder.c's lock and stores the produced w61 in holder.d. State 1 resumes after the
            // run, and state 2 resumes once the lock is held.
            8 -> {
                var holder = third as f71
                val singletons = COROUTINE_SUSPENDED
                val value: w61
                val lock: AsyncLock
                if (state == 2) {
                    holder = second as f71
                    lock = first as AsyncLock
                    value = receiver as w61
                    result.getOrThrow()
                } else {
                    val produced: Any?
                    if (state == 1) {
                        produced = result.getOrThrow()
                    } else if (state == 0) {
                        result.getOrThrow()
                        val runner = holder.a.get() as TaskRunner
                        val action = fourth as (Any?, Any?) -> Any?
                        state = 1
                        produced = runner.run(action, this)
                        if (produced === singletons) {
                            return singletons
                        }
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    value = produced as w61
                    lock = holder.c
                    receiver = value
                    first = lock
                    second = holder
                    state = 2
                    if (lock.lock(this) === singletons) {
                        return singletons
                    }
                }
                // The lock is released in finally, so a failing store in holder.d still unlocks.
                try {
                    holder.d = value
                } finally {
                    lock.unlock(null)
                }
                return Unit
            }
            // Variant 9 forwards the four captured values to ln1.a and returns its result
            // directly, including on resume.
            9 -> {
                val singletons = COROUTINE_SUSPENDED
                val outcome: Any?
                if (state != 0) {
                    if (state == 1) {
                        outcome = result.getOrThrow()
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    result.getOrThrow()
                    val client = receiver as ln1
                    val name = first as String?
                    val value = second as String?
                    val id = third as UUID?
                    val timeout = fourth as Duration?
                    state = 1
                    outcome = ln1.a(client, name, value, id, timeout, this)
                }
                return outcome
            }
            // Variant 10 calls i04.a with the i51's a value and the three strings, and finishes
            // with Unit.
            10 -> {
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val target = receiver as i04
                    val adUnit = (first as i51).a
                    val firstValue = second as String?
                    val secondValue = third as String?
                    val thirdValue = fourth as String?
                    state = 1
                    if (target.a(adUnit, firstValue, secondValue, thirdValue, this) === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            11 -> return runIsolateSetup(result)
            // Variant 12 never suspends. It launches one variant-11 task per index from state up
            // to manager.f(), so start 0 with f() of 3 launches three tasks, and start 2 launches
            // one. All of them share the same isolate list.
            12 -> {
                result.getOrThrow()
                val scope = receiver as TaskScope
                var index = state
                val manager = first as ff3
                val count = manager.f()
                while (index < count) {
                    Launcher.launch(
                        scope, null, null,
                        SuspendTask(manager, second as JsSandbox, third as dd3, fourth as ArrayList<Any?>, null, 11),
                        3
                    )
                    index++
                }
                return Unit
            }
            // Variant 13 holds the database's lock e while passing the writable database to
            // action. Exceptions from opening the database or from action are logged and
            // swallowed. Other throwables unlock and rethrow. State 1 resumes after the lock is
            // taken, and state 2 resumes after action.
            13 -> {
                // outcome starts as COROUTINE_SUSPENDED and doubles as the marker for suspended
                // calls until it becomes Unit.
                var outcome: Any? = COROUTINE_SUSPENDED
                val lock: AsyncLock
                var failure: Exception? = null
                if (state == 2) {
                    lock = receiver as AsyncLock
                    try {
                        try {
                            result.getOrThrow()
                        } catch (e2: Exception) {
                            failure = e2
                        }
                    } catch (e2: Throwable) {
                        lock.unlock(null)
                        throw e2
                    }
                } else {
                    val database: pe2
                    val action: (Any?, Any?) -> Any?
                    if (state == 1) {
                        database = second as pe2
                        action = first as (Any?, Any?) -> Any?
                        lock = receiver as AsyncLock
                        result.getOrThrow()
                    } else if (state == 0) {
                        result.getOrThrow()
                        database = third as pe2
                        lock = database.e
                        action = fourth as (Any?, Any?) -> Any?
                        receiver = lock
                        first = action
                        second = database
                        state = 1
                        if (lock.lock(this) === outcome) {
                            return outcome
                        }
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val helper: SQLiteOpenHelper = database
                    try {
                        try {
                            val writableDatabase = helper.writableDatabase
                            receiver = lock
                            // first and second are cleared before action runs because after it
                            // only the lock is needed.
                            first = null
                            second = null
                            state = 2
                            if (action.invoke(writableDatabase, this) === outcome) {
                                return outcome
                            }
                        } catch (e2: Exception) {
                            failure = e2
                        }
                    } catch (e2: Throwable) {
                        lock.unlock(null)
                        throw e2
                    }
                }
                // Logging happens while the lock is still held. If logging throws, the lock is
                // released before the error propagates.
                if (failure != null) {
                    try {
                        f11.a("Error interacting with offline buffered ping database: " + failure.message, null)
                    } catch (e2: Throwable) {
                        lock.unlock(null)
                        throw e2
                    }
                }
                outcome = Unit
                lock.unlock(null)
                return outcome
            }
            // Variant 14 logs the listener name, then calls notifyAdLoaded on the listener, which
            // is required to be an AsyncAdLoadListener, passing the ad, request and callback.
            14 -> {
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    DebugLog.write(
                        "Invoking function [onAdLoaded] asynchronously on listener [", receiver as String?, "]", null
                    )
                    val listener = (first as AdLoadListener) as AsyncAdLoadListener
                    val ad = second as uh3
                    val request = third as l2
                    val callback = fourth as LoadCallback
                    state = 1
                    if (listener.notifyAdLoaded(ad, request, callback, this) === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            // Variant 15 removes key from registry.n while holding registry.m and returns the
            // removed value. The lock, registry and key are spilled so a resume after lock wait
            // can finish the removal.
            15 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val registry: pn2
                val lock: AsyncLock
                val key: Pair<*, *>?
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    key = second as Pair<*, *>?
                    registry = first as pn2
                    lock = receiver as AsyncLock
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    registry = third as pn2
                    lock = registry.m
                    key = fourth as Pair<*, *>?
                    receiver = lock
                    first = registry
                    second = key
                    state = 1
                    if (lock.lock(this) === outcome) {
                        return outcome
                    }
                }
                // Unlocking in finally keeps the lock from staying held if remove throws.
                try {
                    outcome = registry.n.remove(key)
                } finally {
                    lock.unlock(null)
                }
                return outcome
            }
            // Variant 16 passes the container, content, activity and window, with the presenter's
            // own h and g values, to presenter.a.
            16 -> {
                val presenter = receiver as q12
                val singletons = COROUTINE_SUSPENDED
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val container = first as ViewGroup
                    val content = second as e83
                    val activity = third as Activity
                    val window = fourth as Window
                    val config = presenter.h
                    val adUnit = presenter.g
                    state = 1
                    if (presenter.a(container, content, activity, window, config, adUnit, this) === singletons) {
                        return singletons
                    }
                }
                return Unit
            }
            // Variant 17 picks a Cronet provider, lets g80.a configure its builder (which may
            // suspend), builds the engine into the AtomicReference, and records the chosen
            // provider's name in the tracker entry when there is one.
            17 -> {
                val singletons = COROUTINE_SUSPENDED
                val built: Any?
                val provider: CronetProvider
                val engineRef: AtomicReference<Any?>
                if (state != 0) {
                    if (state != 1) {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    engineRef = first as AtomicReference<Any?>
                    provider = receiver as CronetProvider
                    built = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val loader = second as g80
                    val allProviders: Iterable<CronetProvider> = CronetProvider.getAllProviders(loader.d)
                    val list = ArrayList<Any?>()
                    // Only enabled providers are kept, and the provider named
                    // "Fallback-Cronet-Provider" is always left out.
                    for (candidate in allProviders) {
                        if (candidate.isEnabled && candidate.name != "Fallback-Cronet-Provider") {
                            list.add(candidate)
                        }
                    }
                    val list1 = ArrayList<Any?>(list)
                    // Offer the platform HttpEngine provider when it is not listed yet
                    if (list1.none { (it as CronetProvider).name == "HttpEngine-Native-Provider" }) {
                        // Any failure while constructing or probing the native provider is
                        // ignored, and it is added only when HttpEngineNativeProvider.a() is true.
                        try {
                            val nativeProvider = HttpEngineNativeProvider(loader.d)
                            if (HttpEngineNativeProvider.a()) {
                                list1.add(nativeProvider)
                            }
                        } catch (e: Throwable) {
                        }
                    }
                    if (loader.r.value as Boolean) {
                        ListOps.applyTo(`as`.`a$16`, list1)
                    }
                    val settings = loader.b
                    val s: String? = if (settings != null) {
                        settings.a("gads:cronet_provider", "", `as`.`a$13`) as String?
                    } else {
                        null
                    }
                    var chosen: CronetProvider?
                    if (s != null && !TextChecks.isBlank(s)) {
                        chosen = list1.firstOrNull { (it as CronetProvider).name == s } as CronetProvider?
                    } else {
                        chosen = list1.firstOrNull {
                            (it as CronetProvider).name == "HttpEngine-Native-Provider"
                        } as CronetProvider?
                        if (chosen == null) {
                            chosen = list1.firstOrNull {
                                (it as CronetProvider).name == "Google-Play-Services-Cronet-Provider"
                            } as CronetProvider?
                            if (chosen == null) {
                                chosen = CollectionUtils.firstOrNull(list1) as CronetProvider?
                            }
                        }
                    }
                    if (chosen == null) {
                        Preconditions.fail("No native Cronet provider found.")
                        return null
                    }
                    val builder = chosen.createBuilder()
                    engineRef = third as AtomicReference<Any?>
                    val loader1 = second as g80
                    val option = fourth as Long?
                    provider = chosen
                    // The provider and engine reference are spilled so the resume path can build
                    // the engine and tag it with the provider's name.
                    receiver = chosen
                    first = engineRef
                    state = 1
                    built = g80.a(loader1, builder, option, this)
                    if (built === singletons) {
                        return singletons
                    }
                }
                engineRef.set((built as CronetEngine.Builder).build())
                val tracker = cy3.b().a
                val entry = tracker?.e()
                if (entry != null) {
                    entry.z = provider.name
                }
                return Unit
            }
            else -> {
                // Variants 18 and up run f7 for key through the store cache's TaskRunner,
                // discarding its result. They then take store.h's lock and call store.a(key).
                // State 1 resumes after the run, and state 2 resumes after the lock is acquired.
                var key = fourth as String
                var store = third as y24
                val singletons = COROUTINE_SUSPENDED
                val lock: AsyncLock
                if (state == 2) {
                    key = second as String
                    store = first as y24
                    lock = receiver as AsyncLock
                    result.getOrThrow()
                } else {
                    if (state == 1) {
                        result.getOrThrow()
                    } else if (state == 0) {
                        result.getOrThrow()
                        val cache = store.c
                        state = 1
                        val outcome = (cache.a.get() as TaskRunner).run(f7(key, null, 1), this)
                        if (outcome === singletons) {
                            return singletons
                        }
                    } else {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    lock = store.h
                    receiver = lock
                    first = store
                    second = key
                    state = 2
                    if (lock.lock(this) === singletons) {
                        return singletons
                    }
                }
                // store.a runs under the lock, and finally always releases it.
                try {
                    store.a(key)
                } finally {
                    lock.unlock(null)
                }
                return Unit
            }
        }
    }
}
