/*
 * Declares asynchronous signal requests that return ListenableFuture, in a plain form and one that
 * also takes a key byte array, plus accessors for a config and a source object.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface SignalsRequester {
    v94 getRequestConfig();
    ListenableFuture requestSignals(ads_mobile_sdk.zx2 formatter, byte[] data);
    ListenableFuture requestSignalsWithKeys(ads_mobile_sdk.zx2 formatter, byte[] data, byte[] key);
    w29 getSignalSource();
}
