/*
 * Puts tasks into a queue and submits a shared drain runnable to the delegate executor. runState
 * decides whether execute must submit that runnable or may only enqueue. When submission fails,
 * the queued wrapper is removed and the error rethrown. The one exception is a
 * RejectedExecutionException raised when the wrapper could not be removed, which is swallowed.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = new Logger(SequentialExecutor.class);
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    // in states 3 and 4 a new task only joins the queue; states 1 and 2 submit a drain
    public int runState = 1;
    public long sequence = 0L;
    public final DispatchRunnable2 drainRunnable = new DispatchRunnable2(this, 16);

    public SequentialExecutor(Executor delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable task) {
        task.getClass();
        long oldSequence;
        QueuedTask queueTask;
        synchronized (queue) {
            if (runState == 4 || runState == 3) {
                queue.add(task);
                return;
            }
            // The sequence captured here lets the later check move state 2 to 3 only if sequence
            // still holds this value.
            oldSequence = sequence;
            queueTask = new QueuedTask(task, 3);
            queue.add(queueTask);
            runState = 2;
        }

        try {
            delegate.execute(drainRunnable);
        } catch (Throwable t) {
            synchronized (queue) {
                boolean removed = (runState == 1 || runState == 2)
                        && queue.removeLastOccurrence(queueTask);
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
                return;
            }
        }

        // This read happens outside the lock; the recheck of sequence and state under the lock
        // decides.
        if (runState == 2) {
            synchronized (queue) {
                if (sequence == oldSequence && runState == 2) {
                    runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
    }
}
