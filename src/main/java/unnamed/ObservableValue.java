/*
 * Holds an observable value that setValue replaces on the main thread and postValue hands over
 * from any thread.
 */
package unnamed;

import android.os.Looper;

public class ObservableValue extends ObservableData {

    public ObservableValue() {
    }

    public ObservableValue(int v) {
        super(v);
    }

    @Override
    public final void setValue(Object value) {
        ObservableData.assertMainThread("setValue");
        version = version + 1;
        data = value;
        dispatchValue(null);
    }

    public final void postValue(Object obj) {
        boolean post;
        Object object = dataLock;
        synchronized (object) {
            // Only the post that finds pendingData unset schedules the runnable; later posts made
            // before it runs only overwrite pendingData and schedule nothing.
            boolean isUnset = pendingData == ObservableData.NOT_SET;
            pendingData = obj;
            post = isUnset;
        }
        if (!post) {
            return;
        }
        TaskExecutorHolder instance = TaskExecutorHolder.getInstance();
        PendingValueTask runnable = postValueRunnable;
        DefaultTaskExecutor executor = instance.delegate;
        // The main-thread handler is created lazily, with a second null check inside the lock, so
        // only one is ever made.
        if (executor.mainHandler == null) {
            synchronized (executor.lock) {
                if (executor.mainHandler == null) {
                    Looper mainLooper = Looper.getMainLooper();
                    executor.mainHandler = DefaultTaskExecutor.createHandler(mainLooper);
                }
            }
        }
        executor.mainHandler.post(runnable);
    }
}
