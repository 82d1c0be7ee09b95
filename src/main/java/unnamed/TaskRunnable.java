/*
 * Runs one of many unrelated jobs chosen by an integer type fixed at construction, each acting on
 * a single target object that run() casts to the class that case expects. Several cases guard
 * state changes with locks: completing a bidirectional stream read, draining a serial executor
 * queue one task at a time, and measuring an upload length between session states. Others report
 * request metrics from header sizes and final state, or poll a media player for stalls and
 * progress while re-posting themselves. Still others time out a billing call, run a task inside a
 * trace section, or build a controller's components in a fixed order.
 */
package unnamed;

import android.os.Trace;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.measurement.zzfr;
import com.google.android.gms.internal.measurement.zzhe;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzhp;
import com.google.android.gms.measurement.internal.zzhv;
import com.google.android.gms.measurement.internal.zzie;
import com.google.android.gms.measurement.internal.zzii;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzmz;
import com.google.android.gms.measurement.internal.zznb;
import com.google.android.gms.measurement.internal.zzof;
import com.google.android.gms.measurement.internal.zzw;

import internal.J.N;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.InlineExecutionProhibitedException;
import org.chromium.net.NetworkChangeNotifierAutoDetect;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.impl.CronetUrlRequestContext;
import org.chromium.net.impl.ImplVersion;

public final class TaskRunnable implements Runnable {
    /**
     * Type and target must agree, because a mismatched pair fails with ClassCastException only
     * when run() casts the target.
     */
    public final int type;
    public final Object target;

    /**
     * Always builds case 14, with the trigger as its target.
     */
    public TaskRunnable(fxa trigger, boolean flag) {
        this.type = 14;
        this.target = trigger;
    }

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Always builds case 16, with the controller as its target; the context argument is not
     * stored.
     */
    public TaskRunnable(zzof controller, AppContext2 context) {
        this.type = 16;
        this.target = controller;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ((CacheFileWriter)this.target).close();
                return;
            }
            case 1: {
                for(com.five_corp.ad.internal.system.d listener: (ArrayList<com.five_corp.ad.internal.system.d>)this.target) {
                    ((com.five_corp.ad.a)listener).l();
                }
                return;
            }
            case 2: {
                com.bytedance.sdk.openadsdk.core.kus.uq.rz player = (com.bytedance.sdk.openadsdk.core.kus.uq.rz)this.target;
                // Sampling happens only while a media player is attached; without one, the task
                // neither reports nor re-posts itself.
                if(PlayerProgressMonitor.getMediaPlayer(player) != null) {
                    long position = player.um();
                    // Stall tracking needs a positive position, a true noq() and a previous
                    // sample; Long.MIN_VALUE marks that no position has been stored yet.
                    if(position > 0L && player.noq() && PlayerProgressMonitor.getLastPosition(player) != Long.MIN_VALUE) {
                        try {
                            if(PlayerProgressMonitor.getLastPosition(player) == position) {
                                // Position has not moved: count the stall and report buffering once it lasts long enough
                                if(!PlayerProgressMonitor.isStalled(player) && PlayerProgressMonitor.getStallTime(player) >= 400L) {
                                    // Stall time grows by the interval on each unchanged tick and
                                    // is checked before it grows. With an interval of 100, 701 is
                                    // sent on the fifth unchanged tick, when the stored stall time
                                    // first reaches 400. It is sent only once until movement
                                    // resets the counters.
                                    PlayerProgressMonitor.notifyInfo(player, 701, 800);
                                    PlayerProgressMonitor.setStalled(player, true);
                                }
                                PlayerProgressMonitor.setStallTime(player, PlayerProgressMonitor.getStallTime(player) + PlayerProgressMonitor.getInterval(player));
                            }
                            else {
                                // When movement resumes after a reported stall, its length is
                                // added to the total and 702 is sent; the stall counters are reset
                                // on every moving tick.
                                if(PlayerProgressMonitor.isStalled(player)) {
                                    PlayerProgressMonitor.setTotalStallTime(player, PlayerProgressMonitor.getTotalStallTime(player) + PlayerProgressMonitor.getStallTime(player));
                                    PlayerProgressMonitor.notifyInfo(player, 702, 800);
                                    PlayerProgressMonitor.getTotalStallTime(player);
                                    PlayerProgressMonitor.onStallEnd(player);
                                }
                                PlayerProgressMonitor.setStallTime(player, 0L);
                                PlayerProgressMonitor.setStalled(player, false);
                            }
                        }
                        catch(Throwable th) {
                            // Errors from the stall bookkeeping are passed to the reporter and
                            // swallowed, so the progress and re-posting steps below still run.
                            com.bytedance.sdk.openadsdk.fpz.rz.kgy(th, "", "", "", 160);
                            th.getMessage();
                        }
                    }
                    // Progress is reported only while xh() is positive and the position differs
                    // from the last sample; the sample is stored either way, which also replaces
                    // the MIN_VALUE marker.
                    if(player.xh() > 0L) {
                        if(PlayerProgressMonitor.getLastPosition(player) != position) {
                            PlayerProgressMonitor.notifyProgress(player, position, player.xh());
                        }
                        PlayerProgressMonitor.setLastPosition(player, position);
                    }
                    // While ahm() is false, this same runnable re-posts itself on the handler
                    // after the interval, forming a polling loop; once it is true, polling stops
                    // after one final report of xh() against xh().
                    if(!player.ahm()) {
                        if(PlayerProgressMonitor.getHandler(player) != null) {
                            PlayerProgressMonitor.getHandler(player).postDelayed(this, PlayerProgressMonitor.getInterval(player));
                        }
                    }
                    else {
                        PlayerProgressMonitor.notifyProgress(player, player.xh(), player.xh());
                    }
                }
                return;
            }
            case 3: {
                ((zabq)this.target).f();
                return;
            }
            case 4: {
                ((zact)this.target).g.b(new ConnectionResult(4, null, null));
                return;
            }
            case 5: {
                try {
                    BidiStream stream = (BidiStream)this.target;
                    Object lock = stream.lock;
                    // The done check and the state change share the lock, so a stream finished
                    // elsewhere is not completed again; the callback runs only after the lock is
                    // released.
                    synchronized(lock) {
                        if(stream.isDone()) {
                            return;
                        }
                        stream.readState = 2;
                    }
                    BidiStream readStream = (BidiStream)this.target;
                    readStream.callback.onReadCompleted(readStream, null, null, false);
                }
                catch(Exception e) {
                    BidiStream stream = (BidiStream)this.target;
                    stream.getClass();
                    new CallbackException("CalledByNative method has thrown an exception", e);
                    HashSet contexts = CronetUrlRequestContext.w;
                    "cn_".concat("CronetUrlRequestContext");
                    Object lock = stream.lock;
                    // If the callback threw and the stream is not yet done, both read and write
                    // states are set to 6 and the failure is reported.
                    synchronized(lock) {
                        if(!stream.isDone()) {
                            stream.writeState = 6;
                            stream.readState = 6;
                            stream.reportFailure();
                        }
                    }
                }
                return;
            }
            case 6: {
                try {
                    RequestSession session = (RequestSession)this.target;
                    RequestHolder config = session.config;
                    // Any exception from this check or from closing the holder is caught and
                    // dropped, so the runnable returns normally.
                    if(!config.allowDirectExecutor) {
                        CronetUrlRequestContext context = config.context;
                        Thread thread = Thread.currentThread();
                        context.getClass();
                        if(thread == null) {
                            throw new InlineExecutionProhibitedException();
                        }
                    }
                    session.holder.close();
                }
                catch(Exception e) {
                    "cn_".concat("rv1");
                }
                return;
            }
            case 7: {
                DebugLog.beginSection("");
                TaskWrapper task = (TaskWrapper)this.target;
                // The trace section opened above is ended on both paths; if ending it throws while
                // an exception is in flight, that error is attached as suppressed and the original
                // is rethrown.
                try {
                    task.run();
                }
                catch(Throwable th) {
                    try {
                        Trace.endSection();
                    }
                    catch(Throwable th1) {
                        th.addSuppressed(th1);
                    }
                    throw th;
                }
                Trace.endSection();
                return;
            }
            case 8: {
                this.fetchUploadLength();
                return;
            }
            case 9: {
                TimeoutTask task = (TimeoutTask)this.target;
                BillingConnection client = task.client;
                // On timeout the connection state is set to 0 before the failure is logged and the
                // SERVICE_TIMEOUT outcome is delivered to the waiting task.
                client.setConnectionState(0);
                zzjs reason = zzjs.EXECUTE_ASYNC_TIMEOUT;
                BillingOutcome outcome = BillingOutcomes.SERVICE_TIMEOUT;
                client.logFailure(task.operation, outcome, reason);
                task.deliverResult(outcome);
                return;
            }
            case 10: {
                ++((Counter)this.target).count;
                return;
            }
            case 11: {
                DebugLog.beginSection("");
                Task task = (Task)this.target;
                // Same trace wrapping as case 7, around a Task instead of a TaskWrapper.
                try {
                    task.run();
                }
                catch(Throwable th) {
                    try {
                        Trace.endSection();
                    }
                    catch(Throwable th1) {
                        th.addSuppressed(th1);
                    }
                    throw th;
                }
                Trace.endSection();
                return;
            }
            case 12: {
                NetRequest request = ((MetricsReporter)this.target).request;
                try {
                    RequestLogger logger = request.logger;
                    long logId = request.logId;
                    int statusCode = 0;
                    String protocol = "";
                    ResponseData responseInfo = request.responseInfo;
                    // A missing response yields an empty header map, status 0 and an empty
                    // protocol.
                    Map responseHeaders = responseInfo == null ? Collections.EMPTY_MAP : responseInfo.headers.getAsMap();
                    if(responseInfo != null) {
                        protocol = responseInfo.protocol;
                        statusCode = responseInfo.statusCode;
                    }
                    // Header sizes are sums of character lengths of names and values, not encoded
                    // bytes, and nulls add nothing: a header Accept: text/html counts 6 + 9 = 15.
                    long requestHeaderSize = 0L;
                    Iterator iterator = request.requestHeaders.entrySet().iterator();
                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        String key = (String)entry.getKey();
                        if(key != null) {
                            requestHeaderSize += (long)key.length();
                        }
                        String value = (String)entry.getValue();
                        if(value != null) {
                            requestHeaderSize += (long)value.length();
                        }
                    }
                    long responseHeaderSize = 0L;
                    if(responseHeaders != null) {
                        // Each response header name maps to a list of values, and every value is
                        // counted separately.
                        for(Object item: responseHeaders.entrySet()) {
                            Map.Entry entry = (Map.Entry)item;
                            String key = (String)entry.getKey();
                            if(key != null) {
                                responseHeaderSize += (long)key.length();
                            }
                            if(entry.getValue() == null) {
                                continue;
                            }
                            for(String value: (List<String>)entry.getValue()) {
                                if(value != null) {
                                    responseHeaderSize += (long)value.length();
                                }
                            }
                        }
                    }
                    // Content length is -1 when the header is absent, and 0 when its first value
                    // does not parse as a long.
                    long contentLength = -1L;
                    if(responseHeaders.containsKey("Content-Length")) {
                        String lengthText = (String)((List)responseHeaders.get("Content-Length")).get(0);
                        contentLength = 0L;
                        try {
                            contentLength = Long.parseLong(lengthText);
                        }
                        catch(NumberFormatException e) {
                        }
                    }
                    Duration duration = Duration.ofSeconds(0L);
                    int state = request.state.get();
                    int finishReason = 8;
                    // Only done states 6, 7 and 8 map to finish reasons 2, 1 and 3; any other
                    // state throws IllegalStateException, which the RuntimeException catch below
                    // swallows, so nothing is logged.
                    switch(state) {
                        case 6: {
                            finishReason = 2;
                            break;
                        }
                        case 7: {
                            finishReason = 1;
                            break;
                        }
                        case 8: {
                            finishReason = 3;
                            break;
                        }
                        default: {
                            throw new IllegalStateException("Internal Cronet error: attempted to report metrics but current state (" + state + ") is not a done state!");
                        }
                    }
                    Counter readCounter;
                    // The read count is 0 when no read counter exists; duration is reported as
                    // zero seconds and the second size as -1.
                    logger.logRequestFinished(logId, new RequestMetrics(requestHeaderSize, -1L, responseHeaderSize, contentLength, statusCode, duration, protocol, finishReason, request.cacheInfo, request.networkInfo, (readCounter = request.readCounter) == null ? 0 : readCounter.count, request.requestFlags, android.os.Process.myUid(), ImplVersion.getCronetVersion()));
                }
                catch(RuntimeException e) {
                    "cn_".concat("xva");
                }
                return;
            }
            case 13: {
                SerialExecutor executor = (SerialExecutor)this.target;
                ArrayDeque queue = executor.queue;
                Runnable runnable;
                // The running flag is read and set under the queue lock, so only one drain loop
                // runs at a time; a run that finds it set returns at once.
                synchronized(queue) {
                    if(executor.running) {
                        return;
                    }
                    runnable = (Runnable)queue.pollFirst();
                    // The flag is cleared in the same locked step that finds the queue empty, so a
                    // drain that starts after that step is not turned away.
                    executor.running = runnable != null;
                }
                while(runnable != null) {
                    try {
                        // Each task runs outside the lock, so other threads can enqueue while it
                        // executes.
                        runnable.run();
                    }
                    catch(Throwable th) {
                        // Hand the rest of the queue to a new drain task before rethrowing
                        synchronized(executor.queue) {
                            executor.running = false;
                            try {
                                // With a queue of a, b, if a throws, running is cleared and
                                // drainTask is submitted to pick up b; a rejected submission is
                                // ignored and the exception still propagates.
                                executor.executor.execute(executor.drainTask);
                            }
                            catch(RejectedExecutionException e) {
                            }
                        }
                        throw th;
                    }
                    synchronized(queue) {
                        runnable = (Runnable)queue.pollFirst();
                        executor.running = runnable != null;
                    }
                }
                return;
            }
            case 14: {
                ((fxa)this.target).controller.J();
                return;
            }
            case 15: {
                ((zzmz)this.target).c();
                return;
            }
            case 16: {
                zzof controller = (zzof)this.target;
                // Components are built in a fixed order, each with zzI() called before it is
                // stored on the controller, and only then is the initialized flag set and logged.
                controller.zzbd().zzk();
                controller.l = new zzhv(controller);
                zzfr database = new zzfr(controller);
                database.zzI();
                controller.c = database;
                zzie metadata = controller.a;
                zzal configValues = controller.b0();
                Preconditions.g(metadata);
                configValues.c = metadata;
                zznb sessionData = new zznb(controller);
                sessionData.zzI();
                controller.i = sessionData;
                UploadStore uploadStore = new UploadStore(controller);
                uploadStore.zzI();
                controller.f = uploadStore;
                UploadFilter uploadFilter = new UploadFilter(controller);
                uploadFilter.zzI();
                controller.h = uploadFilter;
                zzhe hitStore = new zzhe(controller);
                hitStore.zzI();
                controller.e = hitStore;
                controller.d = new fxa(controller);
                if(controller.s != controller.t) {
                    controller.zzbc().d.c(controller.s, controller.t, "Not all upload components initialized");
                }
                controller.n.set(true);
                controller.zzbc().l.a("UploadController is now fully initialized");
                controller.zzbd().zzk();
                int cacheSize = controller.b0().h(null, zzgo.b1);
                // The resize happens only for a positive value from the configuration lookup; zero
                // or a negative value leaves the current size.
                if(cacheSize > 0) {
                    zzof.R(metadata);
                    metadata.zzk();
                    metadata.h.resize(cacheSize);
                }
                zzfr store = controller.c;
                zzof.R(store);
                store.zzS();
                zzfr storeAgain = controller.c;
                zzof.R(storeAgain);
                storeAgain.zzT();
                // A stored value of 0 is treated as unset and is replaced with the current
                // wall-clock time in milliseconds.
                if(controller.i.e.a() == 0L) {
                    zzhp timestamp = controller.i.e;
                    ((DefaultClock)controller.zzbf()).getClass();
                    timestamp.b(System.currentTimeMillis());
                }
                controller.J();
                return;
            }
            case 17: {
                zzli logger = ((zzii)this.target).m;
                zzii.g(logger);
                logger.E("legacy_log_event");
                return;
            }
            case 18: {
                NetworkChangeNotifierAutoDetect notifier = (NetworkChangeNotifierAutoDetect)this.target;
                // A set ignore flag consumes exactly one run: that run clears it and skips
                // reporting, and the next run calls connectionTypeChanged as usual.
                if(notifier.mIgnoreNextBroadcast) {
                    notifier.mIgnoreNextBroadcast = false;
                    return;
                }
                notifier.connectionTypeChanged();
                return;
            }
            // Every type not matched above, including values from 19 up, ends here.
            default: {
                ((zzw)this.target).a.o().zzm((Long)zzgo.G.a(null));
                return;
            }
        }
    }

    /**
     * Moves the session to state 2 while the upload provider reports its length, and to state 3
     * afterwards, with each change made under session.lock. A failure from getLength goes to
     * session.fail, but the state still advances to 3.
     */
    private final void fetchUploadLength() {
        RequestHolder request = (RequestHolder)this.target;
        RequestSession session = request.session;
        session.getClass();
        DebugLog.beginSection("");
        try {
            synchronized(session.lock) {
                session.state = 2;
            }
            try {
                RequestHolder config = session.config;
                if(!config.allowDirectExecutor) {
                    CronetUrlRequestContext context = config.context;
                    Thread thread = Thread.currentThread();
                    context.getClass();
                    if(thread == null) {
                        throw new InlineExecutionProhibitedException();
                    }
                }
                session.length = ((UploadDataProvider)session.holder.delegate).getLength();
            }
            catch(Throwable th) {
                session.fail(th);
            }
            synchronized(session.lock) {
                session.state = 3;
            }
        }
        catch(Throwable throwable) {
            try {
                Trace.endSection();
            }
            catch(Throwable suppressed) {
                throwable.addSuppressed(suppressed);
            }
            throw throwable;
        }
        Trace.endSection();
        // The request is attached and passed to N.MabZ5m6r only if it has not been closed in the
        // meantime, checked under the request's lock.
        Object lock = request.lock;
        synchronized(lock) {
            if(!request.isClosed()) {
                request.session.attach(request.target);
                N.MabZ5m6r(request.target);
            }
        }
    }
}
