/*
 * Declares an ad event handler contract with Kotlin Continuation parameters: onAdRequest must be
 * implemented, while onAdSignal by default just returns Unit.INSTANCE.
 */
package unnamed;

import ads_mobile_sdk.i11;
import ads_mobile_sdk.l2;
import ads_mobile_sdk.uh3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AdSignalHandler extends AdsEventBase {
  Object onAdRequest(uh3 adResponseData, l2 adFormat, AdSignalContext adSignalContext, Continuation cont);

  default Object onAdSignal(i11 failureResult, AdSignalContext adSignalContext, Continuation cont) {
    return Unit.INSTANCE;
  }
}
