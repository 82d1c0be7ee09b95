/*
 * Binder proxy that forwards the remote IBinder and the interface name to its superclass.
 */
package unnamed;

import android.os.IBinder;

public final class SdkServiceProxy extends ads_mobile_sdk.rs implements SdkServiceInterface {
    public SdkServiceProxy(IBinder remote, String interfaceName) {
        super(remote, interfaceName);
    }

}
