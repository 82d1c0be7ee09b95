/*
 * Stream that carries no data and ends with a fixed non-OK status as soon as it is started. start
 * may run only once: it reports the status to each tracer in array order, then closes the callback
 * with the status, the progress state and a new empty header map.
 */
package unnamed;

public final class StatusErrorCall extends StreamBase {
    public final CallStatus status;
    public final ProgressState progress;
    public final StatsTracer[] tracers;
    public boolean started;

    public StatusErrorCall(CallStatus status, ProgressState progress, StatsTracer[] tracers) {
        super(8);
        // An OK status is rejected at construction, so every instance ends with an error.
        Guards.checkArgument("error must not be OK", !status.isOk());
        this.status = status;
        this.progress = progress;
        this.tracers = tracers;
    }

    @Override
    public final void describeTo(CueTimeline timeline) {
        timeline.add(this.status, "error");
        timeline.add(this.progress, "progress");
    }

    @Override
    public final void start(ResponseCallback callback) {
        // A second start fails this check before any tracer or the callback is touched.
        Guards.checkState("already started", !this.started);
        this.started = true;
        for(int i = 0; true; ++i) {
            StatsTracer[] tracers = this.tracers;
            if(i >= tracers.length) {
                break;
            }
            tracers[i].streamClosed(this.status);
        }
        HeaderMap headers = new HeaderMap();
        callback.closed(this.status, this.progress, headers);
    }
}
