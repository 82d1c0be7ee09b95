/*
 * A runnable whose kind selects one of three deferred actions on a target, each using the stored
 * long value. Kind 0 cancels a client call with a deadline-exceeded status that says how far past
 * the deadline it is. Kind 1 posts a message with what 106 and the value to the host's handler
 * when it has one. Any other kind passes the value to the target's e method.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzd;

import java.util.Locale;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;

    public DispatchRunnable(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                long value = this.value;
                DeadlineClientCall call = (DeadlineClientCall)this.target;
                // The value is split into whole seconds and a nine-digit fraction, and its sign
                // selects the wording; e.g. -1500000000 gives 1 and 500000000, printed as
                // 1.500000000s after the 'started after' prefix.
                long seconds = Math.abs(value) / 1000000000L;
                long nanos = Math.abs(value) % 1000000000L;
                StringBuilder stringBuilder = new StringBuilder();
                if(value < 0L) {
                    stringBuilder.append("ClientCall started after CallOptions deadline was exceeded. Deadline has been exceeded for ");
                }
                else {
                    stringBuilder.append("Deadline CallOptions was exceeded after ");
                }
                stringBuilder.append(seconds);
                stringBuilder.append(String.format(Locale.US, ".%09d", nanos));
                stringBuilder.append("s waiting for ");
                stringBuilder.append(call.callTarget);
                call.cancelCall(CallStatus.DEADLINE_EXCEEDED.withDescription(stringBuilder.toString()), true);
                return;
            }
            case 1: {
                // Nothing is posted when the host has no handler.
                if(HandlerHost.handlerOf(((HandlerHost)this.target)) != null) {
                    HandlerHost.handlerOf(((HandlerHost)this.target)).obtainMessage(106, this.value).sendToTarget();
                }
                return;
            }
            default: {
                ((zzd)this.target).e(this.value);
            }
        }
    }
}
