/*
 * Holds an int state from 1 to 5 plus two tasks built from KeepAliveAction codes 0 and 1, of which
 * only the ping task is scheduled here, after pingDelayNanos. a() restarts the stopwatch and moves
 * state 2 to 3. From 4 or 5, a() cancels any timeout future, then goes from 5 to 1, or from 4 to 2
 * and schedules a new ping. b() moves 1 to 2 and schedules the ping for the part of the delay not
 * yet elapsed, and moves 5 to 4. Both methods lock on this, so state and futures change together.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class KeepAliveManager {
    public final DispatchHolder holder;
    public final ScheduledExecutorService scheduler;
    public final Stopwatch stopwatch;
    public final long pingDelayNanos;
    public final long timeoutNanos;
    public final TaskRunnable timeoutTask;
    public final TaskRunnable pingTask;
    public int state = 1;
    public ScheduledFuture timeoutFuture;
    public ScheduledFuture pingFuture;

    public KeepAliveManager(DispatchHolder dispatchHolder, ScheduledExecutorService scheduledExecutorService, long j, long j2) {
        // timeoutTask wraps action code 0 and pingTask wraps action code 1.
        KeepAliveAction keepAliveAction = new KeepAliveAction(this, 0);
        this.timeoutTask = new TaskRunnable(keepAliveAction);
        this.pingTask = new TaskRunnable(new KeepAliveAction(this, 1));
        this.holder = dispatchHolder;
        Preconditions6.checkNotNull(scheduledExecutorService, "scheduler");
        this.scheduler = scheduledExecutorService;
        Stopwatch stopwatch = new Stopwatch();
        this.stopwatch = stopwatch;
        this.pingDelayNanos = j;
        this.timeoutNanos = j2;
        // running is cleared and then start() is called, the same pair a() uses to restart timing
        // on each call; b() measures elapsed time from that point.
        stopwatch.running = false;
        stopwatch.start();
    }

    public final void a() {
        synchronized (this) {
            this.stopwatch.running = false;
            this.stopwatch.start();
            int i = this.state;
            if (i == 2) {
                this.state = 3;
            } else if (i == 4 || i == 5) {
                ScheduledFuture scheduledFuture = this.timeoutFuture;
                if (scheduledFuture != null) {
                    // cancel(false) lets a timeout task that is already running finish instead of
                    // interrupting it.
                    scheduledFuture.cancel(false);
                }
                if (this.state == 5) {
                    this.state = 1;
                } else {
                    this.state = 2;
                    boolean z = true;
                    if (this.pingFuture != null) {
                        z = false;
                    }
                    // Moving from 4 to 2 requires that no ping is pending; otherwise checkState
                    // fails before a second ping can be scheduled.
                    Preconditions6.checkState("There should be no outstanding pingFuture", z);
                    this.pingFuture = this.scheduler.schedule(this.pingTask, this.pingDelayNanos, TimeUnit.NANOSECONDS);
                }
            }
        }
    }

    public final void b() {
        synchronized (this) {
            int i = this.state;
            if (i == 1) {
                this.state = 2;
                // A ping that is already pending is kept rather than rescheduled.
                if (this.pingFuture == null) {
                    ScheduledExecutorService scheduledExecutorService = this.scheduler;
                    TaskRunnable taskRunnable = this.pingTask;
                    long j = this.pingDelayNanos;
                    Stopwatch stopwatch = this.stopwatch;
                    TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                    // Only the rest of the delay is waited: a 30 s delay with 10 s elapsed since
                    // the last restart schedules the ping in 20 s, and a negative remainder runs
                    // it at once.
                    this.pingFuture = scheduledExecutorService.schedule(taskRunnable, j - stopwatch.elapsedNanos(), timeUnit);
                }
            } else if (i == 5) {
                this.state = 4;
            }
        }
    }
}
