/*
 * Only passes the given v01 instance to the v01$a superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.v01$a;

public final class AdsMobileSdkBridge extends v01$a {
  public AdsMobileSdkBridge(ads_mobile_sdk.v01 prehide) {
    super(prehide);
  }
}
