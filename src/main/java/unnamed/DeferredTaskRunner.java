/*
 * Collects tasks in pending and, on flush, runs all of them under lock and marks the runner
 * finished.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredTaskRunner {

    public final Executor executor;
    public final Object lock;
    public boolean finished;
    public final ArrayList pending = new ArrayList();

    public DeferredTaskRunner(Executor executor, CompletionHandler transformer) {
        executor.getClass();
        this.executor = executor;
        this.lock = new Object();
    }

    public final void flush() {
        synchronized (lock) {
            // finished is set and the tasks run in insertion order while lock is held; the list is
            // cleared afterwards.
            finished = true;
            for (Function0 task : (ArrayList<Function0>) pending) {
                task.invoke();
            }
            pending.clear();
            Unit unit = Unit.INSTANCE;
        }
    }
}
