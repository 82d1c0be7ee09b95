/*
 * Creates the client for a Play services Api. buildClient casts the options object to
 * TelemetryLoggingOptions and passes it, along with the context, looper, settings and both
 * callbacks, to a new zap client. Options of any other type fail with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

public final class ZapClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object optionsObject, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        TelemetryLoggingOptions options = (TelemetryLoggingOptions) optionsObject;
        return new zap(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
