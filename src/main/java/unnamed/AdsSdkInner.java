/*
 * Thin subclass of v01.a that passes its v01 straight to super.
 */
package unnamed;

import ads_mobile_sdk.v01;

public final class AdsSdkInner extends v01.a {
  public AdsSdkInner(v01 value) {
    super(value);
  }
}
