/*
 * Starts and tracks background work runs keyed by work spec id. startWork loads the spec through
 * the database and reschedules or declines when the id is already running or the generation
 * differs. Otherwise it launches a WorkerParams coroutine and records it in enqueuedWorks, with
 * its start tokens in workTrackers. stopAndRemoveWork takes a run out of the foreground or
 * enqueued map; once no foreground run remains, it stops the foreground service and releases the
 * wake lock. lock guards the listener list and the start path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class WorkProcessor {

  /**
   * Maps a work spec id to a Set of NonNullHolder start tokens. A token is added only when its
   * generation matches the first token's.
   */
  public final HashMap workTrackers;
  public final Context context;
  public final WorkContinuation configuration;
  public final WorkTaskExecutor taskExecutor;
  public final WorkDatabase workDatabase;
  public final HashMap enqueuedWorks;
  public final HashMap foregroundWorks;
  public final HashSet stoppedWorkIds;
  public final ArrayList executionListeners;
  /**
   * Released and set to null in stopAndRemoveWork once foregroundWorks is empty.
   */
  public PowerManager.WakeLock wakeLock;
  public final Object lock;
  public WorkProcessor(
          Context appContext,
          WorkContinuation configuration,
          WorkTaskExecutor workTaskExecutor,
          WorkDatabase database) {
    this.context = appContext;
    this.configuration = configuration;
    this.taskExecutor = workTaskExecutor;
    this.workDatabase = database;
    this.enqueuedWorks = new HashMap();
    this.foregroundWorks = new HashMap();
    this.stoppedWorkIds = new HashSet();
    this.executionListeners = new ArrayList();
    this.wakeLock = null;
    this.lock = new Object();
    this.workTrackers = new HashMap();
  }

  /**
   * Asks the run's stopper to stop with the given reason, and returns whether there was a run to
   * stop.
   */
  public static boolean notifyStopReason(WorkerParams wrapper, int stopReason) {
    if (wrapper != null) {
      wrapper.stopper.stop(new StopReason(stopReason));
      ErrorLogger.getLogger().getClass();
      return true;
    } else {
      ErrorLogger.getLogger().getClass();
      return false;
    }
  }

  public final void addExecutionListener(ExecutionListener executionListener) {
    synchronized (this.lock) {
      this.executionListeners.add(executionListener);
    }
  }

  public final WorkerParams stopAndRemoveWork(String workSpecId) {
    // The foreground map is checked first; enqueuedWorks is touched only if nothing was found
    // there, so an id leaves at most one map.
    WorkerParams wrapper = (WorkerParams) this.foregroundWorks.remove(workSpecId);
    boolean isForeground = (wrapper != null);
    if (!isForeground) {
      wrapper = (WorkerParams) this.enqueuedWorks.remove(workSpecId);
    }
    this.workTrackers.remove(workSpecId);
    if (isForeground) {
      synchronized (this.lock) {
        // The service is stopped only when the removed run was the last foreground one.
        if (!this.foregroundWorks.isEmpty()) {
          // do nothing
        } else {
          // Remove the system, foreground service notification explicitly.
          Context appContext = this.context;
          Intent intent = new Intent(appContext, SystemForegroundService.class);
          intent.setAction("ACTION_STOP_FOREGROUND");
          try {
            // Failures to reach the service are swallowed, so the wake lock is still released.
            this.context.startService(intent);
          } catch (Throwable throwable) {
            ErrorLogger.getLogger().getClass();
          }
          if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
          }
        }
      }
    }
    return wrapper;
  }
  /**
   * Foreground entries take precedence over enqueued ones.
   */
  public final WorkerParams getWorkWrapper(String workSpecId) {
    WorkerParams wrapper = (WorkerParams) this.foregroundWorks.get(workSpecId);
    if (wrapper == null) {
      wrapper = (WorkerParams) this.enqueuedWorks.get(workSpecId);
    }
    return wrapper;
  }

  public final void removeExecutionListener(ExecutionListener executionListener) {
    synchronized (this.lock) {
      this.executionListeners.remove(executionListener);
    }
  }

  public final void rescheduleWork(final TaskKey tkey) {
    // Runs asynchronously on the task executor rather than on the caller's thread.
    this.taskExecutor.executor.execute(new SyncTask(7, this, tkey));
  }
  /**
   * Returns true only when a new run was launched. It returns false when the spec is missing, the
   * id is already running, or the generations differ.
   */
  public final boolean startWork(NonNullHolder holder, ImageStyle params) {
    final TaskKey key = holder.delegate;
    String workSpecId = key.id;
    // Handed to the database callable and later to ListenerRegistry.
    ArrayList workSpecIdAndGenerations = new ArrayList();
    WorkSpecEntry workSpec =
        (WorkSpecEntry) this.workDatabase.n(
            new TransactionCallable(
              1, this, workSpecIdAndGenerations, workSpecId));

    if (workSpec == null) {
      ErrorLogger logger = ErrorLogger.getLogger();
      key.toString();
      logger.getClass();
      this.rescheduleWork(key);
      return false;
    }
    synchronized (this.lock) {
      boolean isEnqueued = getWorkWrapper(workSpecId) != null;
      if (isEnqueued) {
        Set workIdSet = (Set) this.workTrackers.get(workSpecId);
        // Compares against the first tracked token. A different generation is rescheduled instead
        // of joining the existing run.
        if (((NonNullHolder) workIdSet.iterator().next()).delegate.generation != key.generation) {
          this.rescheduleWork(key);
        } else {
          // With the same generation, the token joins the running work and no second run starts.
          workIdSet.add(holder);
          ErrorLogger logger = ErrorLogger.getLogger();
          key.toString();
          logger.getClass();
        }
        return false;
      }
      // The stored spec's generation must match the requested one.
      if (workSpec.generation != key.generation) {
        this.rescheduleWork(key);
        return false;
      }
      ListenerRegistry builder = new ListenerRegistry(
                  this.context, this.configuration, this.taskExecutor, this,
                  this.workDatabase, workSpec, workSpecIdAndGenerations);
      // params, when given, becomes the builder's pendingState.
      if (params != null) {
        builder.pendingState = params;
      }
      WorkerParams wrapper = new WorkerParams(builder);
      WorkFuture worker = CoroutineLauncher.launch(
              wrapper.scope.context.plus(ResourceStrings.createContext()),
              new WorkRunner(wrapper, null, 1));

      // Listen for the worker's completion on the task executor.
      TaskRunnable2 listener = new TaskRunnable2(19, this, worker, wrapper);
      ExecutorHolder executor = this.taskExecutor.executor;
      worker.listenable.addListener(listener, executor);

      // Save it into the map of running works.
      this.enqueuedWorks.put(workSpecId, wrapper);

      // Track the start token of this work.
      Set theseSingles = new HashSet();
      theseSingles.add(holder);
      // Starts a fresh token set for this id; later starts with the same generation add to it.
      this.workTrackers.put(workSpecId, theseSingles);
    }
    ErrorLogger logger = ErrorLogger.getLogger();
    key.toString();
    logger.getClass();
    return true;
  }
  static {
    // Sets the log tag once, when the class loads.
    ErrorLogger.setTag("Processor");
  }
}
