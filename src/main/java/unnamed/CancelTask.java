/*
 * Cancels the task stored under a key. Under the owner's lock it removes the key from tasks and,
 * only if it was present, from queues too. A queue that was removed then gets a TaskRunnable4 with
 * action 0 on its own executor.
 */
package unnamed;

import java.util.Objects;

public final class CancelTask implements Runnable {
    public final Scheduler owner;
    public final TaskKey key;

    public CancelTask(Scheduler owner, TaskKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override 
    public final void run() {
        synchronized (owner.lock) {
            if (owner.tasks.remove(key) != null) {
                TaskQueue removed = (TaskQueue) owner.queues.remove(key);
                if (removed != null) {
                    ErrorLogger.getInstance();
                    Objects.toString(key);
                    removed.executor.execute(new TaskRunnable4(removed, 0));
                }
            } else {
                ErrorLogger.getInstance();
                Objects.toString(key);
            }
        }
    }
}
