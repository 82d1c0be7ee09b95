/*
 * Blocks the caller until a Task finishes or a time limit passes, then reports the outcome by
 * returning or by throwing. A continuation built around a one-count latch runs on a shared
 * single-thread executor, and the caller waits on that latch.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    public static final ExecutorService BACKGROUND_EXECUTOR;

    static {
        AtomicLong atomicLong = new AtomicLong(1L);
        CrashlyticsThreadFactory factory =
                new CrashlyticsThreadFactory(0, atomicLong);
        ThreadPoolExecutor.DiscardPolicy discardPolicy =
                new ThreadPoolExecutor.DiscardPolicy();
        LinkedBlockingQueue<Runnable> linkedBlockingQueue =
                new LinkedBlockingQueue<Runnable>();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // One core thread, one maximum thread and an unbounded queue mean continuations run one at
        // a time in submission order. The discard policy drops rejected tasks instead of throwing.
        ThreadPoolExecutor threadPool =
                new ThreadPoolExecutor(1, 1, 0L, timeUnit,
                        linkedBlockingQueue, factory, discardPolicy);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot reconfigure the pool.
        ExecutorService executorService =
                Executors.unconfigurableExecutorService(
                        threadPool);
        Runtime runtime = Runtime.getRuntime();
        ShutdownHook shutdownHook =
                new ShutdownHook(executorService,
                        1);
        // The executor is handed to a shutdown hook that runs on a named thread at JVM exit.
        runtime.addShutdownHook(new Thread(
                shutdownHook,
                "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        BACKGROUND_EXECUTOR = executorService;
    }

    /**
     * Waits for the task (3 seconds on the main thread, 4 seconds elsewhere) and rethrows its failure,
     * or throws a TimeoutException if it has not completed by then.
     */
    public static void awaitEvenIfOnMainThread(Task task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        AdCallbackAdapter callback =
                new AdCallbackAdapter(
                        latch,
                        1);
        task.continueWith(
                BACKGROUND_EXECUTOR, callback);

        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        // The await result is ignored, and the task's own state decides the outcome. Checks run in
        // order: success returns, cancellation throws CancellationException, a task still running
        // throws TimeoutException, and otherwise the task's exception goes to Assertions.rethrow.
        if (task.isSuccessful()) {
            task.getResult();
            return;
        }

        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }

        if (!task.isComplete()) {
            throw new TimeoutException();
        }

        Exception e = task.getException();

        Assertions.rethrow(e);
    }
}
