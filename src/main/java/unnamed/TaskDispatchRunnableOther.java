/*
 * Runs one deferred action picked by taskType on payload, which each case casts to the type it
 * needs; both are final, so an instance performs the same action every time it is run. The cases
 * cover ad delivery, transport state changes such as entering idle and starting streams,
 * task-queue draining, view and menu updates, bitmap-loader completion and, for any unlisted type,
 * writing a cache file. Each case ends in return or an exception, so none falls through to the
 * next. Cases 13 and 14 share TaskState: 13 marks it completed before onClose, which stops a later
 * 14 on that state from calling onReady.
 */
package unnamed;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.viewpager.widget.ViewPager;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.R;
import com.aldelio.notecal.ui.activity.UserDefinedTemplateEditorPreferenceActivity;
import com.aldelio.notecal.ui.view.PadButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Unit;

/**
 * The task types of TaskDispatchRunnable other than the keypad long press, moved here unchanged.
 * Kept out of the build: most are SDK internals (ads, transport, image cache) whose classes are not
 * served; the settings and template-editor cases wait for their classes to compile.
 */
public final class TaskDispatchRunnableOther implements Runnable {
    /**
     * Picks the case in run; values with no case of their own, for example 0, 8, 11 and 23, take
     * the default cache-file write.
     */
    public final int taskType;
    /**
     * Its runtime type must match the cast in the chosen case, or that cast throws
     * ClassCastException.
     */
    public final Object payload;

    public TaskDispatchRunnableOther(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 1: {
                AdLoadTask task = (AdLoadTask) payload;
                Activity activity = (Activity) task.activity;
                AdLoadCallback callback = (AdLoadCallback) task.callback;
                BannerHolder holder = (BannerHolder) task.holder;
                // Delivers only while the holder is active, the callback is still the holder's
                // current one, and the activity is neither finishing nor destroyed; any failed
                // check drops the result without a call.
                if (!holder.active) return;
                if (holder.currentCallback != callback) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;
                callback.deliver((AdRequestData) task.request, (AdResultListener) task.adCallback);
                return;
            }
            case 2: {
                ConnectionManager manager = (ConnectionManager) payload;
                if (manager.activeTransport == null) {
                    return;
                }
                // Does nothing without an active transport; otherwise marks the manager active,
                // reprocesses the subscription with null, logs and sets IDLE, in that order.
                manager.setActive(true);
                Subscription key = manager.subscription;
                key.reprocess(null);
                ChannelLog logger = manager.logger;
                logger.log(2, "Entering IDLE state");
                manager.stateHolder.setState(ChannelState.IDLE);
                KeySet controlKeys = manager.keySet;
                Object[] keys = {manager.key, key};
                // Leave idle again if any of these objects is still in use
                for (int i = 0; i < 2; i++) {
                    if (((Set) controlKeys.objects).contains(keys[i])) {
                        manager.exitIdle();
                        return;
                    }
                }
                return;
            }
            case 3: {
                TransportHolder holder = (TransportHolder) payload;
                ConnectionManager manager = holder.owner;
                // Pending work is drained before anything starts, and the starter runs only when
                // the manager is marked started.
                manager.pending.drain();
                if (manager.started) {
                    manager.starter.start();
                }
                return;
            }
            case 4: {
                TransportWrapper wrapper = (TransportWrapper) payload;
                wrapper.delegate.process();
                return;
            }
            case 5: {
                TransportSubchannel subchannel = (TransportSubchannel) payload;
                SubchannelRef ref = subchannel.subchannel;
                ConnectRequest req = ConnectionManager.startRequest;
                // Posts a PendingUpdate of type 25 carrying the shared start request to the
                // subchannel's executor instead of running it on this thread.
                ref.executor.execute(new PendingUpdate(25, ref, req));
                return;
            }
            case 6: {
                RetryPolicy policy = (RetryPolicy) payload;
                long value = policy.current;
                // Doubles the current value, e.g. 1000 becomes 2000; when doubling wraps negative,
                // as for values above 2^62, Math.max keeps the old value.
                long increased = Math.max(value * 2, value);
                RetryCounter counter = (RetryCounter) policy.counter;
                // The counter changes, and the warning is logged, only if it still holds the value
                // read from the policy; if another update came first, nothing happens.
                boolean swapped = counter.value.compareAndSet(value, increased);
                if (swapped) {
                    java.util.logging.Logger logger = RetryCounter.logger;
                    java.util.logging.Level level = java.util.logging.Level.WARNING;
                    logger.log(level, "Increased {0} to {1}", new Object[]{counter.name, Long.valueOf(increased)});
                    return;
                }
                return;
            }
            case 7: {
                StreamHolder holder = (StreamHolder) payload;
                synchronized (holder.lock) {
                    StreamHolder sh = (StreamHolder) payload;
                    // Under the holder's lock, lifts the stream limit to Integer.MAX_VALUE and
                    // then hands the state check whether the pending queue is empty, with its
                    // message.
                    sh.maxStreams = 2147483647;
                    boolean empty = sh.pendingStreams.isEmpty();
                    Preconditions6.checkState("Pending streams detected during transport start. RPCs should not be started before transport is ready.", empty);
                }
                StreamHolder sh = (StreamHolder) payload;
                // The runnable is handed to the executor only after the lock is released.
                sh.executor.execute(sh.runnable);
                return;
            }
            case 9: {
                SettingsListFragment fragment = (SettingsListFragment) payload;
                ViewGroup container = fragment.container;
                // Reports the container itself as an available focusable view.
                container.focusableViewAvailable(container);
                return;
            }
            case 10: {
                PreferenceClickListener listener = (PreferenceClickListener) payload;
                listener.dispatchClick();
                return;
            }
            case 12: {
                TaskRecord record = (TaskRecord) payload;
                record.owner.remove(record);
                return;
            }
            case 13: {
                TaskStateHolder holder = (TaskStateHolder) payload;
                // Sets completed before calling onClose with the three stored arguments, so a case
                // 14 run on the same state afterwards skips onReady.
                holder.state.completed = true;
                TaskState state = holder.state;
                ResponseCallback ui = state.listener;
                CallbackTriple args = state.closeArgs;
                ui.onClose((ConnectRequest) args.first, (CallbackArgs) args.second, (Metadata2) args.third);
                return;
            }
            case 14: {
                TaskState state = (TaskState) payload;
                // onReady is called only while case 13 has not yet closed this state.
                if (!state.completed) {
                    ResponseCallback ui = state.listener;
                    ui.onReady();
                    return;
                }
                return;
            }
            case 15: {
                CallbackPairHolder holder = (CallbackPairHolder) payload;
                ButtonActionResult actionResult = (ButtonActionResult) holder.target;
                TaskState state = (TaskState) actionResult.state;
                FieldHolder fieldHolder = (FieldHolder) holder.value;
                FieldType updated = TaskState.DEFAULT_FIELD;
                // Applies the pair's field holder to the TaskState of the action result.
                state.applyField(fieldHolder);
                return;
            }
            case 16: {
                TaskWrapper wrapper = (TaskWrapper) payload;
                wrapper.execute();
                return;
            }
            case 17: {
                SearchView searchView = (SearchView) payload;
                searchView.updateFocusedState();
                return;
            }
            case 18: {
                androidx.recyclerview.widget.StaggeredGridLayoutManager manager = (androidx.recyclerview.widget.StaggeredGridLayoutManager) payload;
                manager.d();
                return;
            }
            case 19: {
                TaskQueue queue = (TaskQueue) payload;
                // Takes one task at a time under the queue's lock but runs it outside, so other
                // threads can reach the queue while a task runs; the loop ends only by returning
                // when no task is left or by throwing.
                while (true) {
                    Task task;
                    synchronized (queue) {
                        task = queue.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskGroup group = task.owner;
                    TaskQueue q = (TaskQueue) payload;
                    java.util.logging.Logger logger = TaskQueue.logger;
                    java.util.logging.Level level = java.util.logging.Level.FINE;
                    boolean loggable = logger.isLoggable(level);
                    // Timing is measured only when FINE logging is on; otherwise startTime stays
                    // -1 and is not read.
                    long startTime = -1;
                    if (loggable) {
                        startTime = System.nanoTime();
                        Preconditions5.log(task, group, "starting");
                    }
                    try {
                        try {
                            TaskQueue.runTask(q, task);
                        } catch (Throwable throwable0) {
                            // Hand the loop to a fresh thread before propagating the failure
                            ThreadPoolExecutor executor = (ThreadPoolExecutor) q.backend.executor;
                            // Because this instance keeps the same payload and type, the
                            // resubmitted run resumes case 19 on the same queue and keeps draining
                            // the remaining tasks.
                            executor.execute(this);
                            throw throwable0;
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable throwable3) {
                        // Logs the failed run with its elapsed time before the failure leaves run.
                        if (loggable) {
                            long ended = System.nanoTime();
                            String elapsed = Preconditions5.formatDuration(ended - startTime);
                            String msg = "failed a run in " + elapsed;
                            Preconditions5.log(task, group, msg);
                        }
                        throw throwable3;
                    }
                    // Reached only after a normal run; the loop then asks for the next task.
                    if (loggable) {
                        long ended = System.nanoTime();
                        String elapsed = Preconditions5.formatDuration(ended - startTime);
                        String msg = "finished run in " + elapsed;
                        Preconditions5.log(task, group, msg);
                    }
                }
            }
            case 20: {
                TextInputLayout layout = (TextInputLayout) payload;
                // Performs a click on the layout's end button, then jumps its drawables to their
                // current state so the click shows no transition.
                View imageButton = layout.endLayout.g;
                imageButton.performClick();
                imageButton.jumpDrawablesToCurrentState();
                return;
            }
            case 21: {
                Toolbar toolbar = (Toolbar) payload;
                toolbar.showOverflowMenu();
                return;
            }
            case 22: {
                ToolbarMenuHost presenter = (ToolbarMenuHost) payload;
                Window.Callback callback = presenter.callback;
                Menu menu = presenter.getMenu();
                // Only a DispatchingMenu gets startDispatch and endDispatch around the rebuild;
                // endDispatch sits in finally so it runs even when a callback throws.
                boolean prepared = menu instanceof DispatchingMenu;
                DispatchingMenu menuBuilder = null;
                if (prepared) {
                    DispatchingMenu item = (DispatchingMenu) menu;
                    menuBuilder = item;
                }
                if (menuBuilder != null) {
                    menuBuilder.startDispatch();
                }
                try {
                    // The menu is cleared, filled by onCreatePanelMenu and checked by
                    // onPreparePanel for panel 0; if either returns false, it is cleared again so
                    // no half-built menu remains.
                    menu.clear();
                    if (callback.onCreatePanelMenu(0, menu) && callback.onPreparePanel(0, null, menu)) {
                        return;
                    }
                    menu.clear();
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.endDispatch();
                    }
                }
                return;
            }
            case 24: {
                StateCheck check = (StateCheck) payload;
                int state = 0;
                // Resets the check to state 0.
                check.setState(state);
                return;
            }
            case 25: {
                ViewPager pager = (ViewPager) payload;
                int state = 0;
                // Sets scroll state 0 and then repopulates the pager.
                pager.setScrollState(state);
                pager.populate();
                return;
            }
            case 26: {
                // Registers the tracker with the observable of the shared ObserverHub instance.
                ObserverHub.instance.observable.addObserver((VisibilityTracker) payload);
                return;
            }
            case 27: {
                com.five_corp.ad.internal.cache.e loader = (com.five_corp.ad.internal.cache.e) payload;
                // Fails the loader with a local-cache-file-not-found decoder error.
                AdErrorCode errorCode = AdErrorCode.BITMAP_DECODER_LOCAL_CACHE_FILE_NOT_FOUND;
                NetError error = new NetError(errorCode, null, null);
                loader.a(error);
                return;
            }

            case 28: {
                final FirstEventLoader loader = (FirstEventLoader) payload;
                // Clears pending first, then uses closed as a once-only guard: a repeat run
                // returns at once, while the first cancels both bitmap loaders and completes with
                // null.
                loader.pending = null;
                if (loader.closed) {
                    return;
                } else {
                    loader.closed = true;
                }
                BitmapLoader primary = loader.first;
                BitmapLoader secondary = loader.second;
                primary.cancel();
                secondary.cancel();
                loader.complete(null);
                return;
            }

            default: {
                ImageStyle entry = (ImageStyle) payload;
                CallbackPair cacheEntry = (CallbackPair) entry.primary;
                String fileName = (String) entry.secondary;
                // data is empty, so the file written under fileName has zero length.
                byte[] data = new byte[0];

                // Write the file through a synced temp file, then rename it into place
                File cacheDir = (File) cacheEntry.directory;
                File file = new File(cacheDir, fileName);
                FileOutputStream stream = null;
                try {
                    // The temp file sits in the target's own directory, and flush plus
                    // getFD().sync() force its bytes to storage before renameTo makes them visible
                    // under the final name.
                    File temp = File.createTempFile("tmp", null, cacheDir);
                    stream = new FileOutputStream(temp);
                    stream.write(data);
                    stream.flush();
                    stream.getFD().sync();
                    boolean ok = temp.renameTo(file);
                    if (ok) {
                        // Once renamed, the file is made readable by all users, not only its
                        // owner, as setReadable(true, false) requests.
                        boolean readable = file.setReadable(true, false);
                        if (!readable) {
                            AdErrorCode error = AdErrorCode.ASSERTION_ERROR;
                            String msg = file.getAbsolutePath();
                        }
                    } else {
                        AdErrorCode error = AdErrorCode.ASSERTION_ERROR;
                        String path = file.getAbsolutePath();
                    }
                } catch (SecurityException e) {
                    AdErrorCode error = AdErrorCode.ASSERTION_ERROR;
                    String path = file.getAbsolutePath();
                } catch (IOException e) {
                    AdErrorCode error = AdErrorCode.ASSERTION_ERROR;
                    String path3 = file.getAbsolutePath();
                } finally {
                    // Once opened, the stream is closed on every path; a close failure only
                    // produces a stack-trace string.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Log.getStackTraceString(e);
                        }
                    }
                }
                return;
            }
        }
    }
}
