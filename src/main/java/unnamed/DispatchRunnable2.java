/*
 * Packs many small deferred tasks into one Runnable: kind picks the branch in run(), and subject
 * and payload are untyped slots that each branch casts to the types it needs. The constructors
 * differ only in which slot receives which argument. Kinds 15 and 16 drain a sequential executor's
 * queue through drainQueue, keeping the task being run in payload so toString can report it. Kinds
 * 10 and 11 form a hedging loop: 11 creates a substream and posts a kind 10 task for it, and 10
 * registers that substream and may schedule another kind 11 after the policy delay. The remaining
 * kinds hand a stored value to a listener, callback or handler, or validate and launch work.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(), drainQueue() and toString(); a kind with no matching case
     * reaches run()'s default branch and shows a toast.
     */
    public final int kind;
    /**
     * Usually the target or owner the task acts on, such as a listener, executor, stream or
     * controller; its type depends on kind.
     */
    public final Object subject;
    /**
     * Not final because kinds 15 and 16 overwrite it with the task currently being run and clear
     * it afterwards.
     */
    public Object payload;

    public DispatchRunnable2(int kind, Object subject, Object payload) {
        super();
        this.kind = kind;
        this.subject = subject;
        this.payload = payload;
    }

    /**
     * Argument order is swapped relative to the first constructor: callback is stored as payload
     * and pos as subject.
     */
    public DispatchRunnable2(int arg1, Object callback, Object pos, boolean reverse) {
        super();
        this.kind = arg1;
        this.payload = callback;
        this.subject = pos;
    }

    /**
     * payload starts null, which is what the drain kinds need: toString then reports the
     * executor's run state instead of a running task.
     */
    public DispatchRunnable2(Executor executor, int kind) {
        super();
        this.kind = kind;
        this.subject = executor;
    }

    /**
     * The signal is sent in finally, under the signal's own lock, so anything waiting on it is
     * woken even when the wrapped runnable throws.
     */
    private final void runAndSignal() {
        try {
            ((Runnable) this.subject).run();
        } finally {
            synchronized (((CompletionSignal) this.payload).lock) {
                ((CompletionSignal) this.payload).signal();
            }
        }
    }

    /**
     * Reads the WorkSpec under the processor lock and releases that lock before taking the watcher
     * lock, so the two locks are never held together here. Only a spec that exists and has
     * constraints is tracked; both the spec map and the listener map are keyed by the same
     * WorkKeys.idOf value, and a repeat call for the same id replaces both entries.
     */
    private final void startTracking() {
        WorkProcessor processor = ((ConstraintWatcher) this.subject).host.processor;
        String workId = (String) this.payload;
        WorkSpec spec;
        synchronized (processor.lock) {
            WorkWrapper wrapper = processor.getWorkWrapper(workId);
            if (wrapper != null) {
                spec = wrapper.workSpec;
            } else {
                spec = null;
            }
        }
        if (spec != null && spec.hasConstraints()) {
            synchronized (((ConstraintWatcher) this.subject).lock) {
                ((ConstraintWatcher) this.subject).trackedSpecs.put(WorkKeys.idOf(spec), spec);
                ConstraintWatcher watcher = (ConstraintWatcher) this.subject;
                ListenerJob job = ConstraintListeners.listen(watcher.tracker, spec,
                        ((TaskExecutorHolder) watcher.executorHolder).dispatcher, watcher);
                ((ConstraintWatcher) this.subject).listeners.put(WorkKeys.idOf(spec), job);
            }
            return;
        }
    }

    // Run states: 1 idle, 2 queuing, 3 queued, 4 running.
    public void drainQueue() {
        // Makes the claim to the running state happen once per call, on the first pass of the
        // loop, while later passes only poll.
        boolean hasSetRunning = false;
        switch (this.kind) {
            // The loop ends only by return or by a thrown exception, so control never falls
            // through into the default branch.
            case 15: {
                boolean interrupted = false;
                try {
                    while (true) {
                        ArrayDeque queue = ((SequentialExecutor) this.subject).queue;
                        synchronized (queue) {
                            if (!hasSetRunning) {
                                SequentialExecutor executor = (SequentialExecutor) this.subject;
                                // State 4 means another worker is already draining this executor,
                                // so this call leaves without touching the queue.
                                if (executor.runState == 4) {
                                    return;
                                }
                                // sequence goes up by one each time a worker moves the executor
                                // into the running state.
                                executor.sequence += 1L;
                                executor.runState = 4;
                                hasSetRunning = true;
                            }
                            // The task is polled and, when the queue is empty, the state is set
                            // back to idle (1) within one locked block, so any code holding the
                            // queue lock never sees an empty queue with a running state.
                            if ((this.payload = (Runnable) ((SequentialExecutor) this.subject).queue.poll()) == null) {
                                ((SequentialExecutor) this.subject).runState = 1;
                                return;
                            }
                        }
                        // Thread.interrupted() reads and clears the flag so an interrupt raised by
                        // one task does not leak into the next; the flags are ORed together and
                        // restored once in the outer finally.
                        interrupted |= Thread.interrupted();
                        // The task runs outside the queue lock, so other threads can enqueue while
                        // it executes.
                        try {
                            ((Runnable) this.payload).run();
                        } catch (RuntimeException e) {
                            // Only RuntimeException is logged and swallowed here; an Error escapes
                            // to run(), which resets the executor to idle before rethrowing.
                            SequentialExecutor.LOGGER.log(Level.SEVERE,
                                    "Exception while executing runnable " + (Runnable) this.payload, e);
                        } finally {
                            // Cleared after every task, even a failed one, so toString never shows
                            // a finished task as running.
                            this.payload = null;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Serves kind 16 with the same loop over a GuardedSequentialExecutor; the only
            // difference is that any Exception is caught and the logger is fetched through
            // LOGGER.get().
            default: {
                boolean interrupted = false;
                try {
                    while (true) {
                        ArrayDeque queue = ((GuardedSequentialExecutor) this.subject).queue;
                        synchronized (queue) {
                            if (!hasSetRunning) {
                                GuardedSequentialExecutor executor = (GuardedSequentialExecutor) this.subject;
                                if (executor.runState == 4) {
                                    return;
                                }
                                executor.sequence += 1L;
                                executor.runState = 4;
                                hasSetRunning = true;
                            }
                            if ((this.payload = (Runnable) ((GuardedSequentialExecutor) this.subject).queue.poll()) == null) {
                                ((GuardedSequentialExecutor) this.subject).runState = 1;
                                return;
                            }
                        }
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Exception e) {
                            GuardedSequentialExecutor.LOGGER.get().log(Level.SEVERE,
                                    "Exception while executing runnable " + (Runnable) this.payload, e);
                        } finally {
                            this.payload = null;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((StatusListener) this.subject).onStatus((CallStatus) this.payload);
                return;
            // While the registration is still PENDING, children are collected in a set created
            // lazily, and only the call that creates the set schedules host.startTask. Example:
            // three children arriving while pending cause one schedule and a set of three in
            // arrival order; an equal child added twice is kept once. Once the state has moved on,
            // the child is started at once.
            case 1: {
                ChildService child = (ChildService) this.payload;
                PendingRegistration registration = (PendingRegistration) this.subject;
                ServiceHost host = registration.owner;
                if (registration.state.get() == ServiceHost.PENDING) {
                    if (host.pendingChildren == null) {
                        host.pendingChildren = new LinkedHashSet<>();
                        host.scheduler.schedule(host.startTask, true);
                    }
                    host.pendingChildren.add(child);
                } else {
                    child.start();
                }
                return;
            }
            // The pending action finishes before the follow-up ServiceTask of kind 2 is submitted
            // to the parent runtime's executor.
            case 2: {
                ((PendingAction) this.payload).run();
                ChildService child = (ChildService) this.subject;
                child.parent.runtime.executor.execute(new ServiceTask(child, 2));
                return;
            }
            case 3:
                ((ResultConsumer) this.subject).deliver((ResultEvent) this.payload);
                return;
            case 4:
                AdCache.register((Activity) this.payload, (ActivityCallback) this.subject);
                return;
            // Validates the native ad request and either reports INVALID_REQUEST through the
            // callback or builds the loader graph and starts the load on a coroutine scope.
            case 5: {
                NativeAdRequest request = (NativeAdRequest) this.payload;
                NativeAdLoadCallback callback = (NativeAdLoadCallback) this.subject;
                // Fixed at 1, so the "must be greater than 0" check further down always passes.
                Integer adCount = 1;
                List adTypes = request.nativeAdTypes;
                List formatIds = request.customFormatIds;
                AdSizeList adSizes = request.adSizes;
                // getClass() here is a null check: a null list throws NullPointerException before
                // any validation.
                adTypes.getClass();
                formatIds.getClass();
                Object result;
                // Rules are checked in order and the first one that fails gives the message.
                // Example: types [BANNER] alone are rejected as banner-only even when ad sizes are
                // set; types [BANNER, CUSTOM_NATIVE] with no format IDs fail on the custom rule
                // first.
                if (adTypes.isEmpty()) {
                    result = new ads_mobile_sdk.m11("Native ad types cannot be empty.",
                            ads_mobile_sdk.pm1.INVALID_REQUEST);
                } else {
                    NativeAdType customType = NativeAdType.CUSTOM_NATIVE;
                    if (adTypes.contains(customType) && formatIds.isEmpty()) {
                        result = new ads_mobile_sdk.m11("When requesting custom native ads, you must set at least one custom format ID.",
                                ads_mobile_sdk.pm1.INVALID_REQUEST);
                    } else {
                        NativeAdType bannerType = NativeAdType.BANNER;
                        if (adTypes.contains(bannerType) && adTypes.size() == 1) {
                            result = new ads_mobile_sdk.m11("A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                                    ads_mobile_sdk.pm1.INVALID_REQUEST);
                        } else if (adTypes.contains(bannerType) && adSizes == null) {
                            result = new ads_mobile_sdk.m11("When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                                    ads_mobile_sdk.pm1.INVALID_REQUEST);
                        } else if (adCount != null && adCount.intValue() < 1) {
                            result = new ads_mobile_sdk.m11("Number of ads requested must be greater than 0.",
                                    ads_mobile_sdk.pm1.INVALID_REQUEST);
                        } else {
                            // These two checks only log a warning; the request still succeeds.
                            if (!formatIds.isEmpty() && !adTypes.contains(customType)) {
                                ads_mobile_sdk.f11.c("Custom native ad format IDs were provided, but custom native ads were not requested.",
                                        null);
                            }
                            if (adSizes != null && !adTypes.contains(bannerType)) {
                                ads_mobile_sdk.f11.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                                        null);
                            }
                            result = new ads_mobile_sdk.q11(Unit.INSTANCE);
                        }
                    }
                }
                // A result of type i11 is turned into a LoadError with its message; any other
                // result starts the load.
                if (result instanceof ads_mobile_sdk.i11) {
                    callback.onFailure(new LoadError(ErrorType.INVALID_REQUEST,
                            ResultErrors.messageOf((ads_mobile_sdk.i11) result), null));
                } else {
                    SdkEntry.INSTANCE.getClass();
                    // Both the scope and the component are fetched from the object returned by
                    // z01.a(), which is cast to sg0.
                    ads_mobile_sdk.jo1 scope = (ads_mobile_sdk.jo1) ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).E3
                            .get();
                    ads_mobile_sdk.sg0 component = ((ads_mobile_sdk.sg0) ads_mobile_sdk.z01.a()).c;
                    ads_mobile_sdk.a83 format = ads_mobile_sdk.a83.NATIVE;
                    Boolean flag = Boolean.FALSE;
                    ads_mobile_sdk.ak1 requestValue = ads_mobile_sdk.ak1.a(request);
                    ads_mobile_sdk.ak1 empty = EmptyProviders.EMPTY;
                    // The same empty provider fills all three slots of the bp0 node and is also
                    // passed to the li2 loader node.
                    ads_mobile_sdk.bp0 emptyBindings = new ads_mobile_sdk.bp0((LazyProvider) empty, (LazyProvider) empty,
                            (InstanceProvider) empty, 1);
                    ads_mobile_sdk.ap0 emptyBindingsProvider = new ads_mobile_sdk.ap0(emptyBindings);
                    InstanceProvider sourceProvider = component.I0;
                    ads_mobile_sdk.b sourceBinding = new ads_mobile_sdk.b(sourceProvider, 12);
                    ads_mobile_sdk.ap0 sourceBindingProvider = new ads_mobile_sdk.ap0(sourceBinding);
                    ads_mobile_sdk.ak1 formatValue = ads_mobile_sdk.ak1.a(format);
                    ads_mobile_sdk.ak1 flagValue = ads_mobile_sdk.ak1.a(flag);
                    // The request is wrapped twice through ak1.a: requestValue goes straight to
                    // the i23 node, while this second wrapper reaches the li2 loader node through
                    // je0.
                    ads_mobile_sdk.ak1 requestInstance = ads_mobile_sdk.ak1.a(request);
                    ads_mobile_sdk.je0 requestHolder = new ads_mobile_sdk.je0(requestInstance);
                    ads_mobile_sdk.ak1 secondFlagValue = ads_mobile_sdk.ak1.a(flag);
                    ads_mobile_sdk.lm0 configBinding = component.a1;
                    InstanceProvider executorProvider = component.h;
                    InstanceProvider clockProvider = component.t;
                    ads_mobile_sdk.li2 loaderNode = new ads_mobile_sdk.li2(configBinding, formatValue, requestHolder,
                            sourceBindingProvider, secondFlagValue, executorProvider, clockProvider, empty);
                    ads_mobile_sdk.ap0 loaderProvider = new ads_mobile_sdk.ap0(loaderNode);
                    ads_mobile_sdk.ak1 countValue = ads_mobile_sdk.ak1.a(adCount);
                    ComponentFactory defaultFactory = ComponentFactories.DEFAULT;
                    ads_mobile_sdk.ap0 defaultFactoryProvider = new ads_mobile_sdk.ap0(defaultFactory);
                    ads_mobile_sdk.lm0 factoryBinding = component.u;
                    ads_mobile_sdk.cg factoryNode = new ads_mobile_sdk.cg(factoryBinding, defaultFactoryProvider, 2);
                    ads_mobile_sdk.ap0 factoryNodeProvider = new ads_mobile_sdk.ap0(factoryNode);
                    InstanceProvider configProvider = component.r4;
                    InstanceProvider secondClockProvider = component.t;
                    InstanceProvider settingsProvider = component.I;
                    InstanceProvider contextProvider = component.d;
                    ads_mobile_sdk.ag0 sharedBinding = component.N0;
                    InstanceProvider scopeProvider = component.k0;
                    ads_mobile_sdk.i23 adNode = new ads_mobile_sdk.i23(configProvider, factoryBinding, requestValue,
                            emptyBindingsProvider, secondClockProvider, settingsProvider, sourceBindingProvider,
                            formatValue, contextProvider, flagValue, loaderProvider, sharedBinding, countValue,
                            factoryNodeProvider, scopeProvider);
                    // get() is called once on a fresh ap0 around the i23 node, and the result is
                    // cast to g03 before being handed, together with the callback, to a
                    // LoadAdContinuation.
                    ads_mobile_sdk.g03 adLoader = (ads_mobile_sdk.g03) new ads_mobile_sdk.ap0(adNode).get();
                    scope.a((Function1) new LoadAdContinuation(adLoader, callback, null, 1));
                }
                return;
            }
            case 6:
                ((EventHub) this.subject).listener.onEvent((ResultEvent) this.payload);
                return;
            // Waits at most 1000 ms at the barrier, then waits on the latch with no timeout. A
            // broken or timed-out barrier is swallowed and the latch wait is skipped; an interrupt
            // restores the thread's flag and returns.
            case 7:
                try {
                    ((CyclicBarrier) this.payload).await(1000L, TimeUnit.MILLISECONDS);
                    ((CountDownLatch) this.subject).await();
                } catch (BrokenBarrierException | TimeoutException e) {
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return;
            case 8:
                ((ValueConsumer) this.payload).accept(this.subject);
                return;
            case 9:
                ((SuspendResult) this.subject).complete((ListeningExecutor) this.payload, Unit.INSTANCE);
                return;
            // Here subject is the kind 11 task that created this one: its subject is the
            // HedgingStream and its payload the CancellableHolder for the scheduled hedge, and
            // payload is the new substream. cancelled stays true only when that holder was already
            // cancelled.
            case 10: {
                CancellableHolder scheduled = null;
                boolean cancelled = true;
                synchronized (((HedgingStream) ((DispatchRunnable2) this.subject).subject).lock) {
                    DispatchRunnable2 hedgingTask = (DispatchRunnable2) this.subject;
                    if (!((CancellableHolder) hedgingTask.payload).cancelled) {
                        HedgingStream stream = (HedgingStream) hedgingTask.subject;
                        // The substream is added to the active hedges before deciding whether
                        // another hedge may follow. A throttle whose tokenCount is at or below its
                        // threshold blocks it; for example tokenCount 3 with threshold 3 stops
                        // hedging.
                        stream.state = stream.state.addActiveHedge((Substream) this.payload);
                        boolean hedge = stream.hasPotentialHedging(stream.state);
                        if (hedge) {
                            Throttle throttle = stream.throttle;
                            if (throttle != null && throttle.tokenCount.get() <= throttle.threshold) {
                                hedge = false;
                            }
                        }
                        // A new holder is recorded as scheduledHedging while the lock is held, but
                        // the actual schedule call is made after the lock is released.
                        if (hedge) {
                            scheduled = new CancellableHolder(stream.lock);
                            stream.scheduledHedging = scheduled;
                        } else {
                            StreamState state = stream.state;
                            // When no further hedge is allowed, the state is copied with
                            // hedgingFrozen set to true (the seventh argument); a state that is
                            // already frozen is reused as is.
                            stream.state = !state.hedgingFrozen
                                    ? new StreamState(state.buffer, state.drainedSubstreams, state.activeHedges,
                                            state.winningSubstream, state.cancelled, state.passThrough, true,
                                            state.hedgingAttempts)
                                    : state;
                            stream.scheduledHedging = null;
                        }
                        cancelled = false;
                    }
                }
                // A hedge that is no longer wanted is still started with a listener, then
                // cancelled with "Unneeded hedging".
                if (cancelled) {
                    Substream substream = (Substream) this.payload;
                    substream.stream.start(new ButtonActionResult(27,
                            (HedgingStream) ((DispatchRunnable2) this.subject).subject, substream, false));
                    ((Substream) this.payload).stream.cancel(CallStatus.CANCELLED.withDescription("Unneeded hedging"));
                } else {
                    // The next kind 11 task runs after hedgingPolicy.delayNanos, creates one more
                    // substream and posts it back as kind 10, so the loop repeats until hedging is
                    // frozen or a holder is cancelled. Drain runs in both non-cancelled cases.
                    if (scheduled != null) {
                        HedgingStream stream = (HedgingStream) ((DispatchRunnable2) this.subject).subject;
                        scheduled.setFuture(stream.scheduledExecutor.schedule(new DispatchRunnable2(11, stream, scheduled),
                                stream.hedgingPolicy.delayNanos, TimeUnit.NANOSECONDS));
                    }
                    ((HedgingStream) ((DispatchRunnable2) this.subject).subject).drain((Substream) this.payload);
                }
                return;
            }
            case 11: {
                HedgingStream stream = (HedgingStream) this.subject;
                // createSubstream returns null when no substream is made, and then the chain stops
                // here.
                Substream substream = stream.createSubstream(stream.state.hedgingAttempts, false, true);
                if (substream != null) {
                    ((HedgingStream) this.subject).callExecutor.execute(new DispatchRunnable2(10, this, substream));
                }
                return;
            }
            case 12:
                ((HedgingStream) ((ButtonActionResult) this.subject).subject).listener.onHeaders((Metadata2) this.payload);
                return;
            // subject is a ButtonActionResult whose own subject is the HedgingStream, and drain
            // runs on the substream held in payload.
            case 13: {
                HedgingStream stream = (HedgingStream) ((ButtonActionResult) this.subject).subject;
                Substream substream = (Substream) this.payload;
                MetadataKey key = HedgingStream.DEFAULT_KEY;
                stream.drain(substream);
                return;
            }
            case 14:
                ((HedgingStream) ((ButtonActionResult) this.subject).subject).listener
                        .onMessages((PolymorphicHolder) this.payload);
                return;
            // If drainQueue throws an Error, the executor is set back to idle under the queue lock
            // before the Error is rethrown. Without this it would stay in state 4, and every later
            // drain would return at once without running queued tasks.
            case 15:
                try {
                    this.drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.subject).queue) {
                        ((SequentialExecutor) this.subject).runState = 1;
                    }
                    throw e;
                }
            case 16:
                try {
                    this.drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((GuardedSequentialExecutor) this.subject).queue) {
                        ((GuardedSequentialExecutor) this.subject).runState = 1;
                    }
                    throw e;
                }
            case 17:
                this.runAndSignal();
                return;
            case 18:
                this.startTracking();
                return;
            // subject is a CancellableHolder whose value is passed on as a NetError to the
            // callback held in payload.
            case 19:
                ((com.five_corp.ad.internal.cache.e) this.payload).a((NetError) ((CancellableHolder) this.subject).value);
                return;
            // Acts only while payload is still the operation's current token, so a run carrying an
            // older token does nothing. The token is cleared, and the finished flag makes sure the
            // timers are stopped and complete(null) is called once, however many matching runs
            // arrive.
            case 20: {
                Object token = this.payload;
                PendingOperation operation = (PendingOperation) this.subject;
                if (token == operation.currentToken) {
                    operation.currentToken = null;
                    if (!operation.finished) {
                        operation.finished = true;
                        operation.primaryTimer.stop();
                        operation.secondaryTimer.stop();
                        operation.complete(null);
                    }
                }
                return;
            }
            case 21:
                ((com.five_corp.ad.internal.cache.e) this.payload).a((NetError) this.subject);
                return;
            case 22:
                ((com.five_corp.ad.internal.cache.e) this.payload).a((Bitmap) this.subject);
                return;
            // Cases 23 to 25 prepare the controller and then post the payload under message code
            // 111, 110 or 107; nothing is posted when the controller has no handler.
            case 23: {
                PlaybackController controller = (PlaybackController) this.subject;
                PlaybackController.prepare(controller);
                if (PlaybackController.handler(controller) != null) {
                    PlaybackController.handler(controller).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                }
                return;
            }
            case 24: {
                PlaybackController controller = (PlaybackController) this.subject;
                PlaybackController.prepare(controller);
                if (PlaybackController.handler(controller) != null) {
                    PlaybackController.handler(controller).obtainMessage(110, (SurfaceHolder) this.payload).sendToTarget();
                }
                return;
            }
            case 25: {
                PlaybackController controller = (PlaybackController) this.subject;
                PlaybackController.prepare(controller);
                if (PlaybackController.handler(controller) != null) {
                    PlaybackController.handler(controller).obtainMessage(107, (PlaybackRequest) this.payload).sendToTarget();
                }
                return;
            }
            case 26:
                ((ViewGroup) ((ContainerHolder) this.subject).container).addView((View) this.payload);
                return;
            // The outer ConnectionResult goes through H(). When that is true, the nested response
            // is passed to Preconditions.g and its own result goes through H(); when that is
            // false, it is logged, handed to g.onFailure and f is disconnected. A false outer
            // result goes straight to g.onFailure. Whichever branch runs, f.disconnect() is called
            // before the case returns.
            case 27: {
                zact coordinator = (zact) this.subject;
                zak response = (zak) this.payload;
                ApiClientBuilder clientBuilder = zact.h;
                ConnectionResult result = response.g;
                if (result.H()) {
                    zav resolveResponse = response.h;
                    Preconditions.g(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.h;
                    if (!resolveResult.H()) {
                        String text = String.valueOf(resolveResult);
                        Exception trace = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(text),
                                trace);
                        coordinator.g.onFailure(resolveResult);
                        coordinator.f.disconnect();
                        return;
                    }
                    SignInResultHandler handler = coordinator.g;
                    IBinder binder = resolveResponse.g;
                    IAccountAccessor accessor;
                    if (binder == null) {
                        accessor = null;
                    } else {
                        int stubValue = IAccountAccessor.Stub.a;
                        // queryLocalInterface returns the object itself when the binder lives in
                        // this process; otherwise the binder is wrapped in a zzt proxy under the
                        // same descriptor.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof IAccountAccessor) {
                            accessor = (IAccountAccessor) localInterface;
                        } else {
                            accessor = new zzt(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                    }
                    Set scopes = coordinator.d;
                    handler.getClass();
                    // Both the accessor and the scopes are needed. They are stored on the handler,
                    // and the remote service is requested now only if the handler is already
                    // connected; otherwise a ConnectionResult with code 4 is reported as a
                    // failure.
                    if (accessor != null && scopes != null) {
                        handler.accountAccessor = accessor;
                        handler.scopes = scopes;
                        if (handler.connected) {
                            handler.client.getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        handler.onFailure(new ConnectionResult(4, null, null));
                    }
                } else {
                    coordinator.g.onFailure(result);
                }
                coordinator.f.disconnect();
                return;
            }
            // The timeout is first logged through the connection with code 9, SERVICE_TIMEOUT and
            // the EXECUTE_ASYNC_TIMEOUT reason, and then the same outcome is passed to the
            // listener together with zzca.zzk().
            case 28: {
                BillingConnection connection = (BillingConnection) this.payload;
                BillingResponseListener listener = (BillingResponseListener) this.subject;
                zzjs reason = zzjs.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                connection.logFailure(9, outcome, reason);
                listener.onResponse(outcome, zzca.zzk());
                return;
            }
            // Every kind not listed above lands here; duration 1 is Toast.LENGTH_LONG.
            default: {
                ToastHost host = (ToastHost) this.payload;
                String text = (String) this.subject;
                Toast.makeText(host.context, text, 1).show();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // IDLE is kept for run state 1; states 2 to 4 map to QUEUING, QUEUED and RUNNING, and any
        // other value prints "null". Example: no running task and state 3 gives
        // "SequentialExecutorWorker{state=QUEUED}"; while a task is set, the task itself is
        // printed instead.
        String state = "IDLE";
        Object owner = this.subject;
        switch (this.kind) {
            case 15: {
                Runnable running = (Runnable) this.payload;
                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int runState = ((SequentialExecutor) owner).runState;
                    if (runState != 1) {
                        if (runState != 2) {
                            if (runState != 3) {
                                if (runState != 4) {
                                    state = "null";
                                } else {
                                    state = "RUNNING";
                                }
                            } else {
                                state = "QUEUED";
                            }
                        } else {
                            state = "QUEUING";
                        }
                    }
                    description = builder.append(state).append("}").toString();
                }
                return description;
            }
            // Same output as kind 15, reading the state from the GuardedSequentialExecutor.
            case 16: {
                Runnable running = (Runnable) this.payload;
                String description;
                if (running != null) {
                    description = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int runState = ((GuardedSequentialExecutor) owner).runState;
                    if (runState != 1) {
                        if (runState != 2) {
                            if (runState != 3) {
                                if (runState != 4) {
                                    state = "null";
                                } else {
                                    state = "RUNNING";
                                }
                            } else {
                                state = "QUEUED";
                            }
                        } else {
                            state = "QUEUING";
                        }
                    }
                    description = builder.append(state).append("}").toString();
                }
                return description;
            }
            default:
                return super.toString();
        }
    }
}
