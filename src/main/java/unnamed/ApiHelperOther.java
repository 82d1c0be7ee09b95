package unnamed;

import android.graphics.Insets;
import android.net.http.DnsOptions;
import android.net.http.HttpEngine;
import android.net.http.QuicException;
import android.net.http.QuicOptions;

import com.google.android.gms.internal.measurement.zzagk;
import com.google.android.gms.internal.measurement.zzagl;
import com.google.android.gms.internal.play_billing.zzhb;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

/**
 * These are static wrappers over platform setters and exception throws. The android.net.http types
 * exist only on recent API levels, so call those wrappers only after an SDK-level check.
 */
// The protobuf and billing throw helpers of ApiHelper, moved here unchanged; out of the build.
public final class ApiHelperOther {

    /**
     * None of the throw* methods returns normally. The void return type lets callers use them as
     * plain statements.
     */
    public static void throwInvalidWireType() {
        // sneakyThrow throws by itself. The outer throw is never reached, but it tells the
        // compiler that this path ends.
        throw sneakyThrow(new zzagk("Protocol message tag had invalid wire type."));
    }
    public static void throwFailure() throws FailureException {
        throw new FailureException();
    }
    public static void throwInvalidMessage(String string) {
        throw sneakyThrow(new zzhb(string));
    }
    public static void throwProtoError(String str) {
        throw sneakyThrow(new zzagl(str));
    }
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast cannot fail whatever the throwable's type is.
        throw (T) thrown;
    }
}
