/*
 * FutureBase that also acts as a ScheduledFuture. Construction schedules a ListenerAdapter for it
 * through the FutureScheduler, and delay queries, ordering and cancellation go to the returned
 * future.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledFutureTask extends FutureBase implements ScheduledFuture {
    public final ScheduledFuture delegate;

    public ScheduledFutureTask(FutureScheduler scheduler) {
        this.delegate = scheduler.schedule(new ListenerAdapter(this));
    }

    @Override // unnamed.FutureBase
    public final void cancelDelegate() {
        Object obj = this.value;
        // The delegate is interrupted only when the stored value is a CancelledState with
        // interrupted set; any other value cancels without interrupting.
        this.delegate.cancel(obj instanceof CancelledState ? ((CancelledState) obj).interrupted : false);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return this.delegate.compareTo((Delayed) obj);
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }

}
