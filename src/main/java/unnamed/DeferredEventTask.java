/*
 * Runnable that replays a zzfh event on a zzli service at a later time. It captures the event, its
 * timestamp, a flag and an action code at construction.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfh;
import com.google.android.gms.measurement.internal.zzli;

public final class DeferredEventTask implements Runnable {
    public final int action;
    public final zzfh event;
    public final boolean flag;
    public final zzli service;
    public final long timestamp;

    public DeferredEventTask(zzli service, zzfh event, long timestamp, boolean flag, int action) {
        this.action = action;
        this.event = event;
        this.timestamp = timestamp;
        this.flag = flag;
        this.service = service;
    }

    @Override
    public final void run() {
        int action = this.action;
        long timestamp = this.timestamp;
        boolean flag = this.flag;
        zzfh event = this.event;
        zzli service = this.service;
        // Every action value, 0 or any other, calls e with the event and then y with the event,
        // timestamp and flag, in that order.
        switch (action) {
            case 0:
                service.e(event);
                service.y(event, timestamp, flag);
                return;
            default:
                service.e(event);
                service.y(event, timestamp, flag);
                return;
        }
    }
}
