/*
 * Declares one Kotlin-style suspend handler that takes request data and a Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface AdRequestHandler2 extends AdsEventBase {
    Object handleRequest(ads_mobile_sdk.RequestData requestData, Continuation continuation);
}
