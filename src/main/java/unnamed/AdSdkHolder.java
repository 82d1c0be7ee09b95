/*
 * Holds a single, unchangeable reference to an ads_mobile_sdk.a42 instance.
 */
package unnamed;

public final class AdSdkHolder {

  public final ads_mobile_sdk.a42 delegate;

  public AdSdkHolder(ads_mobile_sdk.a42 delegate) {
    this.delegate = delegate;
  }
}
