/*
 * Runs thirty coroutine bodies from one SuspendLambda of arity two, with kind choosing the body
 * and captured holding the single object that body works on. A caller invokes an instance with a
 * receiver and a continuation, and invoke builds a fresh copy, through create or, for kinds 16 and
 * up, the constructor directly. It then runs invokeSuspend on that copy with a successful Unit.
 * Most bodies keep their resume point in label: they set it before each suspending call, return
 * COROUTINE_SUSPENDED when that call suspends, and on resume branch on label to continue after the
 * call. Kinds 7 and 9 use label to carry a scroll index and never suspend, while kinds 10 and 25
 * loop until they suspend or throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import ads_mobile_sdk.a64
import ads_mobile_sdk.`as`
import ads_mobile_sdk.dw2
import ads_mobile_sdk.g11
import ads_mobile_sdk.gg3
import ads_mobile_sdk.gr2
import ads_mobile_sdk.gt2
import ads_mobile_sdk.ic0
import ads_mobile_sdk.kh3
import ads_mobile_sdk.kl2
import ads_mobile_sdk.og3
import ads_mobile_sdk.ql0
import ads_mobile_sdk.s21
import ads_mobile_sdk.v53
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

// Coroutine body shared by several suspend lambdas; kind selects which one runs.
class SuspendStateMachine : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Selects the body that invokeSuspend runs and the cast that create applies to captured. Any
   * value above 28 falls into the last branch of each when, where it is treated as kind 29.
   */
  @JvmField val kind: Int
  /**
   * The one object each body works on, cast to its kind's type in create and in invokeSuspend.
   * label, below, is the resume point for most kinds but holds the target index for kinds 7 and 9.
   */
  @JvmField val captured: Any?
  @JvmField var label: Int = 0

  /**
   * Used for the scroll kinds. The index is stored in label so the body can read it back as the
   * target position, and create passes label on for kinds 7 and 9 so that a copy keeps the same
   * index.
   */
  constructor(state: ScrollableStateBase, index: Int, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
    this.kind = kind
    this.captured = state
    this.label = index
  }

  /**
   * Used for every other kind. label starts at 0, which means the body has not run yet.
   */
  constructor(captured: Any?, continuation: Continuation<Any?>?, kind: Int) : super(2, continuation) {
    this.kind = kind
    this.captured = captured
  }

  /**
   * Builds a fresh, unstarted instance that shares kind and captured and uses completion as its
   * continuation. The value argument is not kept, so the receiver given to invoke never reaches a
   * body.
   */
  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    // Each branch casts captured to the type its body expects, so a kind paired with the wrong
    // object fails here with ClassCastException.
    return when (kind) {
      0 -> SuspendStateMachine(captured as AsyncImageState, continuation, 0)
      1 -> SuspendStateMachine(captured as AudienceConfigSource, continuation, 1)
      2 -> SuspendStateMachine(captured as ConstraintTrackingWorker, continuation, 2)
      3 -> SuspendStateMachine(captured as FlowSupplier, continuation, 3)
      4 -> SuspendStateMachine(captured as EmptyResult, continuation, 4)
      5 -> SuspendStateMachine(captured as ChunkProcessor, continuation, 5)
      6 -> SuspendStateMachine(captured as ProductFetcher, continuation, 6)
      // Kinds 7 and 9 also copy label, which holds the scroll index rather than a resume point.
      7 -> SuspendStateMachine(captured as ActionLambda, label, continuation, 7)
      8 -> SuspendStateMachine(captured as CallbackPair, continuation, 8)
      9 -> SuspendStateMachine(captured as PagedScrollState, label, continuation, 9)
      10 -> SuspendStateMachine(captured as CoroutineRunner, continuation, 10)
      11 -> SuspendStateMachine(captured as BlobDownloader, continuation, 11)
      12 -> SuspendStateMachine(captured as PointerInputSession, continuation, 12)
      13 -> SuspendStateMachine(captured as DeferredTask, continuation, 13)
      14 -> SuspendStateMachine(captured as OverlayDelayKeys, continuation, 14)
      15 -> SuspendStateMachine(captured as RemoteConfigStore, continuation, 15)
      16 -> SuspendStateMachine(captured as ResultInvoker, continuation, 16)
      17 -> SuspendStateMachine(captured as SandboxCall, continuation, 17)
      18 -> SuspendStateMachine(captured as a64, continuation, 18)
      19 -> SuspendStateMachine(captured as dw2, continuation, 19)
      20 -> SuspendStateMachine(captured as ic0, continuation, 20)
      21 -> SuspendStateMachine(captured as gt2, continuation, 21)
      22 -> SuspendStateMachine(captured as gr2, continuation, 22)
      23 -> SuspendStateMachine(captured as kl2, continuation, 23)
      24 -> SuspendStateMachine(captured as og3, continuation, 24)
      25 -> SuspendStateMachine(captured as kh3, continuation, 25)
      26 -> SuspendStateMachine(captured as v53, continuation, 26)
      27 -> SuspendStateMachine(captured as g11, continuation, 27)
      28 -> SuspendStateMachine(captured as UnitChannel, continuation, 28)
      else -> SuspendStateMachine(captured as ql0, continuation, 29)
    }
  }

  /**
   * Lets the instance be called as a two-argument suspend function, with p1 as the receiver and p2
   * as the caller's continuation. Each call starts a new copy at label 0, leaves this instance as
   * it was, and returns either the body's result or COROUTINE_SUSPENDED.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      1 -> {
        // Kind 1 is entered with a number, which is converted to Int and passed to create, and
        // create does not keep it.
        val intValue = (p1 as Number).toInt()
        val continuation = p2 as Continuation<*>
        return (create(intValue, continuation) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      }
      2 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      3 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      4 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      5 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      6 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      // Kinds 7 and 9 take a ScrollActionScope receiver instead of a TaskScope. The cast still
      // checks the receiver's type.
      7 -> return (create(p1 as ScrollActionScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      8 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      9 -> return (create(p1 as ScrollActionScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      10 -> {
        (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
        // Body 10 leaves only by suspending or throwing, so COROUTINE_SUSPENDED is returned
        // whatever invokeSuspend gave back.
        return COROUTINE_SUSPENDED
      }
      11 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      12 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      13 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      14 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      15 -> return (create(p1 as TaskScope, p2 as Continuation<*>) as SuspendStateMachine).invokeSuspend(Result.success(Unit))
      16 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        // From kind 16 on, the copy is built by the constructor directly, with the same effect as
        // create. The scope cast only checks the receiver's type.
        return SuspendStateMachine(captured as ResultInvoker, continuation, 16).invokeSuspend(Result.success(Unit))
      }
      17 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as SandboxCall, continuation, 17).invokeSuspend(Result.success(Unit))
      }
      18 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as a64, continuation, 18).invokeSuspend(Result.success(Unit))
      }
      19 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as dw2, continuation, 19).invokeSuspend(Result.success(Unit))
      }
      20 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as ic0, continuation, 20).invokeSuspend(Result.success(Unit))
      }
      21 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as gt2, continuation, 21).invokeSuspend(Result.success(Unit))
      }
      22 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as gr2, continuation, 22).invokeSuspend(Result.success(Unit))
      }
      23 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as kl2, continuation, 23).invokeSuspend(Result.success(Unit))
      }
      24 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as og3, continuation, 24).invokeSuspend(Result.success(Unit))
      }
      25 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        SuspendStateMachine(captured as kh3, continuation, 25).invokeSuspend(Result.success(Unit))
        // Body 25 also leaves only by suspending or throwing, so suspension is reported
        // unconditionally.
        return COROUTINE_SUSPENDED
      }
      26 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as v53, continuation, 26).invokeSuspend(Result.success(Unit))
      }
      27 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as g11, continuation, 27).invokeSuspend(Result.success(Unit))
      }
      28 -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as UnitChannel, continuation, 28).invokeSuspend(Result.success(Unit))
      }
      else -> {
        val scope = p1 as TaskScope
        val continuation = p2 as Continuation<Any?>
        return SuspendStateMachine(captured as ql0, continuation, 29).invokeSuspend(Result.success(Unit))
      }
    }
  }

  /**
   * Runs or resumes the body for kind. Each branch calls result.getOrThrow() first, so a failure
   * delivered on resume is rethrown just after the suspended call. A label that a branch does not
   * expect is reported through Errors.illegalState, and the null return is reached only if that
   * call returns.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    when (kind) {
      0 -> {
        val state = (captured) as(AsyncImageState)
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          // Observes state in snapshots through ImageStateReader. Each emission is mapped by a
          // LatestTransform around the CoroutineState2 loader, and the results are collected into
          // ImageStateCollector.
          val snapshots = (Preconditions2).observe((ImageStateReader(state,4)))
          val loader = (CoroutineState2(state,null,6))
          val concurrency = FlowDefaults.concurrency
          val transform = (LatestTransform(loader,null,0))
          val flow: CollectableFlow = TransformedFlow(transform, snapshots, EmptyCoroutineContext, -2, FlowMode.SUSPEND)
          val collector = (ImageStateCollector(state, 0))
          // Set before collect so that a resume after suspension lands in the label 1 branch,
          // which only returns Unit.
          label = 1
          if (flow.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      1 -> {
        if (label != 0) {
          // Kinds 1 and 2 return the value of their single call directly, both when the call
          // completes at once and when it resumes at label 1.
          if (label == 1) {
            return result.getOrThrow()
          }
          Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        result.getOrThrow()
        val source = (captured) as(AudienceConfigSource)
        label = 1
        val store = (source).store
        val configKind = ConfigKind.Audiences
        // Bound reference to source.parseAudiences, which by its descriptor takes a byte array and
        // returns a map. It goes to SwitchingSuspendLambda together with the Audiences kind and
        // the key "default".
        val parser = BoundFunctionReference(1, source, AudienceConfigSource::class.java, "parseAudiences", "parseAudiences([B)Ljava/util/Map;", 0, 2)
        // The work runs in store.ioContext through FloatUtils.runIn, and its return, either
        // COROUTINE_SUSPENDED or the value, is passed straight back.
        return (FloatUtils).runIn(store.ioContext, (SwitchingSuspendLambda(store, configKind, "default", parser, null)), (this))
      }
      2 -> {
        if (label != 0) {
          if (label == 1) {
            return result.getOrThrow()
          }
          Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        result.getOrThrow()
        val worker = (captured) as(ConstraintTrackingWorker)
        label = 1
        // Calls ConstraintTrackingWorker.c with the worker and this continuation. Its return is
        // the body's result.
        return (ConstraintTrackingWorker).c(worker, this)
      }
      3 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val supplier = (captured) as(FlowSupplier)
          label = 1
          // Collects the supplier with Check.instance as the collector, and the body ends with
          // Unit once collection returns.
          if (supplier.collect((Check).instance, (this)) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      4 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val emptyResult = (captured) as(EmptyResult)
          label = 1
          // Calls TextLayouts.consume with the captured EmptyResult and null as its second
          // argument.
          if ((TextLayouts).consume(emptyResult, null, (this)) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      5 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val processor = (captured) as(ChunkProcessor)
          label = 1
          if (processor.process(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      6 -> {
        val value: Any?
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          value = result.getOrThrow()
        } else {
          result.getOrThrow()
          // Reads the data flow of the fetcher's dataStore and waits for its first value through
          // TextUtils2.firstValue.
          val data = ((captured) as(ProductFetcher)).dataStore.getData()
          label = 1
          value = (TextUtils2).firstValue(data, (this))
          if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        // A null first value gives EmptyData.instance; otherwise the CheckpointMetadata is
        // returned as a map.
        val metadata = value as CheckpointMetadata?
        return (if (metadata != null) (metadata).asMap() else (EmptyData).instance)
      }
      7 -> {
        // Kind 7 never suspends. Here label is the target index set by the constructor, not a
        // resume point.
        result.getOrThrow()
        val state = (captured) as(ActionLambda)
        val index = label
        val position = (state).scrollPosition
        // If the position is already at index with offset 0, the prefetch state is kept; otherwise
        // the current prefetch is cancelled and cleared first. For example, at index 3 with offset
        // 0, a request for 3 keeps the prefetch, while a request for 5 cancels it.
        if (position.indexState.currentValue() == index && position.offsetState.currentValue() == 0) { } else {
          val prefetch = state.prefetchTracker
          prefetch.cancel()
          prefetch.current = null
          val layoutConfig = state.layoutConfig
        }
        // In both cases offset 0 is requested and pendingKey is cleared. Remeasure then runs only
        // if a remeasurement node is attached.
        position.requestPosition(index,0)
        position.pendingKey = null
        (state.remeasurement as ActiveNode?)?.remeasure()
        return Unit
      }
      8 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          // Animates the pair's animatable to 0f with the spring built by SpringSpecs.spring.
          // Label 1 marks that the animation has ended.
          val animatable = ((captured) as(CallbackPair)).animatable as AnimatableValue
          val target = 0.0f
          val spec = (SpringSpecs).spring(0.0f, 400.0f, 0.5f, 1)
          label = 1
          if ((AnimationRunner).animateTo(animatable, target, spec, null, this, 8) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      9 -> {
        // Runs the same jump-to-index steps as kind 7, applied to a PagedScrollState.
        result.getOrThrow()
        val state = (captured) as(PagedScrollState)
        val index = label
        val position = (state).scrollPosition
        if (position.indexState.currentValue() == index && position.offsetState.currentValue() == 0) { } else {
          val prefetch = state.prefetchTracker
          prefetch.cancel()
          prefetch.current = null
          val layoutConfig = state.layoutConfig
        }
        position.requestPosition(index,0)
        position.pendingKey = null
        (state.remeasurement as ActiveNode?)?.remeasure()
        return Unit
      }
      10 -> {
        val runner = (captured) as(CoroutineRunner)
        // step mirrors label so that a resume re-enters the loop at the right point. Step 0 waits
        // on pendingQueue, step 1 waits a frame when a magnifier exists, and step 2 updates the
        // magnifier.
        var step: Int
        if (label != 0) {
          if (label != 1) {
            if (label != 2) {
              Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
              return null
            }
            result.getOrThrow()
            step = 2
          } else {
            result.getOrThrow()
            step = 1
          }
        } else {
          result.getOrThrow()
          step = 0
        }
        while (true) {
          when (step) {
            0 -> {
              val queue = (runner).pendingQueue
              // A null pendingQueue skips the wait and goes straight to the frame step.
              if (queue != null) {
                label = 1
                if (queue.receive(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              step = 1
            }
            1 -> {
              // With no magnifier, the loop returns to step 0 without awaiting a frame.
              if (runner.magnifier != null) {
                val frameBlock = IndexedLambda(12)
                label = 2
                // Awaits a frame from the frame clock of this coroutine's context, with an
                // IndexedLambda wrapped in FrameCallbackAdapter as the frame callback.
                if ((FrameClocks).of(context).awaitFrame(FrameCallbackAdapter(1, frameBlock), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                step = 2
              } else {
                step = 0
              }
            }
            else -> {
              // The magnifier is read again and null-checked after the frame, so a magnifier
              // cleared during the wait is skipped.
              val magnifier = (runner).magnifier
              if (magnifier != null) {
                (magnifier as(MagnifierWrapper)).update()
              }
              step = 0
            }
          }
        }
      }
      11 -> {
        if (label != 0) {
          if (label == 1) {
            result.getOrThrow()
            return Unit
          }
          Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        result.getOrThrow()
        val downloader = (captured) as(BlobDownloader)
        label = 1
        BlobDownloader.download(downloader, this)
        // The return of download is not inspected. The body always reports suspension, and once
        // resumed at label 1 it returns Unit.
        return COROUTINE_SUSPENDED
      }
      12 -> {
        val session = (captured) as(PointerInputSession)
        if (label != 0) {
          // Both 1 and 2 are accepted as resume points, although the body itself only sets 2.
          if (label != 1 && label != 2) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val handler = session.handler
          label = 2
          // The handler's invoke is a suspend member extension, so it is started through a receiver lambda.
          val handlerCall: suspend PointerInputScope.() -> Unit = { with(handler) { invoke() } }
          // Starts the handler with session as its receiver and this as its continuation, without
          // dispatch, so a handler that does not suspend finishes within this call.
          if (handlerCall.startCoroutineUninterceptedOrReturn(session, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      13 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val task = (captured) as(DeferredTask)
          label = 1
          // Runs a DeferredTaskBlock for the task through ScopeRunner.runScoped and completes when
          // that call returns.
          if ((ScopeRunner).runScoped(DeferredTaskBlock(task, null, 0), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      14 -> {
        if (label != 0) {
          if (label == 1) {
            result.getOrThrow()
            return Unit
          }
          Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        result.getOrThrow()
        val keys = (captured) as(OverlayDelayKeys)
        label = 1
        // Packs a new PendingResult and the keys into a QueueCallback, which is enqueued on the
        // queue of keys.source. That source must be a QueueSource or the cast fails.
        val pending = PendingResult()
        val queue = (keys.source as QueueSource).queue
        val callback = QueueCallback(pending, keys)
        (TaskQueue).enqueue(queue, callback, this)
        // Suspension is reported without checking what enqueue returned. The label 1 branch ends
        // the body with Unit on resume.
        return COROUTINE_SUSPENDED
      }
      15 -> {
        val store = (captured) as(RemoteConfigStore)
        if (label != 0) {
          if (label != 1) {
            if (label == 2) {
              result.getOrThrow()
              return Unit
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val uiConfigUpdate = ConfigUpdateBlock(store, null, 0)
          label = 1
          // ui_config is refreshed first, and a resume at label 1 falls through to the workflows
          // refresh. So workflows is refreshed only after ui_config completes, and a failure in
          // the first refresh is rethrown by getOrThrow and skips the second.
          if (RemoteConfigStore.refresh(store, "ui_config", uiConfigUpdate, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        val workflowsUpdate = ConfigUpdateBlock(store, null, 1)
        label = 2
        if (RemoteConfigStore.refresh(store, "workflows", workflowsUpdate, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
      }
      16 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val invoker = (captured) as(ResultInvoker)
          // Delivers an AppError with code APP_NOT_FOREGROUND and a fixed message through the
          // invoker, and completes when deliver does.
          val error = AppError(ErrorCode.APP_NOT_FOREGROUND,
              "Activity failed to start, platform generated window has no DecorView.", null)
          label = 1
          if (invoker.deliver(error, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      17 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          // captured is typed as SandboxCallBase here, and execute is called on it.
          val call: SandboxCallBase = (captured) as(SandboxCall)
          label = 1
          if (call.execute(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      // Kinds 18 to 21, 23 and 26 to 29 share one shape: a single call on the captured object with
      // this as continuation, label 1 for its resume, and Unit as the result whatever the call
      // returned.
      18 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val action = (captured) as(a64)
          label = 1
          if (action.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      19 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val manager = (captured) as(dw2)
          label = 1
          if (dw2.a(manager, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      20 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val requester = (captured) as(ic0)
          label = 1
          if (requester.a(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      21 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val manager = ((captured) as(gt2)).a
          label = 1
          // The s21 constant is passed as the first argument to a on the a field of the captured
          // gt2.
          val outcome = (manager).a(s21.CUI_NAME_CENTRALIZED_MANAGER_RESUME_FOR_AD_CLOSE, this)
          if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      22 -> {
        val manager = (captured) as(gr2)
        if (label != 0) {
          if (label != 1) {
            if (label == 2) {
              result.getOrThrow()
              return Unit
            }
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val settings = manager.c
          val defaultDuration = 180.seconds
          // Reads a Duration setting by its key, with 180 seconds as the default. With no other
          // value stored, the body waits 180 seconds before its next call.
          val connectionDuration = (settings.a("gads:play_prewarm_manager_connection_duration", defaultDuration, `as`.`a$10`)) as(Duration)
          label = 1
          if ((Delays).delayFor(connectionDuration, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        // After the delay, label 2 marks the call to gr2.a. A resume at label 1 continues straight
        // to this point.
        label = 2
        if ((gr2).a(manager, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
      }
      23 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val manager = (captured) as(kl2)
          label = 1
          if ((kl2).a(manager, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      24 -> {
        val value: Any?
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          value = result.getOrThrow()
        } else {
          result.getOrThrow()
          // Gets the provider from the b field of the captured og3, reads its data flow and waits
          // for the first value.
          val data = ((((captured) as(og3)).b.get()) as(DataProvider)).getData()
          label = 1
          value = (TextUtils2).firstValue(data, this)
          if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        // A null first value falls back to gg3.x().
        val stored = value as gg3?
        return stored ?: gg3.x()
      }
      25 -> {
        // Runs a serial loop. Step 1 receives the next task from the b queue, step 2 runs it, and
        // step 0 logs a task failure through a.a before returning to receive. Tasks therefore run
        // one at a time, in the order they are received.
        val eventQueueOwner = (captured) as(kh3)
        var e: Throwable? = null
        var next: Any? = null
        var step: Int
        if (label != 0) {
          if (label != 1) {
            if (label != 2) {
              Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
              return null
            }
            // A task that failed after suspending is resumed here with that failure. The failure
            // is caught and routed to step 0, so the loop keeps going.
            try {
              result.getOrThrow()
              step = 1
            } catch (e1: Throwable) {
              e = e1
              step = 0
            }
          } else {
            // On label 1, the received task arrives as the resume value. A failed receive is not
            // caught, so it ends the loop.
            next = result.getOrThrow()
            step = 2
          }
        } else {
          result.getOrThrow()
          step = 1
        }
        while (true) {
          when (step) {
            0 -> {
              // For example, a task that throws on its first run is logged with this message, and
              // the loop then waits for the next task.
              eventQueueOwner.a.a("Exception caught executing serial event queue task", e)
              step = 1
            }
            1 -> {
              val queue = eventQueueOwner.b
              label = 1
              next = queue.receive(this)
              if (next === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              step = 2
            }
            else -> {
              // Each received element must be a suspend function that takes only a continuation.
              // Any other type fails this cast, which sits outside the try, so the loop ends.
              val function = (next) as Function1<Continuation<Any?>, Any?>
              try {
                label = 2
                // A task that returns without suspending sends the loop straight to the next
                // receive. One that throws synchronously is logged the same way as a failure on
                // resume.
                if (function.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                step = 1
              } catch (e1: Throwable) {
                e = e1
                step = 0
              }
            }
          }
        }
      }
      26 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val source = (captured) as(v53)
          label = 1
          if ((v53).a(source, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      27 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val holder = (captured) as(g11)
          label = 1
          // Calls b on the a field of the captured g11.
          val outcome = (holder).a.b(this)
          if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      28 -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val target: SendTarget = (captured) as(UnitChannel)
          label = 1
          // Sends one Unit into the channel, and the body completes once the send returns.
          if (target.send(Unit, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
      else -> {
        if (label != 0) {
          if (label != 1) {
            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          result.getOrThrow()
        } else {
          result.getOrThrow()
          val loader = (captured) as(ql0)
          label = 1
          if ((ql0).a(loader, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
      }
    }
  }
}
