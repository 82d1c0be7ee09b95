/*
 * Starts deferred work as soon as it is due. schedule works out each spec's trigger time from its
 * next run time and a backoff. It posts specs that are not yet due as delayed Handler runnables,
 * starts due specs without constraints at once through operationLauncher, and hands due specs with
 * trackable constraints to a TaskJobFactory job kept in pendingJobs. onConstraintsStateChanged
 * then starts or stops that work, onExecuted clears a finished id, and cancel drops a spec's
 * delayed runnable and stops its running work. pendingJobs and backoffStates are guarded by lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/** Greedy scheduler that starts work as soon as it is due and its constraints allow. */
public final class GreedyScheduler implements Scheduler, FlowCollector2, ExecutionListener {

    static {
        ErrorLogger.tagWithPrefix("GreedyScheduler");
    }

    /**
     * The CacheStore built in the constructor; the WorkProcessor argument goes to listenerRegistry
     * instead.
     */
    public final CacheStore processor;
    public final FlowSource2 constraintTracker;
    public final DelayedWorkScheduler delayedWorkScheduler;
    /**
     * Maps each TaskKey to the token of its running work; contains() is the check that keeps the
     * same work from being started twice.
     */
    public final CallbackPair workTracker;
    public final WorkContinuation config;
    public final PreferenceStore2 operationLauncher;

    /**
     * Null until the first schedule or cancel call, then the cached answer of EnabledChecker; when
     * false, both calls return without doing anything.
     */
    public Boolean enabled;

    /**
     * Ensures this scheduler adds itself as an execution listener only once, on the first enabled
     * schedule or cancel call.
     */
    public boolean registered;

    public final ExecutionContext executionContext;

    /**
     * TaskKey to BackoffState, read and written only under lock; an entry survives rescheduled
     * runs and is removed when onExecuted reports no reschedule.
     */
    public final HashMap backoffStates;

    /**
     * TaskKey to the constraint-tracking job of a spec; guarded by lock, filled in schedule and
     * emptied in onExecuted.
     */
    public final HashMap pendingJobs = new HashMap();

    public final Context context;
    public final WorkProcessor listenerRegistry;

    public final Object lock = new Object();

    public GreedyScheduler(
            Context context,
            WorkContinuation configuration,
            TrackerFactory trackers,
            WorkProcessor processor,
            PreferenceStore2 operationLauncher,
            ExecutionContext executionContext) {

        WorkStorage storage = new WorkStorage();
        this.workTracker = new CallbackPair(storage);
        backoffStates = new HashMap<>();

        this.context = context;
        CallbackHolder callbackHolder = configuration.holder;
        delayedWorkScheduler =
                new DelayedWorkScheduler(this, callbackHolder, configuration.clock);

        // The store shares the configuration's callback holder and the operationLauncher with this
        // scheduler, and starts with an empty insertion-ordered map.
        CacheStore rawLauncher = new CacheStore();
        {
            rawLauncher.holder = callbackHolder;
            rawLauncher.preferenceStore = operationLauncher;
            rawLauncher.lock = new Object();
            rawLauncher.entries = new LinkedHashMap<>();
        }
        this.processor = rawLauncher;
        this.executionContext = executionContext;
        this.constraintTracker = new FlowSource2(trackers);
        this.config = configuration;
        this.listenerRegistry = processor;
        this.operationLauncher = operationLauncher;
    }

    @Override
    public void onExecuted(TaskKey id, boolean needsReschedule) {
        // Cleanup order: drop the running-work token and its processor entry, then remove the
        // constraint job under lock and cancel it outside the lock.
        NonNullHolder work = this.workTracker.remove(id);
        if (work != null) {
            processor.remove(work);
        }
        SuspendingAction removed;
        synchronized (lock) {
            removed = (SuspendingAction) pendingJobs.remove(id);
        }

        if (removed != null) {
            Objects.toString(id);
            ErrorLogger.instance().getClass();
            removed.cancel(null);
        }

        // Keeping the backoff entry on reschedule means the next schedule measures extra attempts
        // against the same baseline count and time.
        if (!needsReschedule) {
            synchronized (lock) {
                backoffStates.remove(id);
            }
        }
    }

    /**
     * Takes a spec id string rather than a TaskKey. It removes any delayed runnable posted for
     * that id, then stops every running work token under the id, reporting each with the flag
     * value -512.
     */
    @Override
    public void cancel(String workSpecId) {
        // Ignore calls to this if we can't run in this configuration.
        if (enabled == null) {
            enabled = EnabledChecker.isEnabled(context, config);
        }
        if (!enabled) {
            ErrorLogger.instance().getClass();
            return;
        }
        if (!registered) {
            listenerRegistry.addExecutionListener(this);
            registered = true;
        }

        ErrorLogger.instance().getClass();

        DelayedWorkScheduler scheduler = this.delayedWorkScheduler;
        if (scheduler != null) {
            CallbackHolder callbackHolder = scheduler.callbackHolder;
            HashMap hashMap = scheduler.pendingRunnables;

            Runnable rootAction = (Runnable) hashMap.remove(workSpecId);
            if (rootAction != null) {
                ((Handler) callbackHolder.holder).removeCallbacks(rootAction);
            }
        }

        for (NonNullHolder work : (List<NonNullHolder>) workTracker.removeAll(workSpecId)) {
            processor.remove(work);
            operationLauncher.getClass();
            operationLauncher.observeFlags(work, -512);
        }
    }

    @Override
    public void schedule(ConditionInput... workSpecs) {
        // Ignore calls to this if we can't run in this configuration.
        if (enabled == null) {
            enabled = EnabledChecker.isEnabled(context, config);
        }
        if (!enabled) {
            ErrorLogger.instance().getClass();
            return;
        }
        if (!registered) {
            listenerRegistry.addExecutionListener(this);
            registered = true;
        }

        // Due work specs whose constraints have to be tracked before they can start.
        HashSet constrainedWorkSpecs = new HashSet();
        HashSet constrainedWorkSpecIds = new HashSet();

        for (ConditionInput workSpec : workSpecs) {
            TaskKey id = Preconditions5.keyOf(workSpec);
            // Work already running is left alone; no timer, job or start is made for it.
            if (this.workTracker.contains(id)) {
                continue;
            }

            long backoffDelay;
            synchronized (lock) {

                TaskKey taskKey = Preconditions5.keyOf(workSpec);
                BackoffState state = (BackoffState) backoffStates.get(taskKey);
                // The first time a key is seen, its current attempt count and the wall-clock time
                // become the baseline for backoff.
                if (state == null) {
                    int initialRunAttemptCount = workSpec.runAttemptCount;
                    config.clock.getClass();
                    long enqueueTime = System.currentTimeMillis();

                    state = new BackoffState(initialRunAttemptCount, enqueueTime);
                    backoffStates.put(taskKey, state);
                }

                // 30 seconds more for each attempt beyond the fifth since tracking began.
                backoffDelay =
                        state.lastEnqueueTime
                                + (Math.max(
                                workSpec.runAttemptCount - state.initialRunAttemptCount - 5,
                                0)
                                * 30000L);
            }

            // The trigger is the later of the spec's own next run time and the backoff time.
            // Backoff example: baseline count 2 and current count 9 give max(9 − 2 − 5, 0) = 2, so
            // the trigger is 60000 ms after the baseline time. At count 6 the term is 0, and the
            // baseline time itself applies.
            long triggerAt =
                    Math.max(
                            workSpec.calculateNextRunTime(),
                            backoffDelay);

            // Time comes from System.currentTimeMillis; the clock object is only touched through
            // getClass.
            config.clock.getClass();
            long now2 = System.currentTimeMillis();
            // Only specs whose state is 1 are acted on; any other state is skipped without
            // logging.
            if (workSpec.state == 1) {
                if (now2 < triggerAt) {
                    // Not due yet: post a delayed runnable for it.
                    DelayedWorkScheduler scheduler = this.delayedWorkScheduler;
                    if (scheduler != null) {
                        CallbackHolder callbackHolder = scheduler.callbackHolder;
                        HashMap hashMap = scheduler.pendingRunnables;

                        String workSpecId = workSpec.id;

                        // A runnable already posted for this id is removed first, so at most one
                        // delayed runnable per id stays pending.
                        Runnable removed = (Runnable) hashMap.remove(workSpecId);
                        if (removed != null) {
                            ((Handler) callbackHolder.holder).removeCallbacks(removed);
                        }

                        PendingUpdate runnable =
                                new PendingUpdate(19, scheduler, workSpec);
                        hashMap.put(workSpec.id, runnable);
                        scheduler.clock.getClass();

                        // The delay is measured against a fresh time read, so it equals the
                        // remaining wait at the moment of posting.
                        long delay = triggerAt - System.currentTimeMillis();
                        ((Handler) callbackHolder.holder).postDelayed(runnable, delay);
                    }
                } else if (workSpec.hasConstraints()) {
                    NetworkConstraints constraints = workSpec.constraints;
                    // Specs needing device idle or content Uri triggers are only logged here,
                    // never tracked or started.
                    if (constraints.requiresDeviceIdle) {
                        workSpec.toString();
                        ErrorLogger.instance().getClass();
                    } else if (!((Collection) constraints.contentUriTriggers).isEmpty()) {
                        workSpec.toString();
                        ErrorLogger.instance().getClass();
                    } else {
                        constrainedWorkSpecs.add(workSpec);
                        constrainedWorkSpecIds.add(workSpec.id);
                    }
                } else {
                    TaskKey key = Preconditions5.keyOf(workSpec);
                    if (!workTracker.contains(key)) {
                        ErrorLogger.instance().getClass();
                        CallbackPair callbackPair = workTracker;
                        callbackPair.getClass();
                        NonNullHolder work = callbackPair.create(key);

                        processor.add(work);
                        // No constraints: start the work right away.
                        operationLauncher.getClass();
                        operationLauncher.observe(work, null);
                    }
                }
            }
        }

        // Job creation happens after the loop, under lock, and only for keys with no pending job,
        // so scheduling a constrained spec again does not create a second job.
        synchronized (lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                String ids = TextUtils.join(",", constrainedWorkSpecIds);
                ErrorLogger.instance().getClass();

                for (ConditionInput workSpecElement : (HashSet<ConditionInput>) constrainedWorkSpecs) {
                    TaskKey id = Preconditions5.keyOf(workSpecElement);
                    if (!pendingJobs.containsKey(id)) {
                        ExecutionContext executionContext = this.executionContext;
                        // Requires executionContext to be an ExecutionSettings; its parameters
                        // logger is passed to the job.
                        ILogger logger = ((ExecutionSettings) executionContext).parameters;
                        FlowSource2 constraintTracker = this.constraintTracker;

                        // The job receives this scheduler as its collector, together with the
                        // constraint tracker.
                        TaskJob job = TaskJobFactory.createJob(constraintTracker, workSpecElement, logger, this);
                        pendingJobs.put(id, job);
                    }
                }
            }
        }
    }

    @Override
    public void onConstraintsStateChanged(ConditionInput workSpec, ConstraintState state) {
        TaskKey id = Preconditions5.keyOf(workSpec);
        boolean areMet = state instanceof ConstraintsMet;
        if (areMet) {
            // Constraints met: the work starts only if no token exists yet, so repeated met
            // notifications start it once.
            if (!workTracker.contains(id)) {
                // Constraints met, schedule execution.
                id.toString();
                ErrorLogger.instance().getClass();
                CallbackPair callbackPair = this.workTracker;
                callbackPair.getClass();
                NonNullHolder work = callbackPair.create(id);

                processor.add(work);

                this.operationLauncher.getClass();
                this.operationLauncher.observe(work, null);
            }
        } else {
            // Constraints no longer met, stop execution.
            id.toString();
            ErrorLogger.instance().getClass();

            CallbackPair tracker = this.workTracker;
            NonNullHolder work = tracker.remove(id);
            // An unmet notice for work that is not running does nothing beyond logging.
            if (work != null) {
                processor.remove(work);

                // Assumes every state that is not ConstraintsMet is a ConstraintsNotMet; its
                // reason is passed on as the stop flag.
                int reason = ((ConstraintsNotMet) state).reason;

                operationLauncher.getClass();
                operationLauncher.observeFlags(work, reason);
            }
        }
    }

    @Override
    public boolean isSchedulerBusy() {
        return false;
    }
}
