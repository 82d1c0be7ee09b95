package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The work that runs while the splash screen shows, once per process. When it completes, the
 * registered callback is told and the waiting listeners run, both on the main thread. The work is
 * loading the app-open ad; the ads stand-in serves none, so it completes as soon as it starts.
 */
public final class LaunchCoordinator {

    /** The state handed to the callback when the launch work completes. */
    public static final int DEFAULT_STATE = 0;

    public final Object lock = new Object();
    /** Runs once the work has completed; guarded by lock against a completion in between. */
    public final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private LaunchCallback callback;
    private boolean started;
    private boolean completed;

    /** The splash waits for the launch work only when the device is online. */
    public static boolean isReady(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getActiveNetwork() != null;
    }

    /** The callback is told while its activity is alive. */
    public void register(Activity activity, LaunchCallback callback) {
        synchronized (this.lock) {
            this.activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }
    }

    public boolean isCompleted() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    public void post(Runnable task) {
        this.handler.post(task);
    }

    public void start() {
        synchronized (this.lock) {
            if (this.started) return;
            this.started = true;
        }
        post(this::complete);
    }

    private void complete() {
        LaunchCallback callback;
        Activity activity;
        synchronized (this.lock) {
            this.completed = true;
            callback = this.callback;
            activity = this.activityRef.get();
        }
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.onLaunchReady(DEFAULT_STATE);
        }
        for (Runnable listener : this.listeners) {
            listener.run();
        }
    }
}
